/*
 * Drives one camera through a WebRTC VideoCapturer that feeds the VideoSource given by the
 * factory. Start, stop, restart, error handling and disposal all run as tasks on the shared
 * executor, so the state fields change only there after construction. videoCapturerStopped records
 * whether capture was requested. errorCreated marks a capture stopped by a camera error or
 * disconnect, which maybeRestart resumes with the last saved size and frame rate.
 */
package org.lh2015.qrtc;

import android.content.Context;

import java.util.concurrent.ExecutorService;

import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;

class AndroidVideoCapturerModule extends VideoCapturerModule {

    /**
     * The default onRelease does nothing; the factory overrides it to remove the module from its
     * map.
     */
    public static abstract class Callback {
        public void onRelease(String releaseDevName) {
        }
    }

    private static final String VIDEO_CAPTURE_THREAD_NAME = "CameraCaptureThread";
    private final ExecutorService executor;
    private boolean errorCreated;
    private final String deviceName;
    private final Callback callback;
    private boolean videoCapturerStopped;
    private int captureWidth;
    private int captureHeight;
    private int captureFrameRate;

    private final SurfaceTextureHelper surfaceTextureHelper;
    private final VideoCapturer videoCapturer;

    AndroidVideoCapturerModule(Context applicationContext, EglBase.Context sharedContext, ExecutorService executor, CameraEnumerator enumerator, String deviceName, Callback callback, VideoSource videoSource) {
        super(videoSource);
        this.executor = executor;
        errorCreated = false;
        this.deviceName = deviceName;
        this.callback = callback;
        videoCapturerStopped = true;
        captureWidth = 0;
        captureHeight = 0;
        captureFrameRate = 0;

        // Error and disconnect handling is posted to the executor so it is ordered with the queued
        // start and stop tasks.
        videoCapturer = enumerator.createCapturer(deviceName, new CameraVideoCapturer.CameraEventsHandler() {
            @Override
            public void onCameraError(String errorDescription) {
                AndroidVideoCapturerModule.this.executor.execute(() -> onErrorCreated());
            }

            @Override
            public void onCameraDisconnected() {
                AndroidVideoCapturerModule.this.executor.execute(() -> onErrorCreated());
            }

            @Override
            public void onCameraFreezed(String errorDescription) {

            }

            @Override
            public void onCameraOpening(String cameraName) {

            }

            @Override
            public void onFirstFrameAvailable() {

            }

            @Override
            public void onCameraClosed() {

            }
        });

        // Frames come in through a helper using the shared EGL context. initialize wires the
        // capturer's output to the video source's observer.
        surfaceTextureHelper = SurfaceTextureHelper.create(VIDEO_CAPTURE_THREAD_NAME, sharedContext);
        videoCapturer.initialize(surfaceTextureHelper, applicationContext, videoSource.getCapturerObserver());
    }

    private void onErrorCreated() {
        // Errors after a requested stop are ignored. videoCapturerStopped stays false here, so a
        // later restart can resume.
        if (videoCapturerStopped) {
            return;
        }
        errorCreated = true;
        try {
            videoCapturer.stopCapture();
        } catch (InterruptedException e) {
            // An interruption while stopping is rethrown unchecked from inside the executor task.
            throw new RuntimeException(e);
        }
    }

    private void reStart() {
        // Restarts only if capture is wanted and an error stopped it. For example, after
        // start(640, 480, 30) and a disconnect, startCapture(640, 480, 30) runs again.
        if (videoCapturerStopped || !errorCreated) {
            return;
        }
        errorCreated = false;
        videoCapturer.startCapture(captureWidth, captureHeight, captureFrameRate);
    }

    @Override
    void startCapture(int width, int height, int fps) {
        executor.execute(() -> start(width, height, fps));
    }

    private void start(int width, int height, int fps) {
        // A start while already running is ignored, and its new size and rate are not applied;
        // stop first.
        if (!videoCapturerStopped) {
            return;
        }
        captureWidth = width;
        captureHeight = height;
        captureFrameRate = fps;
        videoCapturerStopped = false;
        videoCapturer.startCapture(captureWidth, captureHeight, captureFrameRate);
    }

    @Override
    void stopCapture() {
        executor.execute(() -> stop());
    }

    private void stop() {
        if (videoCapturerStopped) {
            return;
        }
        videoCapturerStopped = true;
        try {
            videoCapturer.stopCapture();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    void onRelease() {
        // The stop and the disposals are queued on executor, after a start still queued there.
        // The callback runs right away on the calling thread.
        stopCapture();
        executor.execute(() -> videoCapturer.dispose());
        if (surfaceTextureHelper != null) {
            executor.execute(() -> surfaceTextureHelper.dispose());
        }
        if (callback != null) {
            callback.onRelease(deviceName);
        }
    }

    @Override
    void maybeRestart() {
        // Queued, so it runs after any error handling already posted to the executor.
        executor.execute(() -> reStart());
    }

    @Override
    void setPreviewDisplay(VideoSink videoSink) {}

    @Override
    void requestStream(boolean request) {}
}
