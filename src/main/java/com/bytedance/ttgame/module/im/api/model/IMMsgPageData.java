/*
 * One page of messages, whether more follow, and the cursor for the next.
 */
package com.bytedance.ttgame.module.im.api.model;

import java.util.List;

public class IMMsgPageData {
    public List<IMMessage> messages;
    public boolean hasMore;
    public long nextCursor;
}
