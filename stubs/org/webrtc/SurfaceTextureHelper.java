// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

import android.os.HandlerThread;

/**
 * The thread a capturer's textures are handled on. Without EGL there is no texture, only the
 * thread.
 */
public class SurfaceTextureHelper {
  private final HandlerThread thread;

  private SurfaceTextureHelper(String threadName) {
    thread = new HandlerThread(threadName);
    thread.start();
  }

  public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
    // Upstream WebRTC returns null when setup fails; this stub never does.
    return new SurfaceTextureHelper(threadName);
  }

  public void dispose() {
    thread.quit();
  }
}
