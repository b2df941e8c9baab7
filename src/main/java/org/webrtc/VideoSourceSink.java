package org.webrtc;

import android.view.SurfaceHolder;

/**
 * Forwards frames to a VideoSource.
 */
public final class VideoSourceSink implements VideoSink {
    public final VideoSource source;

    public VideoSourceSink(VideoSource videoSource) {
        this.source = videoSource;
    }

    /**
     * Only frame delivery reaches the video source.
     */
    @Override
    public final void onFrame(VideoFrame videoFrame) {
        VideoSource.deliverFrame(this.source, videoFrame);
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
