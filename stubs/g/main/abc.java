// Stand-in for the host SDK's socket channel context.
package g.main;

import java.util.List;

public class abc {
    public String py;
    public String px;
    public int fpid;
    public int akp;
    public String appKey;
    public List<String> urls;
    public String token;
}
