/*
 * Keeps static chat rooms keyed by conversation id, created on demand from the conversation found
 * through fl.a(), and routes stop, resume, paging and lookup calls to the matching room. Calls for
 * an id with no open room do nothing or return null or -1.
 */
package g.optional.im;

import com.bytedance.ttgame.module.im.api.model.IMMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The open chat rooms by conversation id. */
public class hh {
    static final Map<String, gc> ROOMS = new HashMap<>();

    /**
     * An existing room is returned even if its conversation can no longer be found; a new one is
     * made only when the conversation exists, otherwise the result is null.
     */
    public static gc a(String conversationId) {
        gc room = ROOMS.get(conversationId);
        fj conversation = fl.a().a(conversationId);
        if (room == null && conversation != null) {
            room = new gc(conversation);
            ROOMS.put(conversationId, room);
        }
        return room;
    }

    static void a() {
        ROOMS.clear();
    }

    public static void b(String conversationId) {
        ROOMS.remove(conversationId);
    }

    public static void c(String conversationId) {
        gc room = ROOMS.get(conversationId);
        if (room != null) {
            room.stopped = false;
            room.h();
        }
    }

    public static void d(String conversationId) {
        gc room = ROOMS.get(conversationId);
        if (room != null) {
            room.stopped = true;
        }
    }

    public static List<ga> e(String conversationId) {
        gc room = ROOMS.get(conversationId);
        // Returns the room's own window list object, so later changes to the room's window show
        // through it.
        return room == null ? null : room.window;
    }

    public static List<IMMessage> f(String conversationId) {
        return hk.d(e(conversationId));
    }

    public static void g(String conversationId) {
        gc room = ROOMS.get(conversationId);
        if (room != null) {
            room.g();
        }
    }

    public static void h(String conversationId) {
        gc room = ROOMS.get(conversationId);
        if (room != null) {
            room.h();
        }
    }

    /**
     * Searches the conversation's full message list rather than a room window, so it works without
     * an open room; code 3 for an unknown conversation, code 4 for an unknown uuid.
     */
    public static void a(String conversationId, String uuid, k<ga> callback) {
        fj conversation = fl.a().a(conversationId);
        if (conversation == null) {
            callback.a(new fu(3, "conversation not found"));
            return;
        }
        int i = gc.a(conversation.messages, uuid);
        if (i < 0) {
            callback.a(new fu(4, "message not found"));
            return;
        }
        callback.a(conversation.messages.get(i));
    }

    /**
     * Position within the open room's window, or -1 when no room is open.
     */
    public static int a(String conversationId, String uuid) {
        List<ga> window = e(conversationId);
        return window == null ? -1 : gc.a(window, uuid);
    }
}
