// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

/**
 * A video encoder; the bodies of its default methods are in VideoEncoderDefaults.
 */
public interface VideoEncoder {
  /** A bitrate range for a frame size. */
  class ResolutionBitrateLimits {}

  @CalledByNative
  default long createNativeVideoEncoder() {
    return VideoEncoderDefaults.createNativeVideoEncoder(this);
  }

  @CalledByNative
  default boolean isHardwareEncoder() {
    return VideoEncoderDefaults.isHardwareEncoder(this);
  }

  @CalledByNative
  default ResolutionBitrateLimits[] getResolutionBitrateLimits() {
    return VideoEncoderDefaults.getResolutionBitrateLimits(this);
  }
}
