/*
 * Single callback handed a room's whole message list instead of separate events.
 */
package com.bytedance.ttgame.module.im.api.observer;

import com.bytedance.ttgame.module.im.api.model.IMMessage;

import java.util.List;

public interface IIMSimpleMessageObserver {
    void onMessageListChanged(List<IMMessage> messages);
}
