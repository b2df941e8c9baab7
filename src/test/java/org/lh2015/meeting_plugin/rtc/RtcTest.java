package org.lh2015.meeting_plugin.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;
import android.view.View;

import java.util.List;
import java.util.Map;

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
    }

    @Test
    public void cameraPreviewShowsInItsViewAndFollowsTheCapture() {
        app.call("", "ensureInitialize", Map.of("box", false));
        app.call(".rtc", "start", null);
        View view = app.createView(".rtc/VideoView", 7, Map.of("scalingType", 0, "enableHardwareScale", false));
        assertTrue(view instanceof SurfaceView && view.isAttachedToWindow() && view.getWidth() > 0);
        assertEquals(false, app.call(".rtc", "addPreviewer", 7));
        assertEquals(true, app.call(".rtc", "startCapture", "{\"width\":640,\"height\":480,\"framerate\":15}"));
        assertEquals(true, app.call(".rtc", "addPreviewer", 7));
        assertEquals(false, app.call(".rtc", "addPreviewer", 7));
        Object plugin = ReflectionHelpers.getField(app.activity.getFlutterEngine().getPlugins().get(MeetingPlugin.class), "mRtcPlugin");
        long source = ReflectionHelpers.getField(plugin, "nativeVideoCaptureSource");
        assertEquals(List.of(640, 480, 15), Engine.get(source, "format", null));
        assertEquals(1, Engine.<List<?>>get(source, "renderers", null).size());
        app.call(".rtc", "switchCapture", null);
        assertEquals(false, QRtcClient.frontFacingCameraIsActive());
        app.call(".rtc", "removePreviewer", 7);
        assertEquals(List.of(), Engine.get(source, "renderers", null));
        app.call(".rtc", "stopCapture", null);
        app.call(".rtc", "stop", null);
        assertEquals("error", app.invoke(".rtc", "startCapture", "{}").kind);
    }
}
