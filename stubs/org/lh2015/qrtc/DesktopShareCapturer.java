// Stand-in for the native library "meeting": how its desktop share asks the RTC layer for the screen capturer.
package org.lh2015.qrtc;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.webrtc.CameraEnumerationAndroid;

/**
 * While a desktop share runs, the engine holds the screen capturer that the capturer factory made
 * with the stored permission, started at the one format the factory offers for the screen.
 */
public final class DesktopShareCapturer {
    private static VideoCapturerFactory factory;
    private static VideoCapturerModule capturer;

    private DesktopShareCapturer() {}

    /** What JNI reaches whatever its access: a static field or a method of no parameters. */
    @SuppressWarnings("unchecked")
    private static <T> T reach(Class<?> type, Object target, String name) {
        try {
            if (target == null) {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(null);
            }
            Method method = type.getDeclaredMethod(name);
            method.setAccessible(true);
            return (T) method.invoke(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A capturer of the RTC layer as it is now: one freed with an earlier RTC layer is gone. */
    private static boolean running() {
        if (factory != reach(QRtcClient.class, null, "videoCapturerFactory")) {
            capturer = null;
        }
        return capturer != null;
    }

    /**
     * Asks the RTC layer for a screen capturer and starts it; false when there is no RTC layer or
     * no capturer (the factory then reports the missing permission through its events).
     */
    public static boolean start() {
        if (running()) {
            return true;
        }
        factory = reach(QRtcClient.class, null, "videoCapturerFactory");
        if (factory == null) {
            return false;
        }
        capturer = reach(VideoCapturerFactory.class, factory, "createScreenCapturerModule");
        if (capturer == null) {
            return false;
        }
        List<CameraEnumerationAndroid.CaptureFormat> formats = reach(VideoCapturerFactory.class, factory, "getScreenSupportedFormats");
        CameraEnumerationAndroid.CaptureFormat format = formats.get(0);
        capturer.startCapture(format.width, format.height, format.maxFramerate / 1000);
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
