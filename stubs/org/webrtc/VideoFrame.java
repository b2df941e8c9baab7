// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

/**
 * One video frame, passed from capturers to sinks. Nothing in the tree reads into it.
 */
public class VideoFrame {
}
