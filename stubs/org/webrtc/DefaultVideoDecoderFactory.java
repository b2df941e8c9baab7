// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

/**
 * Hardware and software decoders. The software ones live in the native library, which the
 * stand-in does not reach, so the list is what MediaCodecList can decode.
 */
public class DefaultVideoDecoderFactory implements VideoDecoderFactory {
  public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
  }

  @Override
  public VideoCodecInfo[] getSupportedCodecs() {
    return VideoCodecInfo.mediaCodecs(false);
  }
}
