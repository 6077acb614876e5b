/*
 * Holds one user's uid, open id, role id and server id, read back through a, b, c and d in that
 * order; gn.a builds it from a stored message's ext.
 */
package g.optional.im;

/** A user's ids: uid, open id, role id, server id. */
public class gm {
    private final long uid;
    private final String openId;
    private final String roleId;
    private final String serverId;

    gm(long uid, String openId, String roleId, String serverId) {
        this.uid = uid;
        this.openId = openId;
        this.roleId = roleId;
        this.serverId = serverId;
    }

    public long a() {
        return uid;
    }

    public String b() {
        return openId;
    }

    public String c() {
        return roleId;
    }

    public String d() {
        return serverId;
    }
}
