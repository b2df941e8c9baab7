package org.webrtc;

/**
 * 编码器工厂的默认实现
 */
public final class k0_2 {

  public static void a(VideoEncoderFactory videoEncoderFactory, boolean useHwEncoderOnly) {
  }

  /**
   * Always null, so no encoder selector is offered.
   */
  @CalledByNative
  public static VideoEncoderFactory.VideoEncoderSelector b(VideoEncoderFactory videoEncoderFactory) {
    return null;
  }

  /**
   * The only method here that consults the factory. It returns the factory's own codec list.
   */
  @CalledByNative
  public static VideoCodecInfo[] c(VideoEncoderFactory videoEncoderFactory) {
    return videoEncoderFactory.getSupportedCodecs();
  }


}
