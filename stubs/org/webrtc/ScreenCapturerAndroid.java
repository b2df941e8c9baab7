// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen capturer: it runs its lifecycle and tells the observer, but produces no frames. While it
 * captures, its projection callback is registered with the system (here: {@link #stopProjections}).
 */
public class ScreenCapturerAndroid implements VideoCapturer {
  private static final List<MediaProjection.Callback> runningProjections = new ArrayList<>();
  private final Intent mediaProjectionPermissionResultData;
  private final MediaProjection.Callback mediaProjectionCallback;
  private CapturerObserver capturerObserver;

  public ScreenCapturerAndroid(Intent mediaProjectionPermissionResultData,
      MediaProjection.Callback mediaProjectionCallback) {
    this.mediaProjectionPermissionResultData = mediaProjectionPermissionResultData;
    this.mediaProjectionCallback = mediaProjectionCallback;
  }

  /**
   * The system ends every running projection, as it does when the app's media-projection
   * foreground service stops: each capturer's callback is told through onStop.
   */
  public static void stopProjections() {
    List<MediaProjection.Callback> stopped;
    synchronized (runningProjections) {
      stopped = new ArrayList<>(runningProjections);
      runningProjections.clear();
    }
    for (MediaProjection.Callback callback : stopped) {
      callback.onStop();
    }
  }

  @Override
  public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext,
      CapturerObserver capturerObserver) {
    this.capturerObserver = capturerObserver;
  }

  @Override
  public void startCapture(int width, int height, int framerate) {
    synchronized (runningProjections) {
      runningProjections.add(mediaProjectionCallback);
    }
    capturerObserver.onCapturerStarted(true);
  }

  /** The callback is unregistered before the projection stops, so the capturer's own stop does not call it. */
  @Override
  public void stopCapture() {
    synchronized (runningProjections) {
      runningProjections.remove(mediaProjectionCallback);
    }
    capturerObserver.onCapturerStopped();
  }

  @Override
  public void dispose() {
  }
}
