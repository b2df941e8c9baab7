// Replacement for Chromium's base library (org.chromium.base): holds the application context.
package org.chromium.base;

import android.content.Context;

public class ContextUtils {
    private static Context sApplicationContext;

    /** Null until initApplicationContext is called. */
    public static Context getApplicationContext() {
        return sApplicationContext;
    }

    public static void initApplicationContext(Context appContext) {
        // Null is accepted here; Chromium throws.
        sApplicationContext = appContext;
    }
}
