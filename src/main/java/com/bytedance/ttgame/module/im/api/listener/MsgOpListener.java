/*
 * Receives a message operation's outcome: a MsgOpResult plus the IMMessage it concerns.
 */
package com.bytedance.ttgame.module.im.api.listener;

import com.bytedance.ttgame.module.im.api.model.IMMessage;
import com.bytedance.ttgame.module.im.api.model.MsgOpResult;

public interface MsgOpListener {
    void onResult(MsgOpResult result, IMMessage message);
}
