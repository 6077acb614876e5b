/*
 * Finds a user's ids by scanning every stored message of every value in fl.a().map for the newest
 * one sent by that uid whose ext holds the open-id key, then reports them through the callback
 * before returning, exactly once per call.
 */
package g.optional.im;

import java.util.Map;

/** Looks a user's ids up in the ext of the newest stored message that user sent. */
public class gn {
    private static final String OPEN_ID = "a:im_shark_sender_open_id";

    public static void a(long uid, k<gm> callback) {
        ga newest = null;
        for (fj conversation : fl.a().map.values()) {
            for (ga message : conversation.messages) {
                // Because of >=, a tie on createdAt goes to the message scanned later.
                if (message.sender == uid && message.ext != null && message.ext.containsKey(OPEN_ID)
                        && (newest == null || message.createdAt >= newest.createdAt)) {
                    newest = message;
                }
            }
        }
        if (newest == null) {
            // Code 5 means no stored message from this uid carries the open-id key.
            callback.a(new fu(5, "user not found"));
            return;
        }
        Map<String, String> ext = newest.ext;
        // Role and server ids come from the same ext and are null when those keys are absent.
        callback.a(new gm(uid, ext.get(OPEN_ID), ext.get("a:im_shark_sender_role_id"), ext.get("a:im_shark_server_id")));
    }
}
