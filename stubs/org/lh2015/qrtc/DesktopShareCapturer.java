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
    private static VideoCapturerModule capturer;

    private DesktopShareCapturer() {}

    /** Whether the held capturer captures: one whose grant ended has stopped. */
    private static boolean capturing() {
        return Jni.<ScreenCapturerAndroid>get(capturer, "videoCapturer").isCapturing();
    }

    /**
     * Asks the RTC layer for a screen capturer and starts it, unless one captures; one whose grant
     * ended is released first. False when there is no RTC layer, no capturer or its grant has ended
     * (the factory then reports the missing permission through its events).
     */
    public static boolean start() {
        if (capturer != null && capturing()) {
            return true;
        }
        stop();
        VideoCapturerFactory factory = Jni.get(QRtcClient.class, "videoCapturerFactory");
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
        if (!capturing()) {
            stop();
            return false;
        }
        return true;
    }

    /** Releases the screen capturer, which stops it; false when no desktop share runs. */
    public static boolean stop() {
        if (capturer == null) {
            return false;
        }
        capturer.release();
        capturer = null;
        return true;
    }
}
