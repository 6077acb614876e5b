/*
 * Public view of a conversation; its fields mostly mirror fj's, without updatedTime and the member
 * and message lists, and add lastMessage.
 */
package com.bytedance.ttgame.module.im.api.model;

import java.util.Map;

public class IMConversation {
    public String conversationId;
    public long conversationShortId;
    public int conversationType;
    public int inboxType;
    public String name;
    public String desc;
    public String icon;
    public String notice;
    public boolean isMute;
    public String draft;
    public long unreadCount;
    public Map<String, String> ext;
    public IMMessage lastMessage;
}
