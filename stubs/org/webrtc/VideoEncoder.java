// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

/**
 * A video encoder; the bodies of its default methods are in j0_2.
 */
public interface VideoEncoder {
  /** A bitrate range for a frame size. */
  class ResolutionBitrateLimits {}

  @CalledByNative
  default long createNativeVideoEncoder() {
    return j0_2.a(this);
  }

  @CalledByNative
  default boolean isHardwareEncoder() {
    return j0_2.c(this);
  }

  @CalledByNative
  default ResolutionBitrateLimits[] getResolutionBitrateLimits() {
    return j0_2.b(this);
  }
}
