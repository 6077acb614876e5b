/*
 * Adapts a k callback to a ConversationOpListener: success reports code 0 with the converted
 * conversation, failure reports only the error code and no conversation, and a null listener
 * silences both.
 */
package g.optional.im;

import com.bytedance.ttgame.module.im.api.listener.ConversationOpListener;
import com.bytedance.ttgame.module.im.api.model.ConversationOpResult;

public class he implements k<fj> {
    private final ConversationOpListener listener;

    public he(ConversationOpListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(fj result) {
        if (listener != null) {
            listener.onResult(new ConversationOpResult(0), hk.a(result));
        }
    }

    @Override
    public void a(fu error) {
        if (listener != null) {
            listener.onResult(hk.b(error), null);
        }
    }
}
