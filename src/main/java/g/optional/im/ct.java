/*
 * Carries out conversation operations directly on the in-memory store fl and its fj objects,
 * ending each by calling callback.a with either the result or a fu error. Most operations first
 * look the conversation up through g, which hands the callback fu code 3 and yields null for an
 * unknown id, so the caller returns at once. After a change, fl.a().b(conversation) raises fh's
 * update event, or fl.a().b(id) removes the conversation and raises the delete event. Separately,
 * ct keeps per-inbox lists of broadcast messages in feeds, appended by b(int, ga, k) and paged by
 * a(int, long, long, int, k).
 */
package g.optional.im;

import com.bytedance.im.core.proto.UserActionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Conversation operations, completed locally, and the broadcast feeds of the inboxes. */
public class ct {
    private static final ct INSTANCE = new ct();
    /**
     * Broadcast messages per inboxType in send order, created on first use by a(int) and only ever
     * appended to.
     */
    private final Map<Integer, List<ga>> feeds = new HashMap<>();

    public static ct a() {
        return INSTANCE;
    }

    /** The conversation, or null after telling the callback fu 3. */
    private static fj g(String conversationId, k<?> callback) {
        // On null the callback has already been given the error, so callers must not call it again
        // or it would get two answers.
        fj conversation = fl.a().a(conversationId);
        if (conversation == null) {
            callback.a(new fu(3, "conversation not found"));
        }
        return conversation;
    }

    /**
     * Shared tail of the setters: raise the update event, then hand the same fj back.
     */
    private static void a(fj conversation, k<fj> callback) {
        fl.a().b(conversation);
        callback.a(conversation);
    }

    public void a(fo body, k<fj> callback) {
        String id = null;
        // A single chat with exactly one other id gets a fixed id, so repeat calls return the
        // existing conversation without a duplicate or a create event; with ids null or of another
        // size, id stays null. Example: hc.uid 7 and other 3 give "0:1:3:7", the same whichever
        // side builds it.
        if (body.conversationType == f.c.SINGLE && body.ids != null && body.ids.size() == 1) {
            long other = body.ids.get(0);
            id = "0:1:" + Math.min(hc.uid, other) + ":" + Math.max(hc.uid, other);
            fj existing = fl.a().a(id);
            if (existing != null) {
                callback.a(existing);
                return;
            }
        }
        fj conversation = new fj();
        // Any other conversation takes a fresh counter value from e.i() as short id, and its
        // decimal string as id.
        conversation.conversationShortId = e.a().i();
        conversation.conversationId = id != null ? id : String.valueOf(conversation.conversationShortId);
        conversation.conversationType = body.conversationType;
        conversation.inboxType = body.inboxType;
        conversation.ext = body.ext;
        // hc.uid joins as role 1, the owner per fz; listed ids join as role 0 once each, so
        // repeats, or hc.uid itself in ids, are skipped.
        conversation.a(hc.uid, 1);
        if (body.ids != null) {
            for (long uid : body.ids) {
                if (conversation.a(uid) == null) {
                    conversation.a(uid, 0);
                }
            }
        }
        // Stamps updatedTime so the new conversation sorts first in fl.d(); fl.a().a() then stores
        // it and raises the create event.
        conversation.a();
        fl.a().a(conversation);
        callback.a(conversation);
    }

    /**
     * Reports the stored conversation unchanged; no event is raised.
     */
    public void a(String conversationId, k<fj> callback) {
        fj conversation = g(conversationId, callback);
        if (conversation != null) {
            callback.a(conversation);
        }
    }

    /**
     * The setters below share one shape: look up, assign one field, raise the update event and
     * return the fj; nothing is compared, so setting an equal value still raises an event.
     */
    public void a(String conversationId, String name, k<fj> callback) {
        fj conversation = g(conversationId, callback);
        if (conversation != null) {
            conversation.name = name;
            a(conversation, callback);
        }
    }

    public void c(String conversationId, String desc, k<fj> callback) {
        fj conversation = g(conversationId, callback);
        if (conversation != null) {
            conversation.desc = desc;
            a(conversation, callback);
        }
    }

    public void b(String conversationId, String icon, k<fj> callback) {
        fj conversation = g(conversationId, callback);
        if (conversation != null) {
            conversation.icon = icon;
            a(conversation, callback);
        }
    }

    public void d(String conversationId, String notice, k<fj> callback) {
        fj conversation = g(conversationId, callback);
        if (conversation != null) {
            conversation.notice = notice;
            a(conversation, callback);
        }
    }

    public void d(String conversationId, boolean mute, k<fj> callback) {
        fj conversation = g(conversationId, callback);
        if (conversation != null) {
            conversation.mute = mute;
            a(conversation, callback);
        }
    }

    /** Enter gives true when the user was not a member yet, exit when the user was one. */
    public void a(gl request, k<Boolean> callback) {
        fj conversation = g(request.conversationId, callback);
        if (conversation == null) {
            return;
        }
        fz self = conversation.a(hc.uid);
        boolean changed;
        if (request.type == UserActionType.ENTER_CONVERSATION) {
            changed = self == null;
            if (changed) {
                conversation.a(hc.uid, 0);
            }
        } else {
            // members.remove returns false when self is absent, so exiting as a non-member reports
            // false.
            changed = self != null && conversation.members.remove(self);
        }
        // The update event fires only when membership actually changed.
        if (changed) {
            fl.a().b(conversation);
        }
        callback.a(changed);
    }

    public void a(String conversationId, boolean localOnly, k<String> callback) {
        // Removes through fl.b(String), which also calls hh.b and raises the delete event; the
        // callback gets the id string back.
        if (g(conversationId, callback) != null) {
            fl.a().b(conversationId);
            callback.a(conversationId);
        }
    }

    public void a(String conversationId, List<Long> ids, Map<String, String> ext, k<List<fz>> callback) {
        fj conversation = g(conversationId, callback);
        if (conversation == null) {
            return;
        }
        List<fz> added = new ArrayList<>();
        // Adds each uid not yet a member as role 0 and reports only those. Example: members 7 and
        // 3 with ids [3, 9, 9] give [9], since the second 9 is found after the first was added; an
        // all-existing list reports empty yet still raises an update.
        for (long uid : ids) {
            if (conversation.a(uid) == null) {
                added.add(conversation.a(uid, 0));
            }
        }
        fl.a().b(conversation);
        callback.a(added);
    }

    public void b(String conversationId, List<Long> ids, Map<String, String> ext, k<List<fz>> callback) {
        fj conversation = g(conversationId, callback);
        if (conversation == null) {
            return;
        }
        List<fz> removed = new ArrayList<>();
        // Unknown uids are skipped; the callback gets only the fz objects actually removed.
        for (long uid : ids) {
            fz member = conversation.a(uid);
            if (member != null) {
                conversation.members.remove(member);
                removed.add(member);
            }
        }
        fl.a().b(conversation);
        callback.a(removed);
    }

    public void d(String conversationId, k<String> callback) {
        // Leaving is b with dissolve false.
        b(conversationId, false, callback);
    }

    /** Dissolving is the owner's alone; leaving drops the user from the members. */
    public void b(String conversationId, boolean dissolve, k<String> callback) {
        fj conversation = g(conversationId, callback);
        if (conversation == null) {
            return;
        }
        fz self = conversation.a(hc.uid);
        // Dissolving requires hc.uid to hold role 1; a non-member or role 0 gets fu 6 and nothing
        // changes.
        if (dissolve && (self == null || self.role != 1)) {
            callback.a(new fu(6, "only the owner may dissolve"));
            return;
        }
        if (!dissolve) {
            // When hc.uid is not a member, self is null and remove(null) just returns false.
            conversation.members.remove(self);
        }
        // Both leaving and dissolving then drop the whole conversation from fl and raise the
        // delete event.
        fl.a().b(conversationId);
        callback.a(conversationId);
    }

    public void a(String conversationId, long uid, int role, Map<String, String> ext, k<fz> callback) {
        fz member = h(conversationId, uid, callback);
        if (member != null) {
            member.role = role;
            // The fj is looked up again only to raise its update event.
            fl.a().b(fl.a().a(conversationId));
            callback.a(member);
        }
    }

    public void a(String conversationId, long uid, String alias, Map<String, String> ext, k<fz> callback) {
        fz member = h(conversationId, uid, callback);
        if (member != null) {
            member.alias = alias;
            fl.a().b(fl.a().a(conversationId));
            callback.a(member);
        }
    }

    /**
     * Member lookup for the two member setters: fu 3 from g for an unknown conversation, fu 5 when
     * uid is not a member, and null in both cases.
     */
    private static fz h(String conversationId, long uid, k<fz> callback) {
        fj conversation = g(conversationId, callback);
        if (conversation == null) {
            return null;
        }
        fz member = conversation.a(uid);
        if (member == null) {
            callback.a(new fu(5, "not a member"));
        }
        return member;
    }

    public void d(String conversationId) {
        // Marks read by zeroing unreadCount through fl.c(String), which raises an update.
        fl.a().c(conversationId);
    }

    public void b(int inboxType, ga message, k<ga> callback) {
        // Broadcast send looks up no conversation: it takes a new id from e.i(), status 1 (sent
        // per ga), and appends to the inbox feed.
        message.msgId = e.a().i();
        message.status = 1;
        a(inboxType).add(message);
        callback.a(message);
    }

    /** Up to size messages of the feed after the anchor id; the next cursor is the last id given. */
    public void a(int inboxType, long serverSignal, long anchorId, int size, k<gd> callback) {
        List<ga> page = new ArrayList<>();
        boolean hasMore = false;
        long next = anchorId;
        // Feed ids rise in append order since e.i() only increases. Example: ids 4, 6, 9, 12 with
        // anchor 4 and size 2 give page [6, 9] and next 9; reaching 12 with the page full sets
        // hasMore. With size 0, hasMore is set at the first match and next stays the anchor.
        for (ga message : a(inboxType)) {
            if (message.msgId > anchorId) {
                if (page.size() == size) {
                    hasMore = true;
                    break;
                }
                page.add(message);
                next = message.msgId;
            }
        }
        callback.a(new gd(page, hasMore, next));
    }

    public void b(int inboxType, List<Long> shortIds, k<List<fj>> callback) {
        List<fj> list = new ArrayList<>();
        // Filters the whole store by inboxType and short id; results follow fl's insertion order,
        // not shortIds order, and unknown ids are simply absent.
        for (fj conversation : fl.a().map.values()) {
            if (conversation.inboxType == inboxType && shortIds.contains(conversation.conversationShortId)) {
                list.add(conversation);
            }
        }
        callback.a(list);
    }

    private List<ga> a(int inboxType) {
        // Creates the inbox's feed on first access so callers never get null.
        List<ga> feed = feeds.get(inboxType);
        if (feed == null) {
            feed = new ArrayList<>();
            feeds.put(inboxType, feed);
        }
        return feed;
    }
}
