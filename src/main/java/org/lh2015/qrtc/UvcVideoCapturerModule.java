/*
 * Captures from the shared UVC wrapper into this module's own VideoSource by opening one wrapper
 * stream on demand. startCapture records size and frame rate, which requestStream(true) then uses
 * to open the stream and attach a filtering observer. requestStream(false) or stopCapture detaches
 * the observer and closes the stream.
 */
package org.lh2015.qrtc;

import org.webrtc.VideoSink;
import org.webrtc.VideoSource;

class UvcVideoCapturerModule extends VideoCapturerModule {
    private final UvcWrapper uvcInstance;
    private final UvcWrapper.OnStreamAvailableObserver observer;
    /**
     * True exactly while this module has a stream open and its observer attached, which stops a
     * stream from being opened or closed twice.
     */
    private boolean requestFrame;
    private int captureWidth;
    private int captureHeight;
    private int captureFrameRate;
    private int captureStreamId;

    public UvcVideoCapturerModule(UvcWrapper uvcInstance, VideoSource videoSource) {
        super(videoSource);
        // Forward only frames of the stream opened by this module while frames are requested
        observer = (streamId, buffer, width, height) -> {
            if (!requestFrame)
                return;
            if (captureStreamId != streamId)
                return;
            this.videoSource.getCapturerObserver().onStreamCaptured(streamId, buffer, width, height);
        };
        this.uvcInstance = uvcInstance;
        this.requestFrame = false;
    }

    @Override
    void onRelease() {

    }

    @Override
    void maybeRestart() {

    }

    @Override
    void setPreviewDisplay(VideoSink sink) {
        uvcInstance.setPreviewDisplay(sink);
    }

    @Override
    void requestStream(boolean needFrame) {
        if (needFrame == requestFrame)
            return;
        requestFrame = needFrame;
        if (needFrame) {
            // Bitrate scales from 4096 at 30 fps using integer math: 15 fps gives 2048 and 10 fps
            // gives 1365. Size and rate stay 0 until startCapture runs. The id is stored before
            // the observer is added, so the filter compares against it from the first frame.
            captureStreamId = uvcInstance.openStream(captureWidth, captureHeight, 0, captureFrameRate,
                    captureFrameRate * 4096 / 30, 0, 100);
            uvcInstance.addStreamAvailableObserver(observer);
        } else {
            uvcInstance.removeStreamAvailableObserver(observer);
            uvcInstance.closeStream(captureStreamId);
        }
    }

    @Override
    void startCapture(int width, int height, int fps) {
        captureWidth = width;
        captureHeight = height;
        captureFrameRate = fps;
        uvcInstance.startCapture();
    }

    @Override
    void stopCapture() {
        // Closes a stream that is still requested and clears the flag, so a later
        // requestStream(true) opens a new one.
        if(requestFrame) {
            uvcInstance.removeStreamAvailableObserver(observer);
            uvcInstance.closeStream(captureStreamId);
            requestFrame = false;
        }
        uvcInstance.stopCapture();
    }
}
