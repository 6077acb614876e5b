/*
 * Pairs a conversation's short id with a count, as getUserCount lists it.
 */
package com.bytedance.ttgame.module.im.api.model;

public class IMConversationUserCount {
    public long conversationShortId;
    public int count;
}
