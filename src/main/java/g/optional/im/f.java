package g.optional.im;

public class f {
    /** Conversation types. */
    public static class c {
        public static final int a = 1;
        public static final int b = 2;
        public static final int d = 4;
    }
}
