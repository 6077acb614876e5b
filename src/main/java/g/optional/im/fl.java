/*
 * Keeps conversations in a LinkedHashMap keyed by id, so iteration follows insertion. Adds,
 * removals and changes go out to fh as events 0, 2 and 1. The reads c() and d() give null while e
 * reports logged out and keep only conversations whose inboxType is among the options' inboxes;
 * d() then orders by newest updatedTime.
 */
package g.optional.im;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The logged-in user's conversations, in creation order. */
public class fl {
    private static final fl INSTANCE = new fl();
    final Map<String, fj> map = new LinkedHashMap<>();

    public static fl a() {
        return INSTANCE;
    }

    public fj a(String conversationId) {
        return map.get(conversationId);
    }

    void a(fj conversation) {
        map.put(conversation.conversationId, conversation);
        fh.b(0, conversation);
    }

    void b(String conversationId) {
        fj conversation = map.remove(conversationId);
        // hh.b runs even for an unknown id, but the delete event only for a stored conversation.
        hh.b(conversationId);
        if (conversation != null) {
            fh.b(2, conversation);
        }
    }

    void b(fj conversation) {
        fh.b(1, conversation);
    }

    public void b() {
        // Iterates a copy, so a listener changing the map during an event does not break the loop.
        for (fj conversation : new ArrayList<>(map.values())) {
            b(conversation);
        }
    }

    /**
     * Null, not empty, when logged out, so callers must check.
     */
    public List<fj> c() {
        if (!e.a().h()) {
            return null;
        }
        List<fj> list = new ArrayList<>();
        for (fj conversation : map.values()) {
            for (int inbox : e.a().c().inboxes) {
                if (conversation.inboxType == inbox) {
                    list.add(conversation);
                    break;
                }
            }
        }
        return list;
    }

    public List<fj> d() {
        List<fj> list = c();
        if (list != null) {
            Collections.sort(list, new Comparator<fj>() {
                @Override
                public int compare(fj left, fj right) {
                    // Descending updatedTime, most recently touched first.
                    return Long.compare(right.updatedTime, left.updatedTime);
                }
            });
        }
        return list;
    }

    public void c(String conversationId) {
        fj conversation = map.get(conversationId);
        if (conversation != null) {
            conversation.unreadCount = 0;
            b(conversation);
        }
    }

    public void c(String conversationId, k<Boolean> callback) {
        fj conversation = map.get(conversationId);
        if (conversation == null) {
            callback.a(new fu(3, "conversation not found"));
            return;
        }
        // Clears the stored messages, resets any open room's window (now empty) through f(), then
        // raises the update event.
        conversation.messages.clear();
        gc room = hh.ROOMS.get(conversationId);
        if (room != null) {
            room.f();
        }
        b(conversation);
        callback.a(true);
    }

    void e() {
        // Drops every conversation without raising events.
        map.clear();
    }
}
