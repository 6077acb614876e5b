/*
 * Attachment record of a ga: message uuid, type, local path, remote URL.
 */
package g.optional.im;

public class gb {
    String msgUuid;
    String type;
    String localPath;
    String remoteUrl;
}
