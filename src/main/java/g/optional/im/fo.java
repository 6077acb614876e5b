package g.optional.im;

import java.util.List;
import java.util.Map;

/** A conversation to create: inbox, type, the creator's role id, member ids and ext. */
public class fo {
    public int a;
    public int b;
    public String c;
    public List<Long> d;
    public Map<String, String> e;
}
