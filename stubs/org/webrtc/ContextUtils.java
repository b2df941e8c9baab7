// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

import android.content.Context;

/**
 * Holds the application context for the library.
 */
public class ContextUtils {
  private static Context applicationContext;

  public static void initialize(Context context) {
    // A null context is kept here; upstream WebRTC throws IllegalArgumentException.
    applicationContext = context;
  }
}
