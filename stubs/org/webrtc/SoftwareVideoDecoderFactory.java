// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

/**
 * Software decoders. They live in the native library, which the stand-in does not reach, so it
 * lists none (the interface's default).
 */
public class SoftwareVideoDecoderFactory implements VideoDecoderFactory {
}
