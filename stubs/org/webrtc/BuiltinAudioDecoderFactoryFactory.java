// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

/**
 * The built-in audio decoders. They are made in the native library, which the stand-in does not
 * reach, so the pointer is 0: none made.
 */
public class BuiltinAudioDecoderFactoryFactory implements AudioDecoderFactoryFactory {
  @Override
  public long createNativeAudioDecoderFactory() {
    return 0;
  }
}
