/*
 * Base for one capture source that owns a VideoSource; subclasses supply the capture control,
 * while release runs onRelease and disposes the source at most once, and resume calls
 * maybeRestart.
 */
package org.lh2015.qrtc;

import org.webrtc.CalledByNative;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;

/**
 * ## 摄像头采集实际操作
 */
abstract class VideoCapturerModule {
  protected final VideoSource videoSource;

  // 标记是否已释放
  private boolean released;

  public VideoCapturerModule(VideoSource videoSource) {
    this.videoSource = videoSource;
    this.released = false;
  }

  public void appLifecycleStatePaused() {
  }

  /**
   * Resuming defers to the subclass's maybeRestart; pausing does nothing at this level.
   */
  public void appLifecycleStateResumed() {
    maybeRestart();
  }

  @CalledByNative
  long getNativeVideoTrackSource() {
    return videoSource.getNativeVideoTrackSource();
  }

  @CalledByNative
  abstract void requestStream(boolean stream);

  @CalledByNative
  abstract void startCapture(int width, int height, int fps);
  @CalledByNative
  abstract void stopCapture();
  @CalledByNative
  abstract void setPreviewDisplay(VideoSink display);

  abstract void maybeRestart();

  abstract void onRelease();

  @CalledByNative
  void release() {
    // The flag turns repeat calls into no-ops, so onRelease and dispose never run twice.
    if(this.released) {
      return;
    }
    this.released = true;

    onRelease();

    if(videoSource != null) {
      videoSource.dispose();
    }
  }
}
