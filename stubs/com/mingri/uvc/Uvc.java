// Stand-in for com.mingri.uvc.Uvc, the UVC camera with an encoder: plain, called members only.
package com.mingri.uvc;

import android.os.Handler;
import android.view.Surface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A UVC camera with no device behind it: it opens, takes every setting (answering 0, done),
 * reports no frame sizes, delivers no preview frames and prints the PTZ commands it is given. It
 * has no native library to load.
 */
public class Uvc {
  /** A frame size of the camera. */
  public static class Size {
    public int width;
    public int height;
  }

  /** Receives the camera's frames, encoded stream data included. */
  public interface PreviewCallback {
    void onPreviewFrame(byte[] data, Uvc uvc);
  }

  private Uvc() {
  }

  public static void loadLibrary() {
  }

  public static Uvc open(int id) {
    return new Uvc();
  }

  public void release() {
  }

  public List<Size> getSupportedFrameSizes() {
    return new ArrayList<>();
  }

  public void setPreviewDisplay(Surface surface) throws IOException {
  }

  public void setPreviewCallback(PreviewCallback callback, Handler handler) {
  }

  public void startPreview() {
  }

  public void stopPreview() {
  }

  public void setVideoFlip(byte flip) {
  }

  /** A pan/tilt/zoom command to the camera's motor, which prints it. */
  public void startPtz(byte type) {
    System.out.println("uvc startPtz " + type);
  }

  public void stopPtz(byte type) {
    System.out.println("uvc stopPtz " + type);
  }

  public int openStream(byte streamType) {
    return 0;
  }

  public int setStreamEncodeType(byte streamType, byte encodeType) {
    return 0;
  }

  public int setStreamVideoSize(byte streamType, Size size) {
    return 0;
  }

  public int setStreamFrameRate(byte streamType, byte frameRate) {
    return 0;
  }

  public int setStreamBitRate(byte streamType, byte encodeType, byte rcMode, byte minQp, byte maxQp, int bitrate) {
    return 0;
  }

  public int setStreamIDR(byte streamType, int interval) {
    return 0;
  }

  public int setStreamProfile(byte streamType, byte profile, byte level) {
    return 0;
  }
}
