/*
 * Static fallbacks that take the sink as their first argument. None of them keeps state or reads
 * that argument.
 */
package org.webrtc;

import android.view.SurfaceHolder;

/**
 * VideoSink 的默认实现，均为空操作
 */
public final class VideoSinkDefaults {

  /**
   * Each method ignores its arguments. getSurfaceHolder always returns null, so sinks delegating
   * here report no surface holder.
   */
  public static void addSurfaceHolderCallback(VideoSink videoSink, VideoSink.SurfaceHolderCallback callback) {
  }

  public static void removeSurfaceHolderCallback(VideoSink videoSink, VideoSink.SurfaceHolderCallback callback) {
  }

  public static SurfaceHolder getSurfaceHolder(VideoSink videoSink) {
    return null;
  }

  public static void onVideoSizeChanged(VideoSink videoSink, int width, int height) {
  }

  /**
   * Called from native code and, like the others, does nothing.
   */
  @CalledByNative
  public static void setPreviewDisplay(VideoSink videoSink, boolean display) {
  }
}
