package g.optional.im;

/** Core options: host, inboxes, log switch and the host SDK's two flags b and y. */
public class h {
    public String g_3;
    public int[] r = {0};
    public boolean a;
    public int b;
    public boolean y;
}
