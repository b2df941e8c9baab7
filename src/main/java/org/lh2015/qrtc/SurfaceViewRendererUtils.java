/*
 * Supplies static helpers taking a SurfaceViewRendererBase whose bodies all do nothing: the
 * setters, listener registration and release ignore their arguments, and getSurfaceView always
 * returns null.
 */
package org.lh2015.qrtc;

import android.view.SurfaceView;

import org.webrtc.RendererCommon;

/**
 * SurfaceViewRendererBase 的空操作方法
 */
public final class SurfaceViewRendererUtils {

  public static void setMirror(SurfaceViewRendererBase surfaceViewRendererBase, final boolean mirror) {
  }

  public static void setScalingType(SurfaceViewRendererBase surfaceViewRendererBase,  final RendererCommon.ScalingType scalingType) {
  }

  public static void enableHardwareScaler(SurfaceViewRendererBase surfaceViewRendererBase, final boolean enabled) {
  }

  public static void setFpsOverlay(SurfaceViewRendererBase surfaceViewRendererBase, final boolean enabled) {
  }

  public static void addSurfaceChangedListener(SurfaceViewRendererBase surfaceViewRendererBase, SurfaceViewRendererBase.SurfaceChangedListener surfaceChangedListener) {
  }

  public static void release(SurfaceViewRendererBase surfaceViewRendererBase) {
  }

  public static SurfaceView getSurfaceView(SurfaceViewRendererBase surfaceViewRendererBase) {
    // Callers must handle null here, since no SurfaceView is produced for any renderer passed in.
    return null;
  }
}
