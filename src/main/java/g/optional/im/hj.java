/*
 * Adapts a k callback to a MsgOpListener: success reports code 0 with the message's status and the
 * converted message, failure reports the error code and text with status 0 and no message.
 */
package g.optional.im;

import com.bytedance.ttgame.module.im.api.listener.MsgOpListener;
import com.bytedance.ttgame.module.im.api.model.MsgOpResult;

public class hj implements k<ga> {
    private final MsgOpListener listener;

    public hj(MsgOpListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(ga result) {
        if (listener != null) {
            listener.onResult(new MsgOpResult(0, result.status, null), hk.a(result));
        }
    }

    @Override
    public void a(fu error) {
        if (listener != null) {
            listener.onResult(new MsgOpResult(error.code, 0, error.msg), null);
        }
    }
}
