// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc.audio;

/**
 * The audio input and output the engine uses, known to it by a native pointer.
 */
public interface AudioDeviceModule {
  long getNativeAudioDeviceModulePointer();

  void release();
}
