/*
 * Gives native code, through its @CalledByNative methods, a Java source of video capturers: camera
 * queries and camera capture modules are left to subclasses, while screen capture is built here.
 * Screen capture depends on state the app sets beforehand: setMediaProjectionPermission must store
 * an OK result code and intent before native asks for createScreenCapturerModule, and
 * setScreenCaptureFormat can fix the size that getScreenSupportedFormats reports. Lifecycle pause
 * and resume are passed on to every module in the shared modules map.
 */
package org.lh2015.qrtc;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.webrtc.CalledByNative;
import org.webrtc.CameraEnumerationAndroid;
import org.webrtc.EglBase;
import org.webrtc.VideoSource;

/**
 * 摄像头数据采集
 */
abstract class VideoCapturerFactory {
  protected final ExecutorService executor;
  /**
   * Keyed by name and only read in this class, by the lifecycle loops, so whatever adds entries
   * decides which modules get paused and resumed.
   */
  protected final Map<String, VideoCapturerModule> modules = new HashMap<>();
  protected static final String TAG = "QRtc";
  protected final VideoCapturerFactoryEvents events;

  protected final Context applicationContext;
  protected final EglBase.Context sharedContext;

  // 屏幕录制
  private Intent mediaProjectionPermissionResultData;
  private int mediaProjectionPermissionResultCode;
  /**
   * Zero or negative in either dimension means no requested size, and the display's real pixel
   * size is reported instead.
   */
  private int screenCaptureWidth = 0;
  private int screenCaptureHeight = 0;

  /**
   * The event interface for the factory.
   */
  public interface VideoCapturerFactoryEvents {
    /**
     * Callback fired when permission to capture the screen is missing or revoked.
     */
    void onUserRevokedPermissionToCaptureScreen();
  }

  /**
   * 工厂构造方法
   */
  public VideoCapturerFactory(Context applicationContext,
                              EglBase.Context sharedContext,
                              final ExecutorService executor,
                              final VideoCapturerFactoryEvents events) {
    this.applicationContext = applicationContext;
    this.sharedContext = sharedContext;
    this.executor = executor;
    this.events = events;
  }

  /**
   * ## 创建录屏实例
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  @CalledByNative
  private VideoCapturerModule createScreenCapturerModule() {
    // The field starts at 0, so until setMediaProjectionPermission stores an OK code, native
    // gets null instead of a screen capturer.
    if (mediaProjectionPermissionResultCode != Activity.RESULT_OK) {
      // reportError drops this text; the events listener, if set, only gets
      // onUserRevokedPermissionToCaptureScreen.
      reportError("User didn't give permission to capture the screen.");
      return null;
    }
    // The capturer gets a fresh native video source flagged as screencast with aligned timestamps,
    // and a projection callback whose onStop raises the same revoke event when capture is stopped.
    return new ScreenCapturerModule(this.applicationContext, sharedContext,mediaProjectionPermissionResultData, new MediaProjection.Callback() {
      @Override
      public void onStop() {
        reportError("User revoked permission to capture the screen.");
      }
    }, new VideoSource(nativeCreateVideoSource(
            /*isScreencast=*/true, /*alignTimestamps=*/true)));
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  @CalledByNative
  private List<CameraEnumerationAndroid.CaptureFormat> getScreenSupportedFormats() {
    final List<CameraEnumerationAndroid.CaptureFormat> supportedFormats = new ArrayList<>();

    WindowManager windowManager = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
    Display display = windowManager.getDefaultDisplay();

    final DisplayMetrics displayMetrics = new DisplayMetrics();
    display.getRealMetrics(displayMetrics);
    // getRealMetrics does not subtract system decoration areas, so these are the full panel pixels
    // in the current orientation.
    int width = displayMetrics.widthPixels;
    int height = displayMetrics.heightPixels;
    if (screenCaptureWidth > 0 && screenCaptureHeight > 0) {
      // Example: a requested 1280x720 on a landscape 2400x1080 display swaps to 720x1280, while
      // the same request on a portrait 1080x2400 display keeps 1280x720.
      if (screenCaptureWidth > screenCaptureHeight && height < width) {
        // 横屏
        width = screenCaptureHeight;
        height = screenCaptureWidth;
      } else {
        width = screenCaptureWidth;
        height = screenCaptureHeight;
      }
    }
    // Exactly one format is reported; both frame-rate bounds are 20000 because CaptureFormat
    // counts in thousandths of a frame per second, giving a fixed 20 fps.
    supportedFormats.add(
            new CameraEnumerationAndroid.CaptureFormat(width, height, 20000, 20000));

    return supportedFormats;
  }

  /**
   * Returns a native handle that the VideoSource constructor wraps.
   */
  protected static native long nativeCreateVideoSource(boolean isScreencast, boolean alignTimestamps);

  private void reportError(String errorMessage) {
    if (events != null) {
      events.onUserRevokedPermissionToCaptureScreen();
    }
  }

  @SuppressWarnings("BooleanMethodIsAlwaysInverted") @CalledByNative abstract boolean isFrontFacing(String deviceName);
  @CalledByNative abstract List<String> getDeviceNames();

  @CalledByNative abstract List<CameraEnumerationAndroid.CaptureFormat> getCameraSupportedFormats(String deviceName);

  /**
   * 获取相机支持的编码
   */
  @CalledByNative abstract List<CameraEnumerationAndroid.CaptureFormat> getCameraSupportedEncodeFormats(String deviceName);

  @CalledByNative abstract VideoCapturerModule createCameraCapturerModule(String deviceName);

  @CalledByNative abstract boolean isCaptureStream();
  @CalledByNative abstract boolean hasCaptureSession();
  @CalledByNative abstract long getNativeVideoTrackSource();
  @CalledByNative abstract int openStream(final int width,
                          final int height,
                          final int rcMode,
                          final int frameRate,
                          final int bitrate,
                          final int qp,
                          final int keyFrameInterval);
  @CalledByNative abstract void closeStream(int streamId);

  @CalledByNative abstract void requestKeyFrame(int streamId);
  @CalledByNative abstract void setBitrate(int streamId, int targetBitrate, int maxBitrate);
  @CalledByNative abstract void setFrameRate(int streamId, int frameRate);
  // 是否支持编码
  @CalledByNative abstract boolean isSupportEncode();

  /**
   * dispose, onKeyDown and onKeyUp do nothing at this level; subclasses can override them.
   */
  void dispose() {

  }

  void onKeyDown(int keyCode) {

  }

  void onKeyUp(int keyCode) {

  }

  /**
   * 生命周期 暂停
   */
  public void appLifecycleStatePaused() {
    // Iteration order follows the HashMap and is not fixed.
    for(VideoCapturerModule module : modules.values()) {
      module.appLifecycleStatePaused();
    }
  }

  /**
   * 生命周期 重新打开
   */
  public void appLifecycleStateResumed() {
    for(VideoCapturerModule module : modules.values()) {
      module.appLifecycleStateResumed();
    }
  }

  /**
   * 设置MediaProjection权限,用于录屏数据采集
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public void setMediaProjectionPermission(Intent resultData, int resultCode) {
    // Stored as given with no check; the code is only tested when native requests a screen
    // capturer.
    mediaProjectionPermissionResultData = resultData;
    mediaProjectionPermissionResultCode = resultCode;
  }

  public void setScreenCaptureFormat(int width, int height) {
    // Only read by getScreenSupportedFormats, on its next call.
    screenCaptureWidth = width;
    screenCaptureHeight = height;
  }
}
