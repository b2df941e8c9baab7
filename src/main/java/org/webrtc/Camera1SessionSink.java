/*
 * Adapts a Camera1Session to the VideoSink interface by passing each frame and the held session to
 * the static Camera1Session.deliverFrame.
 */
package org.webrtc;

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
}
