// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

/**
 * Loads the native library once per process through the given loader.
 */
public class NativeLibrary {
  private static final String TAG = "NativeLibrary";
  private static final Object lock = new Object();
  private static boolean libraryLoaded;

  /** The library is this stand-in and the engine stand-in's shadows, so loading it always works. */
  public static class DefaultLoader implements NativeLibraryLoader {
    @Override
    public boolean load(String name) {
      Logging.d(TAG, "Loading library: " + name);
      return true;
    }
  }

  public static void initialize(NativeLibraryLoader loader, String libraryName) {
    synchronized (lock) {
      if (libraryLoaded) {
        return;
      }
      libraryLoaded = loader.load(libraryName);
    }
  }

  public static boolean isLoaded() {
    synchronized (lock) {
      return libraryLoaded;
    }
  }
}
