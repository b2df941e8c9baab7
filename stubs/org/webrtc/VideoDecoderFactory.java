// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

/**
 * Tells native code which video decoders there are; the bodies of its default methods are in VideoDecoderFactoryDefaults.
 */
public interface VideoDecoderFactory {
  default void forceSoftwareCodec(boolean useHwDecoderOnly) {
    VideoDecoderFactoryDefaults.forceSoftwareCodec(this, useHwDecoderOnly);
  }

  @CalledByNative
  default VideoCodecInfo[] getSupportedCodecs() {
    return VideoDecoderFactoryDefaults.getSupportedCodecs(this);
  }
}
