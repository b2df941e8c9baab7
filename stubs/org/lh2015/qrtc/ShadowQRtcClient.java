// Stand-in for the native library "meeting": QRtcClient's natives, as a Robolectric shadow.
package org.lh2015.qrtc;

import java.util.ArrayList;
import java.util.List;

import org.lh2015.engine.Engine;
import org.lh2015.engine.Jni;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The RTC engine of the camera preview: it builds its factory on start and frees it on stop, and
 * keeps each capture source with the format it captures in and the renderers it feeds.
 */
@Implements(QRtcClient.class)
public class ShadowQRtcClient {
    @Implementation
    protected static boolean nativeStart() {
        Jni.call(QRtcClient.class, "createQRtcFactory");
        return true;
    }

    @Implementation
    protected static void nativeStop() {
        Jni.call(QRtcClient.class, "freeQRtcFactory");
    }

    @Implementation
    protected static long nativeCreateVideoCaptureSource() {
        long source = Engine.create();
        Engine.set(source, "renderers", new ArrayList<Long>());
        return source;
    }

    @Implementation
    protected static void nativeStartVideoCaptureSource(long captureSource, int captureWidth, int captureHeight, int captureFps) {
        Engine.set(captureSource, "format", List.of(captureWidth, captureHeight, captureFps));
    }

    @Implementation
    protected static void nativeStopVideoCaptureSource(long captureSource) {
        Engine.set(captureSource, "format", null);
    }

    @Implementation
    protected static void nativeFreeVideoCaptureSource(long captureSource) {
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
