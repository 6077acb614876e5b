/*
 * Single callback handed the whole sorted conversation list instead of per-conversation events.
 */
package com.bytedance.ttgame.module.im.api.observer;

import com.bytedance.ttgame.module.im.api.model.IMConversation;

import java.util.List;

public interface IIMSimpleConversationObserver {
    void onConversationListChanged(List<IMConversation> sortedList);
}
