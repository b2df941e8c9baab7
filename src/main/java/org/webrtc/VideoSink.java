/*
 * Defines the sink for frames that native code calls: only onFrame must be implemented, and every
 * default method passes this sink to the matching static helper in VideoSinkDefaults, so
 * implementers can override surface-holder handling and preview display per sink.
 */
package org.webrtc;

import android.view.SurfaceHolder;

public interface VideoSink {
  @CalledByNative
  void onFrame(VideoFrame videoFrame);

  @CalledByNative
  default void setPreviewDisplay(boolean display) {
    VideoSinkDefaults.setPreviewDisplay(this, display);
  }

  default void onVideoSizeChanged(int width, int height) {
    VideoSinkDefaults.onVideoSizeChanged(this, width, height);
  }

  /**
   * Each callback receives the sink that raised the event along with the holder.
   */
  interface SurfaceHolderCallback {
    void surfaceCreated(VideoSink sink, SurfaceHolder surfaceHolder);
    void surfaceChanged(VideoSink sink, SurfaceHolder surfaceHolder, int format, int width, int height);
    void surfaceDestroyed(VideoSink sink, SurfaceHolder surfaceHolder);
  }
  default void addSurfaceHolderCallback(SurfaceHolderCallback callback) {
    VideoSinkDefaults.addSurfaceHolderCallback(this, callback);
  }
  default void removeSurfaceHolderCallback(SurfaceHolderCallback callback) {
    VideoSinkDefaults.removeSurfaceHolderCallback(this, callback);
  }
  default SurfaceHolder getSurfaceHolder() {
    return VideoSinkDefaults.getSurfaceHolder(this);
  }

}
