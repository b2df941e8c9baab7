/*
 * Chooses Camera2 when the device supports it, otherwise Camera1, and builds one capturer module
 * per camera name. Each module gets its own native-backed VideoSource and is tracked in modules
 * until it releases itself. Device names, formats and facing come from the enumerator. The stream
 * and encoding methods are inert: no capture session, no encoded formats, openStream returns 0 and
 * the track source is 0.
 */
package org.lh2015.qrtc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerationAndroid;
import org.webrtc.CameraEnumerator;
import org.webrtc.EglBase;
import org.webrtc.Logging;
import org.webrtc.VideoSource;

public class AndroidVideoCapturerFactory extends VideoCapturerFactory {
    private final CameraEnumerator enumerator;

    public AndroidVideoCapturerFactory(Context applicationContext, EglBase.Context sharedContext, ExecutorService executor, VideoCapturerFactoryEvents events) {
        super(applicationContext, sharedContext, executor, events);
        if (Camera2Enumerator.isSupported(applicationContext)) {
            enumerator = new Camera2Enumerator(applicationContext);
        } else {
            // The true argument selects capture to a texture.
            enumerator = new Camera1Enumerator(true);
        }
    }

    @Override
    boolean hasCaptureSession() {
        return false;
    }

    @Override
    VideoCapturerModule createCameraCapturerModule(String name) {
        for (String deviceName : enumerator.getDeviceNames()) {
            // Names match case-insensitively. The enumerated spelling is then used to open the
            // camera and as the key in modules.
            if (deviceName.equalsIgnoreCase(name)) {
                Logging.d("QRtc", enumerator.isFrontFacing(deviceName) ? "Creating front facing camera capturer." : "Creating back facing camera capturer.");
                VideoCapturerModule module = new AndroidVideoCapturerModule(applicationContext, sharedContext, executor, enumerator, deviceName, new AndroidVideoCapturerModule.Callback() {
                    @Override
                    public void onRelease(String releaseDevName) {
                        // Removes the module by its own device name, the same key used in put.
                        modules.remove(releaseDevName);
                    }
                }, new VideoSource(nativeCreateVideoSource(false, true)));
                modules.put(deviceName, module);
                return module;
            }
        }
        return null;
    }

    @Override
    List<String> getDeviceNames() {
        // Copies the names into a new list in the enumerator's order.
        String[] deviceNames = enumerator.getDeviceNames();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < deviceNames.length; i++) {
            names.add(deviceNames[i]);
        }
        return names;
    }

    @Override
    List<CameraEnumerationAndroid.CaptureFormat> getCameraSupportedEncodeFormats(String name) {
        // Returns null rather than an empty list, so callers need to handle null.
        return null;
    }

    @Override
    List<CameraEnumerationAndroid.CaptureFormat> getCameraSupportedFormats(String name) {
        return enumerator.getSupportedFormats(name);
    }

    @Override
    boolean isFrontFacing(String name) {
        return enumerator.isFrontFacing(name);
    }

    @Override
    boolean isCaptureStream() {
        return false;
    }

    @Override
    int openStream(int width, int height, int rcMode, int frameRate, int bitrate, int qp, int keyFrameInterval) {
        return 0;
    }

    @Override
    void closeStream(int streamId) {}

    @Override
    void requestKeyFrame(int streamId) {}

    @Override
    void setBitrate(int streamId, int startBitrate, int maxBitrate) {}

    @Override
    void setFrameRate(int streamId, int maxFramerate) {}

    @Override
    long getNativeVideoTrackSource() {
        return 0;
    }

    @Override
    boolean isSupportEncode() {
        return false;
    }
}
