// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

import java.nio.ByteBuffer;

/**
 * Receives what a capturer produces: its start and stop, raw frames, and already encoded streams.
 */
public interface CapturerObserver {
  void onCapturerStarted(boolean success);

  void onCapturerStopped();

  void onFrameCaptured(VideoFrame frame);

  /** An encoded stream's data, with the stream's video width and height. */
  void onStreamCaptured(int streamId, ByteBuffer buffer, int width, int height);
}
