/*
 * Wraps an optional target VideoSink so native code gets one handle for it: frames, size changes,
 * preview toggles and surface holder lookups are forwarded when a target exists and dropped
 * otherwise. Surface events from the target are sent again to listeners registered on this
 * wrapper, with the wrapper named as the sink. dispose unhooks the wrapper from the target and
 * frees the native handle.
 */
package org.lh2015.qrtc;

import android.view.SurfaceHolder;

import java.util.ArrayList;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

public class VideoRenderer implements VideoSink {

  private final VideoSink target;
  private final ArrayList<SurfaceHolderCallback> callbacks = new ArrayList<>();
  private final VideoSink.SurfaceHolderCallback callback;
  private final long nativeSink;

  public VideoRenderer(VideoSink target) {
    this.callback = new VideoSink.SurfaceHolderCallback() {
      @Override
      public void surfaceCreated(VideoSink sink, SurfaceHolder surfaceHolder) {
        // Iterating a copy lets a listener add or remove itself during dispatch without a
        // ConcurrentModificationException.
        for (SurfaceHolderCallback callback : new ArrayList<>(callbacks)) {
          callback.surfaceCreated(VideoRenderer.this, surfaceHolder);
        }
      }

      @Override
      public void surfaceChanged(VideoSink sink, SurfaceHolder surfaceHolder, int format, int width, int height) {
        for (SurfaceHolderCallback callback : new ArrayList<>(callbacks)) {
          callback.surfaceChanged(VideoRenderer.this, surfaceHolder, format, width, height);
        }
      }

      @Override
      public void surfaceDestroyed(VideoSink sink, SurfaceHolder surfaceHolder) {
        for (SurfaceHolderCallback callback : new ArrayList<>(callbacks)) {
          callback.surfaceDestroyed(VideoRenderer.this, surfaceHolder);
        }
      }
    };
    this.target = target;
    // The native wrapper is created even with a null target, so dispose still has a handle to
    // free.
    this.nativeSink = nativeWrapSink(this);

    if (target != null) {
      target.addSurfaceHolderCallback(callback);
    }
  }

  @Override
  public void onFrame(VideoFrame videoFrame) {
    if (this.target == null) {
      return;
    }
    target.onFrame(videoFrame);
  }

  @Override
  public void onVideoSizeChanged(int width, int height) {
    if (target != null) {
      target.onVideoSizeChanged(width, height);
    }
  }

  @Override
  public void setPreviewDisplay(boolean display) {
    if (target != null) {
      target.setPreviewDisplay(display);
    }
  }

  @Override
  public void addSurfaceHolderCallback(SurfaceHolderCallback callback) {
    // The list allows duplicates, so a listener added twice is called twice, and each remove drops
    // one occurrence.
    callbacks.add(callback);
  }

  @Override
  public void removeSurfaceHolderCallback(SurfaceHolderCallback callback) {
    callbacks.remove(callback);
  }

  @Override
  public SurfaceHolder getSurfaceHolder() {
    if (target != null) {
      return target.getSurfaceHolder();
    }
    return null;
  }

  public void dispose() {
    if (target != null) {
      // Unhooking stops the target from calling into this wrapper's listeners after disposal.
      target.removeSurfaceHolderCallback(callback);
    }
    nativeFreeSink(nativeSink);
  }

  public long getNativeSink() {
    return this.nativeSink;
  }

  private static native long nativeWrapSink(VideoSink sink);
  private static native void nativeFreeSink(long nativeSink);
}
