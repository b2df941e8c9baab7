/*
 * Adapts a VideoSource to the VideoSink interface by passing each frame and the held source to the
 * static VideoSource.deliverFrame.
 */
package org.webrtc;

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
}
