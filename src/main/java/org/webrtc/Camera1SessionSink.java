package org.webrtc;

import android.view.SurfaceHolder;

/**
 * Forwards frames to a Camera1Session.
 */
public final class Camera1SessionSink implements VideoSink {
    public final Camera1Session session;

    public Camera1SessionSink(Camera1Session camera1Session) {
        this.session = camera1Session;
    }

    /**
     * Only frame delivery does real work here.
     */
    @Override
    public final void onFrame(VideoFrame videoFrame) {
        Camera1Session.deliverFrame(this.session, videoFrame);
    }

    /**
     * All remaining methods go to VideoSinkDefaults, whose methods do nothing. getSurfaceHolder
     * therefore always returns null and surface callbacks are never called.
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
