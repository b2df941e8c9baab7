// Replacement for Chromium's base library (org.chromium.base): the UI thread helpers.
package org.chromium.base;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    public static void assertOnUiThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Chromium only asserts this; here it always throws.
            throw new IllegalStateException("Must be called on the UI thread");
        }
    }

    /** Runs at once on the UI thread, else posts to it. */
    public static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
