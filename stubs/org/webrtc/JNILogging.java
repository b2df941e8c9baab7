// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

/**
 * Hands the native library's log messages to a Loggable.
 */
public class JNILogging {
  private final Loggable loggable;

  public JNILogging(Loggable loggable) {
    this.loggable = loggable;
  }

  @CalledByNative
  public void logToInjectable(String message, Integer severity, String tag) {
    loggable.onLogMessage(message, Logging.Severity.values()[severity], tag);
  }
}
