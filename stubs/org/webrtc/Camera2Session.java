// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

/**
 * A Camera2 capture session. The stand-in capturer opens no camera, so no session is made and
 * only what Camera2SessionSink calls is here.
 */
class Camera2Session {
  /** The session's capture callback. */
  static class CaptureSessionCallback {
    /** Takes a frame of the session's capture; with no session running it has nowhere to go. */
    static void deliverFrame(CaptureSessionCallback callback, VideoFrame frame) {
    }
  }
}
