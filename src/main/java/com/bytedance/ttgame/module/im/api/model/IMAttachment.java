/*
 * An attachment of the message with uuid msgUuid: type, local path and remote URL.
 */
package com.bytedance.ttgame.module.im.api.model;

public class IMAttachment {
    public String msgUuid;
    public String type;
    public String localPath;
    public String remoteUrl;
}
