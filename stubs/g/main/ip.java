// Stand-in for the host SDK's socket channel listener.
package g.main;

import com.bytedance.common.wschannel.model.WsChannelMsg;

import org.json.JSONObject;

public interface ip {
    void a(jq connectEvent, JSONObject connectJson);

    void b(WsChannelMsg message);
}
