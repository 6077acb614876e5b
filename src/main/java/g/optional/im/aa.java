/*
 * Returns a conversation's members from fl's store as a fresh list.
 */
package g.optional.im;

import java.util.ArrayList;
import java.util.List;

/** Members of conversations. */
public class aa {
    private static final aa INSTANCE = new aa();

    public static aa a() {
        return INSTANCE;
    }

    public List<fz> b(String conversationId) {
        fj conversation = fl.a().a(conversationId);
        // An unknown id gives an empty list; the copy keeps caller edits off fj.members.
        return conversation == null ? new ArrayList<fz>() : new ArrayList<>(conversation.members);
    }
}
