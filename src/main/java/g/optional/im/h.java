package g.optional.im;

/** Core options; b and y are the host SDK's two flags. */
public class h {
    public String httpHost;
    /**
     * Defaults to one inbox, 0.
     */
    public int[] inboxes = {0};
    public boolean logOpen;
    public int b;
    public boolean y;
}
