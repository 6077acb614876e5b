package g.optional.im;

import java.util.List;

/** A page of messages. */
public class gd {
    final List<ga> a;
    final boolean b;
    final long c;

    gd(List<ga> messages, boolean hasMore, long next) {
        a = messages;
        b = hasMore;
        c = next;
    }
}
