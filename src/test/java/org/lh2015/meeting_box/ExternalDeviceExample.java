/*
 * Drives the SDK's external media device from a Robolectric test that main can also start as a
 * plain program, printing each result. run() first initializes the SDK with the test application
 * and installs a listener that prints every callback. It then adds a client camera, starts both
 * local exports, feeds one raw frame and one encoded frame, idles the main looper, and adds and
 * removes devices. The id returned when the camera is added is the handle for every later call on
 * it. The main looper is idled after feeding and after removing, so callbacks posted to it run and
 * are printed.
 */
package org.lh2015.meeting_box;

import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.lh2015.meeting.common.Initializer;
import org.lh2015.meeting.conf.api.ConfClient;
import org.lh2015.meeting.conf.api.ConfExternalMediaDevice;
import org.lh2015.meeting.conf.defines.ExternalDevice;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * An app's use of the SDK's external media device (no plugin exposes it), run under Robolectric:
 * it adds a camera that the app feeds itself (-Ddevice=NAME), exports its frames locally, gives it
 * one I420 frame of -Dsize=WxH (read from -Dframe=FILE, or counting bytes 0, 1, 2, ...) and the
 * bytes of -Dencoded=TEXT as an encoded key frame, adds a net render device and removes both.
 * Every listener call is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class ExternalDeviceExample {
    /**
     * Runs the test through JUnitCore so it works from the command line; failure traces go to
     * stdout, and the exit status is 0 only when the test passed.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(ExternalDeviceExample.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * An unset property and an empty one both give the fallback, so -Dframe= behaves as if -Dframe
     * were not given.
     */
    private static String property(String name, String fallback) {
        String value = System.getProperty(name, "");
        return value.isEmpty() ? fallback : value;
    }

    private static String plane(byte[] plane) {
        // Planes longer than 16 bytes print only their length; shorter ones list each byte masked
        // with 0xff so values above 127 don't show as negatives, e.g. {1, -1} prints [1, 255].
        if (plane.length > 16) {
            return plane.length + " bytes";
        }
        StringBuilder bytes = new StringBuilder();
        for (byte b : plane) {
            bytes.append(bytes.length() == 0 ? "[" : ", ").append(b & 0xff);
        }
        return bytes.append("]").toString();
    }

    @Test
    public void run() throws Exception {
        // Initializes the SDK with the Robolectric application before the device API is fetched
        // from ConfClient.
        Initializer.getInstance().initialize(RuntimeEnvironment.getApplication());
        ConfExternalMediaDevice devices = ConfClient.getInstance().confExternalMediaDevice();
        devices.setListener(new ConfExternalMediaDevice.Listener() {
            @Override
            public void onAddExternalDevice(ExternalDevice aDevice) {
                System.out.println("onAddExternalDevice " + aDevice.getName() + " type " + aDevice.getDeviceType());
            }

            @Override
            public void onRemoveExternalDevice(ExternalDevice aDevice) {
                System.out.println("onRemoveExternalDevice " + aDevice.getName());
            }

            @Override
            public void onIncomingLocalVideoI420Frame(int deviceId, byte[] y, int y_stride, byte[] u, int u_stride,
                    byte[] v, int v_stride, int width, int height) {
                System.out.println("onIncomingLocalVideoI420Frame device " + deviceId + " " + width + "x" + height
                        + " y " + plane(y) + " stride " + y_stride + ", u " + plane(u) + " stride " + u_stride
                        + ", v " + plane(v) + " stride " + v_stride);
            }

            @Override
            public void onIncomingLocalVideoEncodedFrame(int deviceId, byte[] encodedData, boolean isKeyframe) {
                System.out.println("onIncomingLocalVideoEncodedFrame device " + deviceId + " \""
                        + new String(encodedData, StandardCharsets.UTF_8) + "\" key frame " + isKeyframe);
            }

            @Override
            public void onIncomingRemoteVideoEncodedFrame(String deviceName, int videoSize, byte[] videoData, boolean isKeyframe) {
                System.out.println("onIncomingRemoteVideoEncodedFrame " + deviceName);
            }

            @Override
            public void onIncomingRemoteVideoI420Frame(String deviceName, int videoSize, byte[] y, int Y_stride, byte[] u,
                    int u_stride, byte[] v, int v_stride, int width, int height) {
                System.out.println("onIncomingRemoteVideoI420Frame " + deviceName);
            }
        });

        ExternalDevice camera = new ExternalDevice();
        camera.setName(property("device", "usb camera"));
        // The returned id names this camera in every later call on it.
        int id = devices.addExternalDeviceFromClient(camera, false);
        System.out.println("addExternalDeviceFromClient " + id);
        // Both exports are started before any frame is fed; the device test shows that a frame fed
        // with no export started reaches no listener.
        System.out.println("startExportLocalVideoI420Frame " + devices.startExportLocalVideoI420Frame(id));
        System.out.println("startExportLocalVideoEncodedFrame " + devices.startExportLocalVideoEncodedFrame(id));

        // A size without an x, or with a side that is not a number, throws here and fails the run.
        String[] size = property("size", "4x2").split("x");
        int width = Integer.parseInt(size[0]);
        int height = Integer.parseInt(size[1]);
        byte[] frame;
        if (property("frame", "").isEmpty()) {
            // A Y plane of width*height plus U and V planes of ceil(width/2)*ceil(height/2) each:
            // the default 4x2 gives 8 + 2*2*1 = 12 bytes, and 3x3 gives 9 + 2*2*2 = 17.
            frame = new byte[width * height + 2 * ((width + 1) / 2) * ((height + 1) / 2)];
            for (int i = 0; i < frame.length; i++) {
                // Each byte holds its own index, wrapping after 255, so the printed planes show
                // where each one starts in the buffer.
                frame[i] = (byte) i;
            }
        } else {
            // A frame file is used as read; its length is not checked against the size.
            frame = Files.readAllBytes(Paths.get(property("frame", "")));
        }
        System.out.println("incomingVideoCaptureDeviceRAWDataFromClient "
                + devices.incomingVideoCaptureDeviceRAWDataFromClient(id, frame, width, height));
        byte[] encoded = property("encoded", "key frame").getBytes(StandardCharsets.UTF_8);
        System.out.println("incomingVideoCaptureDeviceEncodedDataFromClient "
                + devices.incomingVideoCaptureDeviceEncodedDataFromClient(id, encoded, true));
        // Runs what has been posted to the main looper so the frame callbacks print before the
        // devices change.
        shadowOf(Looper.getMainLooper()).idle();

        int render = devices.addNetVideoRenderDevice("net render", "127.0.0.1", 5000);
        System.out.println("addNetVideoRenderDevice " + render);
        System.out.println("removeExternalDevice " + render + ": " + devices.removeExternalDevice(render));
        System.out.println("removeExternalDevice " + id + ": " + devices.removeExternalDevice(id));
        // Removing the same id a second time prints whatever the SDK returns for an id it no
        // longer holds.
        System.out.println("removeExternalDevice " + id + " again: " + devices.removeExternalDevice(id));
        // Idles again so the removal callbacks print before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
