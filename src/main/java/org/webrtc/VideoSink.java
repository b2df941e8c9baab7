package org.webrtc;

import android.view.SurfaceHolder;

public interface VideoSink {
  @CalledByNative
  void onFrame(VideoFrame videoFrame);

  @CalledByNative
  void setPreviewDisplay(boolean display);

  void onVideoSizeChanged(int width, int height);

  /**
   * Events carry the sink that raised them.
   */
  interface SurfaceHolderCallback {
    void surfaceCreated(VideoSink sink, SurfaceHolder surfaceHolder);
    void surfaceChanged(VideoSink sink, SurfaceHolder surfaceHolder, int format, int width, int height);
    void surfaceDestroyed(VideoSink sink, SurfaceHolder surfaceHolder);
  }
  void addSurfaceHolderCallback(SurfaceHolderCallback callback);
  void removeSurfaceHolderCallback(SurfaceHolderCallback callback);
  SurfaceHolder getSurfaceHolder();

}
