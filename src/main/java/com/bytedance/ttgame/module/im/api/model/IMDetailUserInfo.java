/*
 * User details given by getUserInfo: the numeric uid plus openId, roleId and serverId strings, all
 * filled by the one constructor.
 */
package com.bytedance.ttgame.module.im.api.model;

public class IMDetailUserInfo {
    public long uid;
    public String openId;
    public String roleId;
    public String serverId;

    public IMDetailUserInfo(long uid, String openId, String roleId, String serverId) {
        this.uid = uid;
        this.openId = openId;
        this.roleId = roleId;
        this.serverId = serverId;
    }
}
