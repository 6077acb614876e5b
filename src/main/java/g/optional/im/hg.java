/*
 * Pairs a message with its upload listener and a two-step callback.
 */
package g.optional.im;

import com.bytedance.ttgame.module.im.api.listener.MediaMsgUploadListener;

/** A message waiting for its upload. */
public class hg {
    private final MediaMsgUploadListener listener;
    final ga message;
    private final a callback;

    public hg(MediaMsgUploadListener listener, ga message, a callback) {
        this.listener = listener;
        this.message = message;
        this.callback = callback;
    }

    /**
     * A failure sets status 2 first, so callback.a and onFailure both see it; callback.a runs
     * before the listener, and callback.b runs last and only on success.
     */
    void a(boolean success) {
        if (!success) {
            message.status = 2;
        }
        callback.a(message);
        if (listener != null) {
            if (success) {
                listener.onSuccess(hk.a(message));
            } else {
                listener.onFailure(hk.a(message));
            }
        }
        if (success) {
            callback.b(message);
        }
    }

    public interface a {
        void a(ga message);

        void b(ga message);
    }
}
