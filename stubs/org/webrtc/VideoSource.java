// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

import java.nio.ByteBuffer;

/**
 * Java side of a native video track source. What capturers report goes to the engine through the
 * native handle; the stand-in has no native part, so it stops at the observer.
 */
public class VideoSource {
  private final long nativeSource;
  /**
   * Every callback is empty, so frames are dropped, whereas WebRTC passes them on to the native
   * track source.
   */
  private final CapturerObserver capturerObserver = new CapturerObserver() {
    @Override
    public void onCapturerStarted(boolean success) {
    }

    @Override
    public void onCapturerStopped() {
    }

    @Override
    public void onFrameCaptured(VideoFrame frame) {
    }

    @Override
    public void onStreamCaptured(int streamId, ByteBuffer buffer, int width, int height) {
    }
  };

  public VideoSource(long nativeSource) {
    this.nativeSource = nativeSource;
  }

  public CapturerObserver getCapturerObserver() {
    return capturerObserver;
  }

  public long getNativeVideoTrackSource() {
    return nativeSource;
  }

  /**
   * Empty here, whereas WebRTC frees the native source.
   */
  public void dispose() {
  }

  /** What VideoSourceSink calls: a frame given to the source as a sink goes the way captured frames go. */
  static void deliverFrame(VideoSource videoSource, VideoFrame frame) {
    videoSource.capturerObserver.onFrameCaptured(frame);
  }
}
