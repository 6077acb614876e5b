/*
 * Int constants for conversation types; SINGLE chats get a fixed id in ct.
 */
package g.optional.im;

public class f {
    /** Conversation types. */
    public static class c {
        public static final int SINGLE = 1;
        public static final int GROUP = 2;
        public static final int BROADCAST = 4;
    }
}
