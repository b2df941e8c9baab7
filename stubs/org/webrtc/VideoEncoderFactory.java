// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

/**
 * Tells native code which video encoders there are; the bodies of its default methods are in VideoEncoderFactoryDefaults.
 */
public interface VideoEncoderFactory {
  /** Picks an encoder while a call runs. */
  interface VideoEncoderSelector {}

  @CalledByNative
  VideoCodecInfo[] getSupportedCodecs();

  default void forceSoftwareCodec(boolean useHwEncoderOnly) {
    VideoEncoderFactoryDefaults.forceSoftwareCodec(this, useHwEncoderOnly);
  }

  @CalledByNative
  default VideoEncoderSelector getEncoderSelector() {
    return VideoEncoderFactoryDefaults.getEncoderSelector(this);
  }

  @CalledByNative
  default VideoCodecInfo[] getImplementations() {
    return VideoEncoderFactoryDefaults.getImplementations(this);
  }
}
