/*
 * What a caller supplies to send a message: type, content, ext, attachments and mentioned uids, an
 * optional upload listener, and the receiver's role and open ids.
 */
package com.bytedance.ttgame.module.im.api.model;

import com.bytedance.ttgame.module.im.api.listener.MediaMsgUploadListener;

import java.util.List;
import java.util.Map;

public class MsgSendData {
    public int msgType;
    public String content;
    public Map<String, String> ext;
    public List<IMAttachment> imAttachments;
    public List<Long> mentionedUsers;
    public MediaMsgUploadListener mediaMsgUploadListener;
    public String receiverRoleId;
    public String receiverSDKOpenId;
}
