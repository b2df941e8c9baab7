// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

/**
 * Tells native code which video decoders there are; the bodies of its default methods are in h0_2.
 */
public interface VideoDecoderFactory {
  default void forceSoftwareCodec(boolean useHwDecoderOnly) {
    h0_2.a(this, useHwDecoderOnly);
  }

  @CalledByNative
  default VideoCodecInfo[] getSupportedCodecs() {
    return h0_2.b(this);
  }
}
