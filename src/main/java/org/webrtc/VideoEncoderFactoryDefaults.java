/*
 * Static fallbacks that take the encoder factory as their first argument. Two are fixed and ignore
 * it, and getImplementations passes it through.
 */
package org.webrtc;

/**
 * 编码器工厂的默认实现
 */
public final class VideoEncoderFactoryDefaults {

  /**
   * Ignores both arguments, so no codec choice is forced.
   */
  public static void forceSoftwareCodec(VideoEncoderFactory videoEncoderFactory, boolean useHwEncoderOnly) {
  }

  /**
   * Always null, so no encoder selector is offered.
   */
  @CalledByNative
  public static VideoEncoderFactory.VideoEncoderSelector getEncoderSelector(VideoEncoderFactory videoEncoderFactory) {
    return null;
  }

  /**
   * The only method here that consults the factory. It returns the factory's own codec list.
   */
  @CalledByNative
  public static VideoCodecInfo[] getImplementations(VideoEncoderFactory videoEncoderFactory) {
    return videoEncoderFactory.getSupportedCodecs();
  }


}
