/*
 * Wraps a single int code as a conversation operation's result.
 */
package com.bytedance.ttgame.module.im.api.model;

public class ConversationOpResult {
    public int code;

    public ConversationOpResult(int code) {
        this.code = code;
    }
}
