// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

/**
 * Receives the log messages once it is injected through Logging.injectLoggable.
 */
public interface Loggable {
  void onLogMessage(String message, Logging.Severity severity, String tag);
}
