// Stand-in for the host SDK's socket channel manager: connects and closes in memory, and b()
// plays the server's push of a message.
package g.main;

import android.app.Application;
import android.content.Context;

import com.bytedance.common.wschannel.model.WsChannelMsg;

public class abb {
    private static final abb INSTANCE = new abb();
    private ip listener;
    private boolean connected;
    public abc context;

    public static abb sN() {
        return INSTANCE;
    }

    public void a(Application application, ip listener) {
        this.listener = listener;
    }

    public void a(Context context, int aid, abc channelContext) {
        this.context = channelContext;
        connected = true;
        if (listener != null) {
            listener.a(jq.CONNECTED, null);
        }
    }

    public boolean sP() {
        return connected;
    }

    public void sO() {
        connected = false;
        if (listener != null) {
            listener.a(jq.CLOSED, null);
        }
    }

    public void b(WsChannelMsg message) {
        if (connected && listener != null) {
            listener.b(message);
        }
    }
}
