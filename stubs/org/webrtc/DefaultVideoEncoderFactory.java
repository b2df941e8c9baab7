// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

/**
 * Hardware and software encoders. The software ones live in the native library, which the
 * stand-in does not reach, so the list is what MediaCodecList can encode.
 */
public class DefaultVideoEncoderFactory implements VideoEncoderFactory {
  public DefaultVideoEncoderFactory(EglBase.Context eglContext, boolean enableIntelVp8Encoder,
      boolean enableH264HighProfile) {
  }

  @Override
  public VideoCodecInfo[] getSupportedCodecs() {
    return VideoCodecInfo.mediaCodecs(true);
  }
}
