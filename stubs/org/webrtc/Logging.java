// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

import android.util.Log;

/**
 * Logs through android.util.Log, or through the injected Loggable when there is one: then only
 * messages at or above its severity are passed on.
 */
public class Logging {
  private static Loggable loggable;
  private static Severity loggableSeverity;

  /** The order matters: the severity crosses JNI as its ordinal. */
  public enum Severity { LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE }

  public static synchronized void injectLoggable(Loggable injectedLoggable, Severity severity) {
    loggable = injectedLoggable;
    loggableSeverity = severity;
  }

  public static synchronized void deleteInjectedLoggable() {
    loggable = null;
  }

  public static void d(String tag, String message) {
    log(Severity.LS_INFO, tag, message);
  }

  public static void w(String tag, String message) {
    log(Severity.LS_WARNING, tag, message);
  }

  private static synchronized void log(Severity severity, String tag, String message) {
    if (loggable != null) {
      if (severity.ordinal() >= loggableSeverity.ordinal()) {
        loggable.onLogMessage(message, severity, tag);
      }
      return;
    }
    if (severity == Severity.LS_WARNING) {
      Log.w(tag, message);
    } else {
      // Upstream WebRTC falls back to Log.i for LS_INFO and Log.e for LS_ERROR; here everything
      // but warnings goes to Log.d.
      Log.d(tag, message);
    }
  }
}
