// Stand-in for the native library "meeting": how its desktop share asks the RTC layer for the screen capturer.
package org.lh2015.qrtc;

import java.util.List;

import org.lh2015.engine.Jni;
import org.webrtc.CameraEnumerationAndroid;
import org.webrtc.ScreenCapturerAndroid;

/**
 * While a desktop share runs, the engine holds the screen capturer that the capturer factory made
 * with the stored permission, started at the one format the factory offers for the screen.
 */
public final class DesktopShareCapturer {
    private static VideoCapturerFactory factory;
    private static VideoCapturerModule capturer;

    private DesktopShareCapturer() {}

    /** A capturer of the RTC layer as it is now: one freed with an earlier RTC layer is gone. */
    private static boolean running() {
        if (factory != Jni.get(QRtcClient.class, "videoCapturerFactory")) {
            capturer = null;
        }
        return capturer != null;
    }

    /**
     * Asks the RTC layer for a screen capturer and starts it; false when there is no RTC layer, no
     * capturer or its grant has ended (the factory then reports the missing permission through its events).
     */
    public static boolean start() {
        if (running()) {
            return true;
        }
        factory = Jni.get(QRtcClient.class, "videoCapturerFactory");
        if (factory == null) {
            return false;
        }
        capturer = Jni.call(factory, "createScreenCapturerModule");
        if (capturer == null) {
            return false;
        }
        List<CameraEnumerationAndroid.CaptureFormat> formats = Jni.call(factory, "getScreenSupportedFormats");
        CameraEnumerationAndroid.CaptureFormat format = formats.get(0);
        capturer.startCapture(format.width, format.height, format.maxFramerate / 1000);
        if (!Jni.<ScreenCapturerAndroid>get(capturer, "videoCapturer").isCapturing()) {
            capturer.release();
            capturer = null;
            return false;
        }
        return true;
    }

    /** Releases the screen capturer; false when no desktop share runs. */
    public static boolean stop() {
        if (!running()) {
            return false;
        }
        capturer.release();
        capturer = null;
        return true;
    }
}
