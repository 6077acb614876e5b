package g.optional.im;

/** A member of a conversation; role 1 is the owner, 0 a member. */
public class fz {
    /**
     * conversationId is copied from the conversation when the member is added.
     */
    String conversationId;
    long uid;
    int role;
    String alias;
}
