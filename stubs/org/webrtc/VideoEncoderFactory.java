// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

/**
 * Tells native code which video encoders there are; the bodies of its default methods are in k0_2.
 */
public interface VideoEncoderFactory {
  /** Picks an encoder while a call runs. */
  interface VideoEncoderSelector {}

  @CalledByNative
  VideoCodecInfo[] getSupportedCodecs();

  default void forceSoftwareCodec(boolean useHwEncoderOnly) {
    k0_2.a(this, useHwEncoderOnly);
  }

  @CalledByNative
  default VideoEncoderSelector getEncoderSelector() {
    return k0_2.b(this);
  }

  @CalledByNative
  default VideoCodecInfo[] getImplementations() {
    return k0_2.c(this);
  }
}
