// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Range;
import android.util.Size;

import java.util.ArrayList;
import java.util.List;

/**
 * Cameras as android.hardware.camera2 lists them, named by camera id.
 */
public class Camera2Enumerator implements CameraEnumerator {
  private final CameraManager cameraManager;

  public Camera2Enumerator(Context context) {
    cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
  }

  /** Camera2 is used only when no camera is a legacy one. */
  public static boolean isSupported(Context context) {
    final CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    try {
      for (String id : cameraManager.getCameraIdList()) {
        Integer level = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        if (level == null || level == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
          return false;
        }
      }
    } catch (CameraAccessException e) {
      return false;
    }
    return true;
  }

  @Override
  public String[] getDeviceNames() {
    try {
      return cameraManager.getCameraIdList();
    } catch (CameraAccessException e) {
      // Upstream WebRTC logs the access failure and returns an empty array; this stub throws
      // instead.
      throw new RuntimeException(e);
    }
  }

  @Override
  public boolean isFrontFacing(String deviceName) {
    Integer facing = getCharacteristics(deviceName).get(CameraCharacteristics.LENS_FACING);
    return facing != null && facing == CameraMetadata.LENS_FACING_FRONT;
  }

  /** Every output size with every frame rate range the camera reports. */
  @Override
  public List<CameraEnumerationAndroid.CaptureFormat> getSupportedFormats(String deviceName) {
    final CameraCharacteristics characteristics = getCharacteristics(deviceName);
    final StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
    final List<CameraEnumerationAndroid.CaptureFormat> formats = new ArrayList<>();
    for (Range<Integer> range : characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)) {
      for (Size size : map.getOutputSizes(SurfaceTexture.class)) {
        // Upstream WebRTC gives one format per size, with min rate 0 and a max taken from the
        // size's minimum frame duration, and multiplies by 1000 only when rates come in whole fps;
        // this stub always multiplies.
        formats.add(new CameraEnumerationAndroid.CaptureFormat(size.getWidth(), size.getHeight(),
            range.getLower() * 1000, range.getUpper() * 1000));
      }
    }
    return formats;
  }

  @Override
  public CameraVideoCapturer createCapturer(String deviceName,
      CameraVideoCapturer.CameraEventsHandler eventsHandler) {
    return new CameraCapturer(deviceName, eventsHandler);
  }

  private CameraCharacteristics getCharacteristics(String deviceName) {
    try {
      return cameraManager.getCameraCharacteristics(deviceName);
    } catch (CameraAccessException e) {
      throw new RuntimeException(e);
    }
  }
}
