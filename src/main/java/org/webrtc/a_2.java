package org.webrtc;

import android.view.SurfaceHolder;

/**
 * Forwards frames to a Camera1Session.
 */
public final class a_2 implements VideoSink {
    public final Camera1Session b;

    public a_2(Camera1Session camera1Session) {
        this.b = camera1Session;
    }

    /**
     * Only frame delivery does real work here.
     */
    @Override
    public final void onFrame(VideoFrame videoFrame) {
        Camera1Session.a(this.b, videoFrame);
    }

    /**
     * All remaining methods go to t0_2, whose methods do nothing. getSurfaceHolder therefore
     * always returns null and surface callbacks are never called.
     */
    @Override
    public void addSurfaceHolderCallback(VideoSink.SurfaceHolderCallback surfaceHolderCallback) {
        t0_2.a(this, surfaceHolderCallback);
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return t0_2.b(this);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        t0_2.c(this, width, height);
    }

    @Override
    public void removeSurfaceHolderCallback(VideoSink.SurfaceHolderCallback surfaceHolderCallback) {
        t0_2.d(this, surfaceHolderCallback);
    }

    @Override
    public void setPreviewDisplay(boolean display) {
        t0_2.e(this, display);
    }
}
