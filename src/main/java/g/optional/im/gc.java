/*
 * Static methods store, update, recall and delete messages in an fj, then call c, which forwards
 * the event to the room registered in hh.ROOMS for that conversation and raises fl's update event.
 * A room instance keeps window, a tail of conversation.messages: f() loads the newest PAGE, g()
 * prepends older pages, h() extends to the newest. Each change reaches the hi listener with the
 * event, the message and the whole window; while stopped, single-message events are skipped but
 * page loads still notify.
 */
package g.optional.im;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Operations on stored messages (static), and a chat room (an instance): a window over one
 * conversation's messages. Room events: 0 list loaded, 1 added, 2 updated, 3 deleted.
 */
public class gc {
    /**
     * Page size for f, g and the empty-window case of h.
     */
    private static final int PAGE = 20;
    private final fj conversation;
    final List<ga> window = new ArrayList<>();
    private hi listener;
    boolean stopped;

    gc(fj conversation) {
        this.conversation = conversation;
    }

    public void a(hi listener) {
        this.listener = listener;
    }

    /** Sets the window to the newest page. */
    public void f() {
        List<ga> all = conversation.messages;
        window.clear();
        // Example: 45 stored messages give indexes 25 to 44; 8 give all 8.
        window.addAll(all.subList(Math.max(0, all.size() - PAGE), all.size()));
        a(0, null);
    }

    /** Adds one page of older messages to the window. */
    void g() {
        // With 45 stored and a window from index 25, the older page is 5 to 24. An empty window
        // gives first equal to the size, which loads the newest page instead.
        int first = h(conversation.messages);
        window.addAll(0, conversation.messages.subList(Math.max(0, first - PAGE), first));
        a(0, null);
    }

    /** Extends the window up to the newest message. */
    void h() {
        List<ga> all = conversation.messages;
        // Keeps the window's start and refills through the newest stored message, picking up any
        // stored while stopped.
        int first = window.isEmpty() ? Math.max(0, all.size() - PAGE) : h(all);
        window.clear();
        window.addAll(all.subList(first, all.size()));
        a(0, null);
    }

    /**
     * Scans the window oldest first for a message still stored and returns its stored index;
     * deleted ones are skipped, and no match gives all.size().
     */
    private int h(List<ga> all) {
        for (ga message : window) {
            int i = a(all, message.uuid);
            if (i >= 0) {
                return i;
            }
        }
        return all.size();
    }

    private void b(int event, ga message) {
        if (stopped) {
            return;
        }
        int i = a(window, message.uuid);
        // Add appends to the window unconditionally; update and delete act only when the uuid is
        // in the window, and otherwise no listener call is made.
        if (event == 1) {
            window.add(message);
        } else if (i < 0) {
            return;
        } else if (event == 2) {
            window.set(i, message);
        } else {
            window.remove(i);
        }
        a(event, message);
    }

    private void a(int event, ga message) {
        if (listener != null) {
            listener.a(event, message, window);
        }
    }

    static int a(List<ga> messages, String uuid) {
        for (int i = 0; i < messages.size(); i++) {
            // TextUtils.equals treats two null uuids as equal.
            if (TextUtils.equals(messages.get(i).uuid, uuid)) {
                return i;
            }
        }
        return -1;
    }

    /** The message's conversation, or null after telling the callback fu 3. */
    private static fj i(ga message, k<?> callback) {
        fj conversation = fl.a().a(message.conversationId);
        if (conversation == null) {
            callback.a(new fu(3, "conversation not found"));
        }
        return conversation;
    }

    /** Stores the message in its conversation, in place of one with its uuid; true when new. */
    private static boolean b(fj conversation, ga message) {
        // Stamps updatedTime first, so even a replace moves the conversation up in fl.d().
        conversation.a();
        int i = a(conversation.messages, message.uuid);
        if (i >= 0) {
            conversation.messages.set(i, message);
            return false;
        }
        conversation.messages.add(message);
        return true;
    }

    private static void c(fj conversation, ga message, int event) {
        // Room first, then the conversation update, so the room's listener sees the new window
        // before conversation listeners run.
        gc room = hh.ROOMS.get(conversation.conversationId);
        if (room != null) {
            room.b(event, message);
        }
        fl.a().b(conversation);
    }

    public static void d(ga message, k<ga> callback) {
        fj conversation = i(message, callback);
        if (conversation != null) {
            // Saves without sending: status and msgId stay as given; event 1 if new, else 2.
            c(conversation, message, b(conversation, message) ? 1 : 2);
            callback.a(message);
        }
    }

    public static void f(ga message) {
        fj conversation = fl.a().a(message.conversationId);
        if (conversation != null) {
            // Raises only an update; the stored list is not touched, so it keeps whatever object
            // it already holds.
            c(conversation, message, 2);
        }
    }

    public static void a(ga message, k<ga> callback) {
        fj conversation = i(message, callback);
        if (conversation != null) {
            // Sending is local: store first, then give msgId from e.i() and status 1 (sent), then
            // notify.
            boolean added = b(conversation, message);
            message.msgId = e.a().i();
            message.status = 1;
            c(conversation, message, added ? 1 : 2);
            callback.a(message);
        }
    }

    public static void c(ga message, k<ga> callback) {
        // Only messages whose sender is hc.uid can be recalled; fu 6 otherwise, checked before the
        // conversation lookup.
        if (message.sender != hc.uid) {
            callback.a(new fu(6, "only own messages can be recalled"));
            return;
        }
        fj conversation = i(message, callback);
        if (conversation != null) {
            message.recalled = true;
            c(conversation, message, 2);
            callback.a(message);
        }
    }

    public static void a(ga message, boolean localOnly, k<ga> callback) {
        fj conversation = i(message, callback);
        if (conversation != null) {
            // remove matches the same ga object, as ga defines no equals of its own, while the
            // room drops its window entry by uuid.
            conversation.messages.remove(message);
            c(conversation, message, 3);
            callback.a(message);
        }
    }

    /** A message from the socket; an unknown conversation becomes a single chat with its sender. */
    public static void b(ga message) {
        fj conversation = fl.a().a(message.conversationId);
        if (conversation == null) {
            conversation = new fj();
            conversation.conversationId = message.conversationId;
            conversation.conversationShortId = message.conversationShortId;
            conversation.conversationType = f.c.SINGLE;
            // hc.uid joins as role 0 and the sender as role 1; when the sender is hc.uid, only the
            // role 0 entry exists.
            conversation.a(hc.uid, 0);
            if (conversation.a(message.sender) == null) {
                conversation.a(message.sender, 1);
            }
            // Stored before the message, so the create event comes before the message events.
            fl.a().a(conversation);
        }
        boolean added = b(conversation, message);
        // Unread counts only new messages from others; a replaced uuid or hc.uid's own message
        // leaves it unchanged.
        if (added && message.sender != hc.uid) {
            conversation.unreadCount++;
        }
        c(conversation, message, added ? 1 : 2);
    }
}
