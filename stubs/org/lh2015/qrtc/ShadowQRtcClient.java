// Stand-in for the native library "meeting": QRtcClient's natives, as a Robolectric shadow.
package org.lh2015.qrtc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.lh2015.engine.Engine;
import org.lh2015.engine.Jni;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The RTC engine: one for the conference client and the camera preview's start, which builds its
 * factory for whichever comes first and frees it after the last stops. It keeps each capture
 * source with the format it captures in and the renderers it feeds; a started source captures
 * from the active camera through the capturer module that the capturer factory creates for it.
 */
@Implements(QRtcClient.class)
public class ShadowQRtcClient {
    private static final HashSet<String> users = new HashSet<>();
    /** The capturer module of each capturing source. */
    private static final HashMap<Long, VideoCapturerModule> modules = new HashMap<>();

    /** The RTC layer is used by that user ("conf" or "rtc"); the first builds it. */
    public static void use(String user) {
        if (users.isEmpty()) {
            Jni.call(QRtcClient.class, "createQRtcFactory");
        }
        users.add(user);
    }

    /** That user no longer uses the RTC layer; after the last, it stops capturing (cameras and screen) and is freed. */
    public static void leave(String user) {
        if (users.remove(user) && users.isEmpty()) {
            List.copyOf(modules.keySet()).forEach(ShadowQRtcClient::stopCapture);
            DesktopShareCapturer.stop();
            Jni.call(QRtcClient.class, "freeQRtcFactory");
        }
    }

    @Implementation
    protected static boolean nativeStart() {
        use("rtc");
        return true;
    }

    @Implementation
    protected static void nativeStop() {
        leave("rtc");
    }

    private static void startCapture(long captureSource) {
        String camera = ShadowQRtcFactory.activeCamera();
        VideoCapturerModule module = camera == null ? null : ShadowQRtcFactory.capturers().createCameraCapturerModule(camera);
        if (module != null) {
            List<Integer> format = Engine.get(captureSource, "format", null);
            module.startCapture(format.get(0), format.get(1), format.get(2));
            modules.put(captureSource, module);
        }
    }

    private static void stopCapture(long captureSource) {
        VideoCapturerModule module = modules.remove(captureSource);
        if (module != null) {
            module.stopCapture();
            module.release();
        }
    }

    /** The factory has switched the active camera: capturing sources go on from the new one. */
    @Implementation
    protected static void nativeSwitchCamera() {
        for (long captureSource : List.copyOf(modules.keySet())) {
            stopCapture(captureSource);
            startCapture(captureSource);
        }
    }

    @Implementation
    protected static long nativeCreateVideoCaptureSource() {
        long source = Engine.create();
        Engine.set(source, "renderers", new ArrayList<Long>());
        return source;
    }

    @Implementation
    protected static void nativeStartVideoCaptureSource(long captureSource, int captureWidth, int captureHeight, int captureFps) {
        stopCapture(captureSource);
        Engine.set(captureSource, "format", List.of(captureWidth, captureHeight, captureFps));
        startCapture(captureSource);
    }

    @Implementation
    protected static void nativeStopVideoCaptureSource(long captureSource) {
        stopCapture(captureSource);
        Engine.set(captureSource, "format", null);
    }

    @Implementation
    protected static void nativeFreeVideoCaptureSource(long captureSource) {
        stopCapture(captureSource);
        Engine.free(captureSource);
    }

    @Implementation
    protected static long nativeCreateVideoRenderer(long surface) {
        return Engine.create();
    }

    @Implementation
    protected static void nativeFreeVideoRenderer(long videoRenderer) {
        Engine.free(videoRenderer);
    }

    @Implementation
    protected static void nativeAddRendererToVideoCaptureSource(long captureSource, long videoRenderer) {
        Engine.<List<Long>>get(captureSource, "renderers", null).add(videoRenderer);
    }

    @Implementation
    protected static void nativeRemoveRendererFromVideoCaptureSource(long captureSource, long videoRenderer) {
        Engine.<List<Long>>get(captureSource, "renderers", null).remove(videoRenderer);
    }
}
