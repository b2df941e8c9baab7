// Stand-in for the maker's WebRTC fork (org.webrtc): plain, called members only.
package org.webrtc;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

/**
 * A SurfaceView that is a VideoSink: it lays out by the video size and its scaling type, and
 * raises its surface events to the registered callbacks with itself as the sink. There is no EGL
 * renderer behind it, so frames are not drawn.
 */
public class SurfaceViewRenderer extends SurfaceView implements SurfaceHolder.Callback, VideoSink {
  private final ArrayList<SurfaceHolderCallback> callbacks = new ArrayList<>();
  private final RendererCommon.VideoLayoutMeasure videoLayoutMeasure =
      new RendererCommon.VideoLayoutMeasure();
  private EglBase.Context sharedContext;
  private SurfaceHolder surfaceHolder;
  private int frameWidth;
  private int frameHeight;
  private boolean enableFixedSize;
  private boolean mirror;

  public SurfaceViewRenderer(Context context) {
    super(context);
    getHolder().addCallback(this);
  }

  public SurfaceViewRenderer(Context context, AttributeSet attrs) {
    super(context, attrs);
    getHolder().addCallback(this);
  }

  public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
    this.sharedContext = sharedContext;
  }

  public void release() {
    sharedContext = null;
  }

  public void setScalingType(RendererCommon.ScalingType scalingType) {
    videoLayoutMeasure.setScalingType(scalingType);
    requestLayout();
  }

  /** With the scaler on, the surface keeps the video size and is scaled to the view. */
  public void setEnableHardwareScaler(boolean enabled) {
    enableFixedSize = enabled;
    updateSurfaceSize();
  }

  public void setMirror(boolean mirror) {
    // Nothing reads this flag here; upstream WebRTC passes it to its EGL renderer, which mirrors
    // frames as it draws them.
    this.mirror = mirror;
  }

  private void updateSurfaceSize() {
    if (enableFixedSize && frameWidth != 0 && frameHeight != 0) {
      // Upstream WebRTC crops the frame size to the view's aspect ratio and caps it at the view's
      // size before fixing it; here the raw video size is used.
      getHolder().setFixedSize(frameWidth, frameHeight);
    } else {
      getHolder().setSizeFromLayout();
    }
  }

  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    final Point size = videoLayoutMeasure.measure(widthSpec, heightSpec, frameWidth, frameHeight);
    setMeasuredDimension(size.x, size.y);
  }

  @Override
  public void onFrame(VideoFrame frame) {
    // No EGL renderer draws here: the frame is dropped.
  }

  @Override
  public void onVideoSizeChanged(int width, int height) {
    frameWidth = width;
    frameHeight = height;
    updateSurfaceSize();
    requestLayout();
  }

  @Override
  public void addSurfaceHolderCallback(SurfaceHolderCallback callback) {
    callbacks.add(callback);
  }

  @Override
  public void removeSurfaceHolderCallback(SurfaceHolderCallback callback) {
    callbacks.remove(callback);
  }

  /** Null until the surface is created and again once it is destroyed. */
  @Override
  public SurfaceHolder getSurfaceHolder() {
    return surfaceHolder;
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    surfaceHolder = holder;
    for (SurfaceHolderCallback callback : callbacks) {
      callback.surfaceCreated(this, holder);
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    for (SurfaceHolderCallback callback : callbacks) {
      callback.surfaceChanged(this, holder, format, width, height);
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    for (SurfaceHolderCallback callback : callbacks) {
      callback.surfaceDestroyed(this, holder);
    }
    surfaceHolder = null;
  }
}
