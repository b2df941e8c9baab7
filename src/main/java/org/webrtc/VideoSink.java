package org.webrtc;

import android.view.SurfaceHolder;

public interface VideoSink {
  @CalledByNative
  void onFrame(VideoFrame videoFrame);

  @CalledByNative
  default void setPreviewDisplay(boolean display) {
    t0_2.e(this, display);
  }

  default void onVideoSizeChanged(int width, int height) {
    t0_2.c(this, width, height);
  }

  /**
   * Events carry the sink that raised them.
   */
  interface SurfaceHolderCallback {
    void surfaceCreated(VideoSink sink, SurfaceHolder surfaceHolder);
    void surfaceChanged(VideoSink sink, SurfaceHolder surfaceHolder, int format, int width, int height);
    void surfaceDestroyed(VideoSink sink, SurfaceHolder surfaceHolder);
  }
  default void addSurfaceHolderCallback(SurfaceHolderCallback callback) {
    t0_2.a(this, callback);
  }
  default void removeSurfaceHolderCallback(SurfaceHolderCallback callback) {
    t0_2.d(this, callback);
  }
  default SurfaceHolder getSurfaceHolder() {
    return t0_2.b(this);
  }

}
