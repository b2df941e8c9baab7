// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Screen capturer: it runs its lifecycle and tells the observer, but produces no frames. Its grant
 * (the permission result data) ends when the system ends the projection ({@link #endProjection}):
 * a capturer of that grant is then told through its callback's onStop, when capturing or when asked
 * to start.
 */
public class ScreenCapturerAndroid implements VideoCapturer {
  private static final Set<Intent> endedGrants = Collections.newSetFromMap(new IdentityHashMap<>());
  private static final List<ScreenCapturerAndroid> running = new ArrayList<>();
  private final Intent mediaProjectionPermissionResultData;
  private final MediaProjection.Callback mediaProjectionCallback;
  private CapturerObserver capturerObserver;

  public ScreenCapturerAndroid(Intent mediaProjectionPermissionResultData,
      MediaProjection.Callback mediaProjectionCallback) {
    this.mediaProjectionPermissionResultData = mediaProjectionPermissionResultData;
    this.mediaProjectionCallback = mediaProjectionCallback;
  }

  /**
   * The system ends the projection of that grant, as it does when the app's media-projection
   * foreground service stops: each capturer of it that runs is told through onStop.
   */
  public static void endProjection(Intent grant) {
    List<ScreenCapturerAndroid> stopped = new ArrayList<>();
    synchronized (running) {
      endedGrants.add(grant);
      for (ScreenCapturerAndroid capturer : running) {
        if (capturer.mediaProjectionPermissionResultData == grant) {
          stopped.add(capturer);
        }
      }
      running.removeAll(stopped);
    }
    for (ScreenCapturerAndroid capturer : stopped) {
      capturer.mediaProjectionCallback.onStop();
    }
  }

  /** Whether this capturer captures: started with a grant that has not ended, and not stopped. */
  public boolean isCapturing() {
    synchronized (running) {
      return running.contains(this);
    }
  }

  @Override
  public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext,
      CapturerObserver capturerObserver) {
    this.capturerObserver = capturerObserver;
  }

  @Override
  public void startCapture(int width, int height, int framerate) {
    synchronized (running) {
      if (!endedGrants.contains(mediaProjectionPermissionResultData)) {
        running.add(this);
      }
    }
    if (!isCapturing()) {
      mediaProjectionCallback.onStop();
      return;
    }
    capturerObserver.onCapturerStarted(true);
  }

  /** The callback is unregistered before the projection stops, so the capturer's own stop does not call it. */
  @Override
  public void stopCapture() {
    synchronized (running) {
      running.remove(this);
    }
    capturerObserver.onCapturerStopped();
  }

  /**
   * Disposing leaves the capturer usable here; upstream WebRTC marks it disposed, and after that
   * startCapture and stopCapture throw.
   */
  @Override
  public void dispose() {
  }
}
