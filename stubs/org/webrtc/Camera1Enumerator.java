// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

/**
 * Cameras as android.hardware.Camera lists them, named by index and facing.
 */
@SuppressWarnings("deprecation")
public class Camera1Enumerator implements CameraEnumerator {
  /** Texture or byte-buffer capture makes no difference to a capturer that produces nothing. */
  public Camera1Enumerator(boolean captureToTexture) {
  }

  @Override
  public String[] getDeviceNames() {
    final String[] names = new String[Camera.getNumberOfCameras()];
    for (int i = 0; i < names.length; i++) {
      final boolean front = getCameraInfo(i).facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
      // Upstream WebRTC also appends ", Orientation " and the sensor orientation to each name, so
      // these names are shorter than its names.
      names[i] = "Camera " + i + ", Facing " + (front ? "front" : "back");
    }
    return names;
  }

  @Override
  public boolean isFrontFacing(String deviceName) {
    return getCameraInfo(getCameraIndex(deviceName)).facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
  }

  /** Every preview size with every preview frame rate range the camera reports. */
  @Override
  public List<CameraEnumerationAndroid.CaptureFormat> getSupportedFormats(String deviceName) {
    final Camera camera = Camera.open(getCameraIndex(deviceName));
    final Camera.Parameters parameters = camera.getParameters();
    camera.release();
    final List<CameraEnumerationAndroid.CaptureFormat> formats = new ArrayList<>();
    // Upstream WebRTC makes one format per preview size, all with the last reported fps range;
    // this stub makes one for every pairing of a range and a size.
    for (int[] range : parameters.getSupportedPreviewFpsRange()) {
      for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
        formats.add(new CameraEnumerationAndroid.CaptureFormat(size.width, size.height,
            range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX], range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]));
      }
    }
    return formats;
  }

  @Override
  public CameraVideoCapturer createCapturer(String deviceName,
      CameraVideoCapturer.CameraEventsHandler eventsHandler) {
    return new CameraCapturer(deviceName, eventsHandler);
  }

  private static Camera.CameraInfo getCameraInfo(int index) {
    final Camera.CameraInfo info = new Camera.CameraInfo();
    Camera.getCameraInfo(index, info);
    return info;
  }

  private int getCameraIndex(String deviceName) {
    final String[] names = getDeviceNames();
    for (int i = 0; i < names.length; i++) {
      if (names[i].equals(deviceName)) {
        return i;
      }
    }
    throw new IllegalArgumentException("No such camera: " + deviceName);
  }
}
