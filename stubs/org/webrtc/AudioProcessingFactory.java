// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

/**
 * Makes a native audio processing module and answers its pointer.
 */
public interface AudioProcessingFactory {
  long createNative();
}
