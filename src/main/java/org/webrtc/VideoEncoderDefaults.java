/*
 * Static fallbacks that take the encoder as their first argument and return fixed values without
 * reading it. All three are called from native code.
 */
package org.webrtc;

/**
 * 编码器的默认实现
 */
public final class VideoEncoderDefaults {

  /**
   * Always true.
   */
  @CalledByNative
  public static boolean isHardwareEncoder(VideoEncoder videoEncoder) {
    return true;
  }

  /**
   * Always zero.
   */
  @CalledByNative
  public static long createNativeVideoEncoder(VideoEncoder videoEncoder) {
    return 0L;
  }

  /**
   * Always an empty array, so there are no per-resolution bitrate limits.
   */
  @CalledByNative
  public static VideoEncoder.ResolutionBitrateLimits[] getResolutionBitrateLimits(VideoEncoder videoEncoder) {
    return new VideoEncoder.ResolutionBitrateLimits[0];
  }


}
