/*
 * Holds the client's process-wide state: the Context and options from a(Context, h), an hc set by
 * a(hc), the login flag and a counter for new ids. e() sets login and raises an update for every
 * stored conversation; f() clears login, empties fl and calls hh.a(). Socket payloads reach gc.b
 * only while logged in.
 */
package g.optional.im;

import android.content.Context;

import java.nio.charset.StandardCharsets;

/** The IM client: options, login state, the socket's payloads and new ids. */
public class e {
    private static final e INSTANCE = new e();
    private Context context;
    private h options;
    private hc bridge;
    private boolean login;
    private long lastId;

    public static e a() {
        return INSTANCE;
    }

    public void a(Context context, h options) {
        this.context = context;
        this.options = options;
        // Turns eu's debug logging on or off from the options.
        eu.a(options.logOpen);
    }

    public void a(hc bridge) {
        this.bridge = bridge;
    }

    public h c() {
        return options;
    }

    public h d() {
        return options;
    }

    public void e() {
        login = true;
        fl.a().b();
    }

    public void f() {
        login = false;
        fl.a().e();
        hh.a();
    }

    public boolean h() {
        return login;
    }

    public void j() {
        if (login) {
            fl.a().b();
        }
    }

    /** A new short id or server message id. */
    public long i() {
        // Pre-increment, so the first id is 1; short ids, message ids and broadcast ids all draw
        // from this one counter.
        return ++lastId;
    }

    public void a(String encoding, byte[] payload) {
        if (!login) {
            return;
        }
        // Only "json" is parsed, into a ga through the shared Gson; any other encoding is logged
        // and dropped.
        if ("json".equals(encoding)) {
            gc.b(et.GSON.fromJson(new String(payload, StandardCharsets.UTF_8), ga.class));
        } else {
            eu.c("im-g, payload dropped, encoding:" + encoding);
        }
    }
}
