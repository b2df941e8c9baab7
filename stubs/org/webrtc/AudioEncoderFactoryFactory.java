// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

/**
 * Makes the native audio encoder factory and answers its pointer.
 */
public interface AudioEncoderFactoryFactory {
  long createNativeAudioEncoderFactory();
}
