package g.optional.im;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs tasks on one worker thread; the callback runs there too. */
public class eo {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    /**
     * One thread runs tasks one at a time in submission order. The cast to T is unchecked, so a
     * wrong type only fails inside the callback.
     */
    public static <T> void a(final en task, final em<T> callback) {
        WORKER.execute(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                callback.a((T) task.b());
            }
        });
    }
}
