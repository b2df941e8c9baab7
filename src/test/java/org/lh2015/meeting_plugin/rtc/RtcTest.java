/*
 * Tests the RTC camera preview and its tie to the conference client through the app under
 * Robolectric, with box mode off. One test creates a video view, checks that a previewer can be
 * added only while capture runs and only once, and looks at the capture source through Engine.get
 * and at the capturer factory by reflection. The other shows that after RTC is stopped it still
 * works until the conference client stops too. stop runs after each test and stops RTC and the
 * client again, even when the test already did.
 */
package org.lh2015.meeting_plugin.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;
import android.view.View;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lh2015.engine.Engine;
import org.lh2015.meeting_box.App;
import org.lh2015.meeting_plugin.MeetingPlugin;
import org.lh2015.qrtc.QRtcClient;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Job 23: the RTC camera preview, through the app as it starts. */
@RunWith(RobolectricTestRunner.class)
public class RtcTest {
    private final App app = new App(null);

    @After
    public void stop() {
        app.call(".rtc", "stop", null);
        app.call(".conf/client_method", "stop", null);
    }

    /** The camera capturer modules that the capturer factory keeps, by camera. */
    private static Map<?, ?> capturing() {
        // Reads QRtcClient's static videoCapturerFactory and its modules field by reflection, so
        // renaming either breaks this helper.
        return ReflectionHelpers.getField(ReflectionHelpers.getStaticField(QRtcClient.class, "videoCapturerFactory"), "modules");
    }

    @Test
    public void cameraPreviewShowsInItsViewAndFollowsTheCapture() {
        app.call("", "ensureInitialize", Map.of("box", false));
        app.call(".rtc", "start", null);
        View view = app.createView(".rtc/VideoView", 7, Map.of("scalingType", 0, "enableHardwareScale", false));
        assertTrue(view instanceof SurfaceView && view.isAttachedToWindow() && view.getWidth() > 0);
        // Before startCapture there is nothing to preview, so addPreviewer answers false; after it
        // the first add answers true and a repeat false.
        assertEquals(false, app.call(".rtc", "addPreviewer", 7));
        assertEquals(true, app.call(".rtc", "startCapture", "{\"width\":640,\"height\":480,\"framerate\":15}"));
        assertEquals(true, app.call(".rtc", "addPreviewer", 7));
        assertEquals(false, app.call(".rtc", "addPreviewer", 7));
        // The native capture source handle comes from the plugin's mRtcPlugin field; its format is
        // the width, height and frame rate of the startCapture JSON.
        Object plugin = ReflectionHelpers.getField(app.activity.getFlutterEngine().getPlugins().get(MeetingPlugin.class), "mRtcPlugin");
        long source = ReflectionHelpers.getField(plugin, "nativeVideoCaptureSource");
        assertEquals(List.of(640, 480, 15), Engine.get(source, "format", null));
        // One capturer module, for camera 0, and one renderer, view 7.
        assertEquals(Set.of("0"), capturing().keySet());
        assertEquals(1, Engine.<List<?>>get(source, "renderers", null).size());
        // switchCapture answers false and the front camera does not become active.
        assertEquals(false, app.call(".rtc", "switchCapture", null));
        assertEquals(false, QRtcClient.frontFacingCameraIsActive());
        app.call(".rtc", "removePreviewer", 7);
        assertEquals(List.of(), Engine.get(source, "renderers", null));
        // The previewer is added again before stopCapture, which still empties the factory's
        // modules, and after a restart view 7 can be added once more.
        app.call(".rtc", "addPreviewer", 7);
        app.call(".rtc", "stopCapture", null);
        assertTrue(capturing().isEmpty());
        app.call(".rtc", "startCapture", "{\"width\":640,\"height\":480,\"framerate\":15}");
        assertEquals(true, app.call(".rtc", "addPreviewer", 7));
        app.call(".rtc", "stopCapture", null);
        app.call(".rtc", "stop", null);
        // With RTC stopped, startCapture through invoke gives an error result instead of a value.
        assertEquals("error", app.invoke(".rtc", "startCapture", "{}").kind);
    }

    @Test
    public void conferenceClientAndPreviewShareOneRtcLayer() {
        app.call("", "ensureInitialize", Map.of("box", false));
        assertEquals(true, app.call(".conf/client_method", "start", null));
        app.call(".rtc", "start", null);
        assertTrue(app.createView(".rtc/VideoView", 3, Map.of("scalingType", 0, "enableHardwareScale", false)) instanceof SurfaceView);
        // Stopping RTC alone leaves the conference video channel answering; startCapture fails
        // only once the client stops as well.
        app.call(".rtc", "stop", null);
        assertEquals(0, app.call(".conf/video_method", "getDeviceIdWithGuid", "0"));
        app.call(".conf/client_method", "stop", null);
        assertEquals("error", app.invoke(".rtc", "startCapture", "{}").kind);
    }
}
