// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

/**
 * Loads a native library by name and tells whether that worked.
 */
public interface NativeLibraryLoader {
  boolean load(String name);
}
