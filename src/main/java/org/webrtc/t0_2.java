package org.webrtc;

import android.view.SurfaceHolder;

/**
 * VideoSink 的默认实现，均为空操作
 */
public final class t0_2 {

  /**
   * Each method ignores its arguments. b always returns null, so sinks delegating here report no
   * surface holder.
   */
  public static void a(VideoSink videoSink, VideoSink.SurfaceHolderCallback callback) {
  }

  public static void d(VideoSink videoSink, VideoSink.SurfaceHolderCallback callback) {
  }

  public static SurfaceHolder b(VideoSink videoSink) {
    return null;
  }

  public static void c(VideoSink videoSink, int width, int height) {
  }

  @CalledByNative
  public static void e(VideoSink videoSink, boolean display) {
  }
}
