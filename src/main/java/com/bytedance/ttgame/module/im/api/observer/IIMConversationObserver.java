/*
 * Per-conversation callbacks, one each for created, updated or deleted, like fh's events 0, 1 and
 * 2.
 */
package com.bytedance.ttgame.module.im.api.observer;

import com.bytedance.ttgame.module.im.api.model.IMConversation;

public interface IIMConversationObserver {
    void onCreateConversation(IMConversation conversation);

    void onUpdateConversation(IMConversation conversation);

    void onDeleteConversation(IMConversation conversation);
}
