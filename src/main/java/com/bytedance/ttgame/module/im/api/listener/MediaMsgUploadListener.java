/*
 * Reports a media message's upload ending in success or failure, passing the message.
 */
package com.bytedance.ttgame.module.im.api.listener;

import com.bytedance.ttgame.module.im.api.model.IMMessage;

public interface MediaMsgUploadListener {
    void onSuccess(IMMessage message);

    void onFailure(IMMessage message);
}
