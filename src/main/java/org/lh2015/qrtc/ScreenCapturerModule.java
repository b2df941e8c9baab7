/*
 * Wraps ScreenCapturerAndroid as a VideoCapturerModule that feeds screen frames into the given
 * VideoSource's capturer observer. The constructor creates a SurfaceTextureHelper on its own
 * thread and initializes the capturer with it. startCapture and stopCapture toggle a stopped flag
 * and remember the last size and frame rate, so maybeRestart can resume with the same format.
 * requestStream and setPreviewDisplay are empty for screen capture.
 */
package org.lh2015.qrtc;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;

import org.webrtc.EglBase;
import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;

class ScreenCapturerModule extends VideoCapturerModule {
    private static final String SCREEN_CAPTURE_THREAD_NAME = "ScreenCaptureThread";
    private final VideoCapturer videoCapturer;
    private final SurfaceTextureHelper surfaceTextureHelper;
    private boolean videoCapturerStopped;
    private int captureWidth;
    private int captureHeight;
    private int captureFrameRate;

    ScreenCapturerModule(Context context, EglBase.Context eglContext, Intent mediaProjectionData, MediaProjection.Callback callback, VideoSource videoSource) {
        super(videoSource);
        videoCapturer = new ScreenCapturerAndroid(mediaProjectionData, callback);
        // The module starts stopped, and the zero format values are replaced on the first
        // startCapture.
        videoCapturerStopped = true;
        captureWidth = 0;
        captureHeight = 0;
        captureFrameRate = 0;
        surfaceTextureHelper = SurfaceTextureHelper.create(SCREEN_CAPTURE_THREAD_NAME, eglContext);
        videoCapturer.initialize(surfaceTextureHelper, context, videoSource.getCapturerObserver());
    }

    @Override
    void maybeRestart() {
        // This restarts only while capture is marked running, reusing the stored width, height and
        // frame rate.
        if (!videoCapturerStopped) videoCapturer.startCapture(captureWidth, captureHeight, captureFrameRate);
    }

    @Override
    void onRelease() {
        // Capture is stopped before the capturer and its texture helper are disposed.
        stopCapture();
        videoCapturer.dispose();
        if (surfaceTextureHelper != null) surfaceTextureHelper.dispose();
    }

    @Override
    void requestStream(boolean needFrame) {
    }

    @Override
    void setPreviewDisplay(VideoSink videoSink) {
    }

    @Override
    void startCapture(int width, int height, int frameRate) {
        // A call while already running is ignored, so changing the format needs stopCapture first.
        if (!videoCapturerStopped) return;
        captureWidth = width;
        captureHeight = height;
        captureFrameRate = frameRate;
        videoCapturerStopped = false;
        videoCapturer.startCapture(width, height, frameRate);
    }

    @Override
    void stopCapture() {
        if (videoCapturerStopped) return;
        // The flag is set before stopping, so an interrupted stop still leaves the module marked
        // stopped. The checked exception is rethrown unchecked.
        videoCapturerStopped = true;
        try {
            videoCapturer.stopCapture();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
