/*
 * Checks that a camera added from the client reports three things and nothing else: its add, then
 * the one raw frame fed after its I420 export starts (split into Y, U and V planes), then its
 * removal. Every listener call is appended to one list, so order and count can be asserted once
 * app.idle() has let posted callbacks run.
 */
package org.lh2015.meeting_box;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lh2015.meeting.conf.api.ConfClient;
import org.lh2015.meeting.conf.api.ConfExternalMediaDevice;
import org.lh2015.meeting.conf.defines.ExternalDevice;
import org.robolectric.RobolectricTestRunner;

/** Job 24: the SDK's external media device, used by the started app as an app would. */
@RunWith(RobolectricTestRunner.class)
public class ExternalMediaDeviceTest {
    @Test
    public void clientDeviceExportsItsFramesUntilRemoved() {
        App app = new App(null);
        List<Object> heard = new ArrayList<>();
        ConfExternalMediaDevice devices = ConfClient.getInstance().confExternalMediaDevice();
        devices.setListener(new ConfExternalMediaDevice.Listener() {
            public void onAddExternalDevice(ExternalDevice aDevice) { heard.add(aDevice); }
            public void onRemoveExternalDevice(ExternalDevice aDevice) { heard.add(aDevice); }
            public void onIncomingLocalVideoEncodedFrame(int deviceId, byte[] encodedData, boolean isKeyframe) { heard.add(encodedData); }
            public void onIncomingLocalVideoI420Frame(int deviceId, byte[] y, int y_stride, byte[] u, int u_stride,
                    byte[] v, int v_stride, int width, int height) { heard.add(List.of(y, u, v, y_stride, u_stride, width, height)); }
            public void onIncomingRemoteVideoEncodedFrame(String deviceName, int videoSize, byte[] videoData, boolean isKeyframe) {}
            public void onIncomingRemoteVideoI420Frame(String deviceName, int videoSize, byte[] y, int Y_stride, byte[] u,
                    int u_stride, byte[] v, int v_stride, int width, int height) {}
        });
        ExternalDevice camera = new ExternalDevice();
        int id = devices.addExternalDeviceFromClient(camera, false);
        // An encoded frame fed before any export starts is still accepted with 0, yet the final
        // size check shows it reaches no listener.
        assertEquals(0, devices.incomingVideoCaptureDeviceEncodedDataFromClient(id, new byte[] {1}, true));
        assertEquals(0, devices.startExportLocalVideoI420Frame(id));
        // 17 bytes for 3x3: a 9-byte Y plane, then U and V planes of 2*2 = 4 bytes each, as the
        // assertions below read them back.
        assertEquals(0, devices.incomingVideoCaptureDeviceRAWDataFromClient(id, new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17}, 3, 3));
        assertEquals(0, devices.removeExternalDevice(id));
        app.idle();
        assertSame(camera, heard.get(0));
        List<?> frame = (List<?>) heard.get(1);
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9}, (byte[]) frame.get(0));
        assertArrayEquals(new byte[] {10, 11, 12, 13}, (byte[]) frame.get(1));
        assertArrayEquals(new byte[] {14, 15, 16, 17}, (byte[]) frame.get(2));
        // Y stride 3, U stride 2, width 3 and height 3; the V stride is not recorded in the list.
        assertEquals(List.of(3, 2, 3, 3), frame.subList(3, 7));
        assertSame(camera, heard.get(2));
        assertEquals(3, heard.size());
    }
}
