// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

/**
 * Makes the native audio decoder factory and answers its pointer.
 */
public interface AudioDecoderFactoryFactory {
  long createNativeAudioDecoderFactory();
}
