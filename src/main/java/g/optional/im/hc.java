/*
 * Keeps process-wide user state in static fields and one registered IMBehavior, to which
 * a(boolean, long) forwards login results, dropping them while none is set.
 */
package g.optional.im;

import com.bytedance.ttgame.core.im.IMConfig;
import com.bytedance.ttgame.module.im.IMService;
import com.bytedance.ttgame.module.im.api.listener.IMBehavior;

/** Bridge to the host: the user's ids and token, and the login callback. */
public class hc {
    private static final hc INSTANCE = new hc();
    private static IMBehavior behavior;
    public static long uid;
    public static String token;
    public static String roleId;
    public static String serverId;
    public static boolean sharkEnabled;

    public static hc a() {
        return INSTANCE;
    }

    public static void a(boolean success, long uid) {
        if (behavior != null) {
            behavior.onLoginResult(success, uid);
        }
    }

    public static void a(IMBehavior imBehavior) {
        // A later call replaces the earlier behavior.
        behavior = imBehavior;
    }

    /**
     * Reads the app id from IMService's config, giving 0 when there is none.
     */
    public int j() {
        IMConfig config = IMService.getImConfig();
        return config == null ? 0 : config.aid;
    }
}
