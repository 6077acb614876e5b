package g.optional.im;

/** The one conversation listener; events: 0 created, 1 updated, 2 deleted. */
public abstract class fh {
    private static fh listener;

    /**
     * Replaces any previous listener; null stops all events.
     */
    public static void a(fh l) {
        listener = l;
    }

    static void b(int event, fj conversation) {
        if (listener != null) {
            listener.a(event, conversation);
        }
    }

    public abstract void a(int event, fj conversation);
}
