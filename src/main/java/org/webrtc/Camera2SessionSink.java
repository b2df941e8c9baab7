package org.webrtc;

import android.view.SurfaceHolder;

/**
 * Forwards frames to a Camera2Session capture callback.
 */
public final class Camera2SessionSink implements VideoSink {
    public final Camera2Session.CaptureSessionCallback callback;

    public Camera2SessionSink(Camera2Session.CaptureSessionCallback captureSessionCallback) {
        this.callback = captureSessionCallback;
    }

    /**
     * Only frame delivery reaches the capture callback.
     */
    @Override
    public final void onFrame(VideoFrame videoFrame) {
        Camera2Session.CaptureSessionCallback.deliverFrame(this.callback, videoFrame);
    }

    /**
     * All remaining methods go to VideoSinkDefaults, whose methods do nothing. getSurfaceHolder
     * therefore always returns null and registered surface callbacks are never called.
     */
    @Override
    public void addSurfaceHolderCallback(VideoSink.SurfaceHolderCallback surfaceHolderCallback) {
        VideoSinkDefaults.addSurfaceHolderCallback(this, surfaceHolderCallback);
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return VideoSinkDefaults.getSurfaceHolder(this);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        VideoSinkDefaults.onVideoSizeChanged(this, width, height);
    }

    @Override
    public void removeSurfaceHolderCallback(VideoSink.SurfaceHolderCallback surfaceHolderCallback) {
        VideoSinkDefaults.removeSurfaceHolderCallback(this, surfaceHolderCallback);
    }

    @Override
    public void setPreviewDisplay(boolean display) {
        VideoSinkDefaults.setPreviewDisplay(this, display);
    }
}
