/*
 * Carries one page of messages, whether more pages follow, and the cursor for the next page;
 * hk.a(gd) turns it into IMMsgPageData.
 */
package g.optional.im;

import java.util.List;

/** A page of messages. */
public class gd {
    final List<ga> messages;
    final boolean hasMore;
    final long next;

    gd(List<ga> messages, boolean hasMore, long next) {
        this.messages = messages;
        this.hasMore = hasMore;
        this.next = next;
    }
}
