/*
 * Public view of a conversation member: uid, role and alias, like fz.
 */
package com.bytedance.ttgame.module.im.api.model;

public class IMMember {
    public String conversationId;
    public long uid;
    public int role;
    public String alias;
}
