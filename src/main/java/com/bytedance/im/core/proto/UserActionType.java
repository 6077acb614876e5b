/*
 * Two actions that ct checks to add or drop hc.uid as a member.
 */
package com.bytedance.im.core.proto;

public enum UserActionType {
    ENTER_CONVERSATION, EXIT_CONVERSATION
}
