/*
 * Fields ct.a(fo, ...) reads: inbox and conversation type, the other members' ids, and ext.
 */
package g.optional.im;

import java.util.List;
import java.util.Map;

/** A conversation to create. */
public class fo {
    public int inboxType;
    public int conversationType;
    public String selfRoleId;
    public List<Long> ids;
    public Map<String, String> ext;
}
