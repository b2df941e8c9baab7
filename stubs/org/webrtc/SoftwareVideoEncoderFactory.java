// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

/**
 * Software encoders. They live in the native library, which the stand-in does not reach, so it
 * lists none.
 */
public class SoftwareVideoEncoderFactory implements VideoEncoderFactory {
  @Override
  public VideoCodecInfo[] getSupportedCodecs() {
    return new VideoCodecInfo[0];
  }
}
