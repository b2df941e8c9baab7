/*
 * Adapts a Camera2Session capture callback to the VideoSink interface by passing each frame and
 * the held callback to the static CaptureSessionCallback.deliverFrame, so frames take the same
 * path as the session's own.
 */
package org.webrtc;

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
}
