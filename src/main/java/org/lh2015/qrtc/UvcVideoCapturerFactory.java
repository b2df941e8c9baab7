/*
 * Adapts a single UVC camera, reached through one UvcWrapper, to the VideoCapturerFactory contract
 * under the one device name "LocalCamera". The constructor registers an observer so that every
 * stream the wrapper reports is pushed into the factory's own VideoSource, whose native track
 * source getNativeVideoTrackSource returns. Capturer modules get a separate VideoSource but share
 * the same wrapper. Stream, bitrate, frame-rate and key calls pass straight through to the
 * wrapper.
 */
package org.lh2015.qrtc;

import android.content.Context;

import com.mingri.uvc.Uvc;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.webrtc.CameraEnumerationAndroid;
import org.webrtc.EglBase;
import org.webrtc.VideoSource;

/**
 * Uvc摄像头
 */
class UvcVideoCapturerFactory extends VideoCapturerFactory {
    private static final String DeviceName = "LocalCamera";
    /**
     * This one wrapper instance is handed to every module that createCameraCapturerModule builds,
     * so the modules and this factory all call into the same object.
     */
    private final UvcWrapper uvcInstance = new UvcWrapper();
    private final VideoSource videoSource;
    /**
     * Set by dispose so that a repeated call does not dispose the wrapper and the video source a
     * second time.
     */
    boolean disposed;

    public UvcVideoCapturerFactory(Context application, EglBase.Context eglContext,
                                   ExecutorService executorService,
                                   VideoCapturerFactory.VideoCapturerFactoryEvents events) {
        super(application, eglContext, executorService, events);
        videoSource = new VideoSource(nativeCreateVideoSource(false, true));
        // Frames of any stream id, including streams opened by callers through openStream, go into
        // this source, with no filtering by stream as the module's observer does.
        uvcInstance.addStreamAvailableObserver((streamId, buffer, width, height) -> videoSource.getCapturerObserver()
                .onStreamCaptured(streamId, buffer, width, height));
    }

    @Override
    void dispose() {
        if (disposed) {
            return;
        }
        disposed = true;
        uvcInstance.dispose();
        videoSource.dispose();
    }

    @Override
    boolean isCaptureStream() {
        return true;
    }

    @Override
    boolean isSupportEncode() {
        return true;
    }

    @Override
    List<String> getDeviceNames() {
        ArrayList<String> list = new ArrayList<>();
        list.add(DeviceName);
        return list;
    }

    @Override
    boolean hasCaptureSession() {
        return false;
    }

    @Override
    boolean isFrontFacing(String deviceName) {
        // Only the single UVC device reports as front facing; the match ignores case, and a null
        // name throws NullPointerException.
        return deviceName.equalsIgnoreCase(DeviceName);
    }

    @Override
    List<CameraEnumerationAndroid.CaptureFormat> getCameraSupportedFormats(String deviceName) {
        List<CameraEnumerationAndroid.CaptureFormat> list = new ArrayList<>();
        if (!deviceName.equalsIgnoreCase(DeviceName)) {
            return list;
        }
        // The list is still empty here, so size index 0 is always tried; the checks then try
        // indices 1 and 2 only while nothing has been found, returning at most one format, e.g.
        // index 0 gives null and index 1 gives 1280x720, so the result is that single 1280x720
        // entry.
        if (list.isEmpty()) {
            Uvc.Size size = uvcInstance.getSupportVideoSize((byte) 0);
            if (size != null) {
                // The range 1000 to 30000 is in CaptureFormat's thousandths-of-a-frame units,
                // meaning 1 to 30 fps.
                list.add(new CameraEnumerationAndroid.CaptureFormat(size.width, size.height, 1000, 30000));
            }
        }
        if (list.isEmpty()) {
            Uvc.Size size = uvcInstance.getSupportVideoSize((byte) 1);
            if (size != null) {
                list.add(new CameraEnumerationAndroid.CaptureFormat(size.width, size.height, 1000, 30000));
            }
        }
        if (list.isEmpty()) {
            Uvc.Size size = uvcInstance.getSupportVideoSize((byte) 2);
            if (size != null) {
                list.add(new CameraEnumerationAndroid.CaptureFormat(size.width, size.height, 1000, 30000));
            }
        }
        return list;
    }

    @Override
    List<CameraEnumerationAndroid.CaptureFormat> getCameraSupportedEncodeFormats(String deviceName) {
        List<CameraEnumerationAndroid.CaptureFormat> list = new ArrayList<>();
        if (!deviceName.equalsIgnoreCase(DeviceName)) {
            return list;
        }
        // Unlike getCameraSupportedFormats, every index from 0 to 2 with a non-null size adds an
        // entry, giving zero to three formats in index order, repeats included.
        Uvc.Size size1 = uvcInstance.getSupportVideoSize((byte) 0);
        if (size1 != null) {
            list.add(new CameraEnumerationAndroid.CaptureFormat(size1.width, size1.height, 1000, 30000));
        }
        Uvc.Size size2 = uvcInstance.getSupportVideoSize((byte) 1);
        if (size2 != null) {
            list.add(new CameraEnumerationAndroid.CaptureFormat(size2.width, size2.height, 1000, 30000));
        }
        Uvc.Size size3 = uvcInstance.getSupportVideoSize((byte) 2);
        if (size3 != null) {
            list.add(new CameraEnumerationAndroid.CaptureFormat(size3.width, size3.height, 1000, 30000));
        }
        return list;
    }

    @Override
    void onKeyDown(int keyCode) {
        uvcInstance.onKeyDown(keyCode);
    }

    @Override
    void onKeyUp(int keyCode) {
        uvcInstance.onKeyUp(keyCode);
    }

    @Override
    long getNativeVideoTrackSource() {
        return videoSource.getNativeVideoTrackSource();
    }

    @Override
    VideoCapturerModule createCameraCapturerModule(String deviceName) {
        if (!deviceName.equalsIgnoreCase(DeviceName)) {
            return null;
        }
        // Each module gets a fresh VideoSource, fed only through its own observer, while sharing
        // this factory's wrapper; other device names yield null.
        return new UvcVideoCapturerModule(uvcInstance, new VideoSource(nativeCreateVideoSource(false, true)));
    }

    @Override
    void requestKeyFrame(int streamId) {
        uvcInstance.requestKeyFrame(streamId);
    }

    @Override
    void setBitrate(int streamId, int targetBitrate, int maxBitrate) {
        uvcInstance.setBitrate(streamId, targetBitrate, maxBitrate);
    }

    @Override
    void setFrameRate(int streamId, int frameRate) {
        uvcInstance.setFrameRate(streamId, frameRate);
    }

    @Override
    int openStream(int width, int height, int rcMode, int frameRate, int bitrate, int qp, int keyFrameInterval) {
        // The returned stream id is the value that requestKeyFrame, setBitrate, setFrameRate and
        // closeStream take.
        return uvcInstance.openStream(width, height, rcMode, frameRate, bitrate, qp, keyFrameInterval);
    }

    @Override
    void closeStream(int streamId) {
        uvcInstance.closeStream(streamId);
    }
}
