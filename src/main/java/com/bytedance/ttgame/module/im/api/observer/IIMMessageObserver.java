/*
 * Chat room callbacks: a queried list, then single messages added, updated or deleted, like gc's
 * room events 0 to 3.
 */
package com.bytedance.ttgame.module.im.api.observer;

import com.bytedance.ttgame.module.im.api.model.IMMessage;

import java.util.List;

public interface IIMMessageObserver {
    void onQueryMessage(List<IMMessage> messages);

    void onAddMessage(IMMessage message);

    void onUpdateMessage(IMMessage message);

    void onDeleteMessage(IMMessage message);
}
