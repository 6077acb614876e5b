/*
 * Mutable conversation record held in fl: settings, unread count, updatedTime for sorting, and the
 * member and message lists that ct and gc edit in place.
 */
package g.optional.im;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A conversation, with its members and its messages (oldest first). */
public class fj {
    /**
     * Shared by all conversations, so two stamps in the same millisecond still differ.
     */
    private static long lastTime;
    String conversationId;
    long conversationShortId;
    int conversationType;
    int inboxType;
    String name;
    String desc;
    String icon;
    String notice;
    boolean mute;
    String draft;
    long unreadCount;
    long updatedTime;
    Map<String, String> ext;
    final List<fz> members = new ArrayList<>();
    final List<ga> messages = new ArrayList<>();

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setConversationShortId(long conversationShortId) {
        this.conversationShortId = conversationShortId;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public int getInboxType() {
        return inboxType;
    }

    /** Sets updatedTime to now, always later than the last one set, so the order is kept. */
    void a() {
        // Example: lastTime 1000 with the clock at 1000 gives 1001; a clock at 1500 gives 1500.
        // fl.d() sorts by these stamps.
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        updatedTime = lastTime;
    }

    /**
     * Linear scan; null when uid is not a member.
     */
    fz a(long uid) {
        for (fz member : members) {
            if (member.uid == uid) {
                return member;
            }
        }
        return null;
    }

    /**
     * Appends without checking for the uid, so callers look it up with a(uid) first to avoid
     * duplicates; it copies the current conversationId, which must therefore be set before members
     * are added.
     */
    fz a(long uid, int role) {
        fz member = new fz();
        member.conversationId = conversationId;
        member.uid = uid;
        member.role = role;
        members.add(member);
        return member;
    }
}
