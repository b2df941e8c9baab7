// Stand-in for the native library "meeting": QRtcFactory's natives, as a Robolectric shadow.
package org.lh2015.qrtc;

import android.content.Context;

import java.util.List;
import java.util.stream.Collectors;

import org.lh2015.engine.Engine;
import org.lh2015.meeting.conf.api.ShadowConfBase;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.webrtc.CameraEnumerationAndroid;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;

/**
 * The factory keeps which facing is wanted; the active camera is the capturer factory's first
 * camera of that facing, or its first camera when none faces that way, and the active facing is
 * that camera's. A switch turns to the other facing only when a camera faces that way. A camera
 * removed before init (ShadowConfBase) counts for neither.
 */
@Implements(QRtcFactory.class)
public class ShadowQRtcFactory {
    /** The capturer factory of the factory last created, which the engine asks about cameras. */
    private static VideoCapturerFactory capturers;
    private static long factory;

    @Implementation
    protected static QRtcFactory nativeCreateFactory(Context context, QRtcFactory.Options options, long nativeAudioDeviceModule,
            long encoder, long decoder, VideoCapturerFactory videoCapturerFactory, VideoEncoderFactory videoEncoderFactory,
            VideoDecoderFactory videoDecoderFactory, long audioProcessor) {
        factory = Engine.create();
        Engine.set(factory, "front", options.isFrontFacingCameraActive());
        capturers = videoCapturerFactory;
        return new QRtcFactory(factory);
    }

    @Implementation
    protected static void nativeFreeFactory(long factory) {
        Engine.free(factory);
        capturers = null;
        ShadowQRtcFactory.factory = 0;
    }

    @Implementation
    protected static boolean nativeFrontFacingCameraIsActive(long factory) {
        String camera = activeCamera();
        return camera != null && capturers.isFrontFacing(camera);
    }

    @Implementation
    protected static boolean nativeSwitchCamera(long factory) {
        boolean front = nativeFrontFacingCameraIsActive(factory);
        for (String deviceName : cameras()) {
            if (capturers.isFrontFacing(deviceName) != front) {
                Engine.set(factory, "front", !front);
                return true;
            }
        }
        return false;
    }

    static VideoCapturerFactory capturers() {
        return capturers;
    }

    /** Whether the RTC layer's factory is built. */
    public static boolean built() {
        return capturers != null;
    }

    /** The cameras, none while no factory is built. */
    public static List<String> getDeviceNames() {
        return capturers == null ? List.of() : capturers.getDeviceNames();
    }

    /** The cameras the engine may use: those not removed before init. */
    private static List<String> cameras() {
        return getDeviceNames().stream().filter(name -> !ShadowConfBase.removedDevices.contains(name)).collect(Collectors.toList());
    }

    public static boolean isFrontFacing(String deviceName) {
        return capturers.isFrontFacing(deviceName);
    }

    public static List<CameraEnumerationAndroid.CaptureFormat> getCameraSupportedFormats(String deviceName) {
        return capturers.getCameraSupportedFormats(deviceName);
    }

    /** The camera that captures, or null when there is none. */
    public static String activeCamera() {
        List<String> names = cameras();
        boolean front = Engine.get(factory, "front", false);
        for (String deviceName : names) {
            if (capturers.isFrontFacing(deviceName) == front) {
                return deviceName;
            }
        }
        return names.isEmpty() ? null : names.get(0);
    }
}
