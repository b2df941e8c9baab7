/*
 * Tests the conference container view and its ContainerMethod channel, with every test working on
 * a container created as view 1. container starts the client, runs the channel's init, then builds
 * the view from a full parameter map with a chosen type and layout type. Previews are then pushed
 * and moved by account and device id, and the tests check the cells' bounds, the preview order,
 * the events and the previews the shadow engine holds. stop ends the client after each test.
 */
package org.lh2015.meeting_plugin.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lh2015.meeting.conf.api.ConfClient;
import org.lh2015.meeting.conf.api.ShadowConfScreenShare;
import org.lh2015.meeting.conf.api.ShadowConfVideo;
import org.lh2015.meeting.conf.app.VideoContainer;
import org.lh2015.meeting_box.App;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

/** Job 22: the conference container view and its channel, through the app as it starts. */
@RunWith(RobolectricTestRunner.class)
public class ContainerTest {
    private static final String METHOD = ".conf/ContainerMethod";
    private static final String EVENT = ".conf/ContainerEvent";
    /**
     * Recreated for each test method, so no views or previews carry over between tests.
     */
    private final App app = new App(null);

    @After
    public void stop() {
        // Runs even when a test fails, so a started client never outlives its test.
        app.call(".conf/client_method", "stop", null);
    }

    /** The conference client started and a container of that type and layout shown, as the Dart side does. */
    private ViewGroup container(String type, int layoutType) {
        app.call("", "ensureInitialize", Map.of("box", false));
        app.call(".conf/client_method", "start", null);
        app.call(METHOD, "init", Map.of("screenShareRenderer", true, "mirrorMode", 1, "mirror", false,
                "showText", true, "showVoiceSignal", true, "fontSizeType", 1));
        // Kept as key and value pairs and copied into a HashMap, because Map.of takes at most ten
        // pairs. Colors are passed as long values.
        Object[] values = {"type", type, "layoutType", layoutType, "activeDataModule", 0, "dividerWidth", 4,
            "dividerColor", 0xFF00FF00L, "backgroundColor", 0xFF444444L, "maxCountWithFree", 36, "maxCountWithL", 12,
            "maxCountWithRing", 13, "maxCountWithPIP", 2, "maxCountWithAToN", 6, "maxCountWithAdaptive", 9,
            "countWithStandard", 3, "videoScalingType", 0, "mediaPlayScalingType", 0, "videoViewerHeightOrWidth", 120,
            "direction", 0, "focusColor", 0xFFFF0000L, "focusSize", 6, "videoPause", false, "needFocus", true,
            "videoViewerInBottomOrRight", false, "drawSplitFrame", false, "enableHardwareScale", false,
            "appointDevicePreview", false};
        HashMap<String, Object> params = new HashMap<>();
        for (int i = 0; i < values.length; i += 2) {
            params.put((String) values[i], values[i + 1]);
        }
        // Every test creates its view with id 1, which is the id the channel calls below name.
        return (ViewGroup) app.createView(".conf/Container", 1, params);
    }

    private void push(String method, String account, int deviceId, boolean local, int state) {
        // Previews are named by account and device id; device -1 in these calls stands beside real
        // ids such as 0.
        app.call(METHOD, method, Map.of("account", account, "deviceId", deviceId, "local", local, "state", state));
    }

    @Test
    public void previewsFillMoveAndLeaveTheVideoContainer() {
        // Child 0 of the container is the group that holds the preview cells.
        ViewGroup cells = (ViewGroup) container("Video", 17).getChildAt(0);
        ShadowConfVideo engine = Shadow.extract(ConfClient.getInstance().confVideo());
        // Taken as a baseline, since the engine may already hold previews from start.
        int previews = engine.previews.size();
        push("pushBackVideoPreviewer", "ann", -1, true, 1);
        push("pushBackVideoPreviewer", "ann", 0, true, -1);
        // A front push puts bob ahead of the two entries pushed to the back, which gives the order
        // asserted next.
        push("pushFrontVideoPreviewer", "bob", -1, false, 0);
        assertEquals(List.of("{\"account\":\"bob\",\"id\":-1}", "{\"account\":\"ann\",\"id\":-1}", "{\"account\":\"ann\",\"id\":0}"),
                app.call(METHOD, "getVideoPreviews", null));
        // Three previews still give nine cells.
        assertEquals(9, cells.getChildCount());
        // Checks children 2, 5 and 8, the third of every three, whose right edges must equal the
        // container's width.
        for (int i = 2; i < 9; i += 3) {
            assertEquals(cells.getWidth(), cells.getChildAt(i).getRight());
        }
        // Only the camera is previewed by the engine; the attendees' entries show images.
        assertEquals(previews + 1, engine.previews.size());
        app.call(METHOD, "pauseVideoPreview", Map.of("id", 1, "value", true));
        // Pausing viewer 1 removes the engine's camera preview, and unpausing restores it.
        assertEquals(previews, engine.previews.size());
        app.call(METHOD, "pauseVideoPreview", Map.of("id", 1, "value", false));
        // The swap turns the order bob, ann -1, ann 0 into ann 0, ann -1, bob, so removing ann 0
        // leaves ann -1 then bob.
        app.call(METHOD, "swapVideoPreviewer", Map.of("account1", "bob", "deviceId1", -1, "account2", "ann", "deviceId2", 0));
        assertNotNull(app.event(EVENT, "onVideoPreviewReorderChanged"));
        app.call(METHOD, "removeVideoPreviewer", Map.of("account", "ann", "deviceId", 0));
        assertEquals("{\"account\":\"ann\",\"id\":0}", app.event(EVENT, "onVideoPreviewRemoved").get("device"));
        assertEquals(previews, engine.previews.size());
        assertEquals(List.of("{\"account\":\"ann\",\"id\":-1}", "{\"account\":\"bob\",\"id\":-1}"),
                app.call(METHOD, "getVideoPreviews", null));
        app.call(METHOD, "keyEvent", Map.of("viewId", 1, "keyCode", 1002));
        // Key code 1002 on view 1 is reported back as reaching a margin of the focus area.
        assertEquals(1002, app.event(EVENT, "onMoveVideoFocusArrivedMargin").get("keyCode"));
    }

    @Test
    public void lLayoutsKeepTheirCellsInsideTheContainer() {
        ViewGroup cells = (ViewGroup) container("Video", 3).getChildAt(0);
        // Eight previews, enough to fill the L layouts being checked.
        for (String account : List.of("a", "b", "c", "d", "e", "f", "g", "h")) {
            push("pushBackVideoPreviewer", account, -1, false, 0);
        }
        for (int type : new int[] {3, 4}) {
            app.call(METHOD, "changeLayoutType", Map.of("id", 1, "type", type));
            for (int i = 0; i < cells.getChildCount(); i++) {
                View cell = cells.getChildAt(i);
                // For both layout types, every cell lies within the container, and the last cell
                // ends on its bottom edge.
                assertTrue(cell.getRight() <= cells.getWidth() && cell.getBottom() <= cells.getHeight());
            }
            assertEquals(cells.getHeight(), cells.getChildAt(cells.getChildCount() - 1).getBottom());
        }
        // PIP: child 1 is the rightmost tile, as its focus links have it.
        app.call(METHOD, "maxCountPIP", Map.of("id", 1, "value", 0));
        app.call(METHOD, "changeLayoutType", Map.of("id", 1, "type", 6));
        assertTrue(cells.getChildAt(1).getLeft() > cells.getChildAt(2).getLeft());
        // Called three times on viewer 0 before the layout changes to type 15, which then has two
        // cells.
        for (int i = 0; i < 3; i++) {
            ((VideoContainer) cells).applyViewerAt(0, true, false, 0, true);
        }
        app.call(METHOD, "changeLayoutType", Map.of("id", 1, "type", 15));
        assertEquals(2, cells.getChildCount());
    }

    @Test
    public void screenShareViewerComesAndGoesWithTheSharer() {
        ViewGroup view = container("ScreenShare", 13);
        app.call(METHOD, "addSSPreviewer", Map.of("sharer", "ann"));
        // The viewer is the first child of the first child of the view's first child, and it must
        // be an attached SurfaceView.
        View viewer = ((ViewGroup) ((ViewGroup) view.getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertTrue(viewer instanceof SurfaceView && viewer.isAttachedToWindow());
        ShadowConfScreenShare engine = Shadow.extract(ConfClient.getInstance().confScreenShare());
        // The engine registers exactly one previewer, for ann, and removeSSPreviewer clears both
        // it and the view's cells.
        assertEquals(List.of("ann"), List.copyOf(engine.previewers.values()));
        app.call(METHOD, "removeSSPreviewer", Map.of("sharer", "ann"));
        assertEquals(0, ((ViewGroup) view.getChildAt(0)).getChildCount());
        assertTrue(engine.previewers.isEmpty());
    }

    @Test
    public void unFocusClearsTheVideoAreaOfASplitLayout() {
        app.call("", "ensureInitialize", Map.of("box", false));
        app.call(".conf/client_method", "start", null);
        // The client is started and base init run before the container is created; container
        // itself calls ensureInitialize and start again.
        app.call(".conf/base", "init", "{}");
        ViewGroup video = (ViewGroup) container("Compose", 17).getChildAt(0);
        push("pushBackVideoPreviewer", "ann", -1, false, 0);
        app.call(METHOD, "requestFocus", 1);
        app.call(METHOD, "keyEvent", Map.of("viewId", 1, "keyCode", 1002));
        app.call(METHOD, "unFocus", 1);
        // After unFocus, the first cell shows the container's background color 0xFF444444, as
        // given in the parameters.
        assertEquals(0xFF444444, ((ColorDrawable) video.getChildAt(0).getBackground()).getColor());
    }
}
