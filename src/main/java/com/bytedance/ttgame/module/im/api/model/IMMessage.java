/*
 * Public view of a message; its fields match ga's, with isRecalled for recalled and IMAttachment
 * in place of gb attachments, plus the mentioned uids.
 */
package com.bytedance.ttgame.module.im.api.model;

import java.util.List;
import java.util.Map;

public class IMMessage {
    public String uuid;
    public long msgId;
    public String conversationId;
    public long conversationShortId;
    public long sender;
    public int msgType;
    public String content;
    public long createdAt;
    public int status;
    public boolean isRecalled;
    public Map<String, String> ext;
    public List<IMAttachment> attachments;
    public List<Long> mentionedUsers;
}
