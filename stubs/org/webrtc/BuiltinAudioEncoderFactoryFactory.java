// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

/**
 * The built-in audio encoders. They are made in the native library, which the stand-in does not
 * reach, so the pointer is 0: none made.
 */
public class BuiltinAudioEncoderFactoryFactory implements AudioEncoderFactoryFactory {
  @Override
  public long createNativeAudioEncoderFactory() {
    return 0;
  }
}
