// Stand-in for the native library "meeting": QRtcFactory's natives, as a Robolectric shadow.
package org.lh2015.qrtc;

import android.content.Context;

import java.util.List;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.webrtc.CameraEnumerationAndroid;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;

@Implements(QRtcFactory.class)
public class ShadowQRtcFactory {
    /** The capturer factory of the factory last created, which the engine asks about cameras. */
    private static VideoCapturerFactory capturers;

    @Implementation
    protected static QRtcFactory nativeCreateFactory(Context context, QRtcFactory.Options options, long nativeAudioDeviceModule,
            long encoder, long decoder, VideoCapturerFactory videoCapturerFactory, VideoEncoderFactory videoEncoderFactory,
            VideoDecoderFactory videoDecoderFactory, long audioProcessor) {
        long factory = Engine.create();
        Engine.set(factory, "front", options.isFrontFacingCameraActive());
        capturers = videoCapturerFactory;
        return new QRtcFactory(factory);
    }

    @Implementation
    protected static void nativeFreeFactory(long factory) {
        Engine.free(factory);
        capturers = null;
    }

    @Implementation
    protected static boolean nativeFrontFacingCameraIsActive(long factory) {
        return Engine.get(factory, "front", false);
    }

    @Implementation
    protected static boolean nativeSwitchCamera(long factory) {
        Engine.set(factory, "front", !Engine.get(factory, "front", false));
        return true;
    }

    public static List<String> getDeviceNames() {
        return capturers.getDeviceNames();
    }

    public static boolean isFrontFacing(String deviceName) {
        return capturers.isFrontFacing(deviceName);
    }

    public static List<CameraEnumerationAndroid.CaptureFormat> getCameraSupportedFormats(String deviceName) {
        return capturers.getCameraSupportedFormats(deviceName);
    }
}
