// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

/**
 * A Camera1 capture session. The stand-in capturer opens no camera, so no session is made and
 * only what Camera1SessionSink calls is here.
 */
class Camera1Session {
  /** Takes a frame of the session's preview; with no session running it has nowhere to go. */
  static void deliverFrame(Camera1Session session, VideoFrame frame) {
  }
}
