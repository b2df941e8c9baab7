package org.webrtc;

/**
 * 编码器的默认实现
 */
public final class j0_2 {

  /**
   * Always true.
   */
  @CalledByNative
  public static boolean c(VideoEncoder videoEncoder) {
    return true;
  }

  /**
   * Always zero.
   */
  @CalledByNative
  public static long a(VideoEncoder videoEncoder) {
    return 0L;
  }

  /**
   * Always an empty array, so there are no per-resolution bitrate limits.
   */
  @CalledByNative
  public static VideoEncoder.ResolutionBitrateLimits[] b(VideoEncoder videoEncoder) {
    return new VideoEncoder.ResolutionBitrateLimits[0];
  }


}
