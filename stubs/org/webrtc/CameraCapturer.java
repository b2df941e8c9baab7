// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

import android.content.Context;

/**
 * The capturer the camera enumerators create: it runs its lifecycle and tells the observer and
 * the events handler, but opens no camera and produces no frames.
 */
class CameraCapturer implements CameraVideoCapturer {
  private final String cameraName;
  private final CameraEventsHandler eventsHandler;
  private CapturerObserver capturerObserver;

  CameraCapturer(String cameraName, CameraEventsHandler eventsHandler) {
    this.cameraName = cameraName;
    this.eventsHandler = eventsHandler;
  }

  @Override
  public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext,
      CapturerObserver capturerObserver) {
    this.capturerObserver = capturerObserver;
  }

  @Override
  public void startCapture(int width, int height, int framerate) {
    // Upstream opens the camera asynchronously and reports the start later; here both callbacks
    // run at once on the caller's thread.
    eventsHandler.onCameraOpening(cameraName);
    capturerObserver.onCapturerStarted(true);
  }

  @Override
  public void stopCapture() {
    capturerObserver.onCapturerStopped();
    eventsHandler.onCameraClosed();
  }

  @Override
  public void dispose() {
  }
}
