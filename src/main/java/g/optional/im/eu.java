/*
 * Debug logging under tag IMLog, emitted only after a(true) switches it on.
 */
package g.optional.im;

import android.util.Log;

public class eu {
    private static boolean open;

    public static void a(boolean isOpen) {
        open = isOpen;
    }

    public static void c(String msg) {
        if (open) {
            Log.d("IMLog", msg);
        }
    }
}
