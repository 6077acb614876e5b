/*
 * Mutable message record held in fj.messages and in ct's broadcast feeds. uuid identifies a
 * message for replacing and lookup; msgId is set from e.i() once sent. The nested builder a fills
 * conversation ids, type and content, then a() stamps a random uuid, sender hc.uid and the
 * creation time.
 */
package g.optional.im;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/** A message; status 0 saved, 1 sent, 2 failed. */
public class ga {
    String uuid;
    long msgId;
    String conversationId;
    long conversationShortId;
    long sender;
    int msgType;
    String content;
    long createdAt;
    int status;
    boolean recalled;
    Map<String, String> ext;
    List<gb> attachments;
    List<Long> mentionedUsers;

    public String getUuid() {
        return uuid;
    }

    public List<gb> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<gb> attachments) {
        this.attachments = attachments;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public static class a {
        private final ga message = new ga();

        public a a(fj conversation) {
            message.conversationId = conversation.conversationId;
            message.conversationShortId = conversation.conversationShortId;
            return this;
        }

        public a a(int msgType) {
            message.msgType = msgType;
            return this;
        }

        public a a(String content) {
            message.content = content;
            return this;
        }

        public ga a() {
            // Each call re-stamps and returns the same ga, so one builder yields one message.
            message.uuid = UUID.randomUUID().toString();
            message.sender = hc.uid;
            message.createdAt = System.currentTimeMillis();
            return message;
        }
    }
}
