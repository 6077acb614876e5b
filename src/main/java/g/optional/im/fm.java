/*
 * Saves a draft into a stored conversation and raises its update; unknown ids are ignored.
 */
package g.optional.im;

public class fm {
    public static void a(String draft, String conversationId) {
        fj conversation = fl.a().a(conversationId);
        if (conversation != null) {
            conversation.draft = draft;
            fl.a().b(conversation);
        }
    }
}
