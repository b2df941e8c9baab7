/*
 * Drives the conference whiteboard through the app's method and event channels under Robolectric.
 * start brings the app up in box mode, starts the conference client and initializes conf/base, and
 * stop undoes this in reverse order after each test. One test builds a Whiteboard container view,
 * adds a blank doc and a two-page PDF, pages through it, sets a shape and a rotation, closes the
 * PDF and turns scrolling off. The other logs a guest in, enters a conference and watches the
 * whiteboard server and the data-operation permission follow it.
 */
package org.lh2015.meeting_plugin.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lh2015.meeting.utils.HVScrollView;
import org.lh2015.meeting_box.App;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 15: the whiteboard after conf/base init, shown in a Container view of type Whiteboard. */
@RunWith(RobolectricTestRunner.class)
public class WhiteboardTest {
    private static final String WB = ".conf/wb_method";

    /**
     * Set by start so that stop, which runs after each test, terminates the same App.
     */
    private App app;

    private App start() {
        app = new App(null);
        app.call("", "ensureInitialize", Map.of("box", true));
        app.call(".conf/client_method", "start", null);
        // The test goes no further unless init answers true with an empty JSON object.
        assertEquals(true, app.call(".conf/base", "init", "{}"));
        return app;
    }

    @After
    public void stop() {
        // JUnit runs this after every test, failed ones included, undoing start in reverse:
        // conf/base is terminated before the client stops.
        app.call(".conf/base", "terminate", null);
        app.call(".conf/client_method", "stop", null);
    }

    @Test
    public void docsPagesAndToolsOfTheWhiteboardShownInAContainer() throws Exception {
        App app = start();
        // Colors are ARGB longs, so 0xFF000000 is opaque black. A HashMap copy is needed because
        // Map.of is immutable and takes at most ten pairs, and the loop below adds fifteen more
        // keys.
        Map<String, Object> params = new HashMap<>(Map.of("type", "Whiteboard", "dividerColor", 0xFF000000L,
                "backgroundColor", 0xFF202020L, "focusColor", 0xFFFF9900L, "videoPause", false, "needFocus", false,
                "videoViewerInBottomOrRight", false, "drawSplitFrame", false, "enableHardwareScale", false,
                "appointDevicePreview", false));
        // Every remaining numeric creation param gets 0.
        for (String key : new String[] {"layoutType", "activeDataModule", "dividerWidth", "maxCountWithFree",
                "maxCountWithL", "maxCountWithRing", "maxCountWithPIP", "maxCountWithAToN", "maxCountWithAdaptive",
                "countWithStandard", "videoScalingType", "mediaPlayScalingType", "videoViewerHeightOrWidth",
                "direction", "focusSize"})
            params.put(key, 0);
        // The container with id 1 is a ViewGroup whose first child must be the HVScrollView, or
        // the cast throws.
        HVScrollView board = (HVScrollView) ((ViewGroup) app.createView(".conf/Container", 1, params)).getChildAt(0);
        // isShown and a positive width show the view was attached and laid out, not only created.
        assertTrue(board.isShown() && board.getWidth() > 0);

        assertEquals(List.of(), app.call(WB, "getAnalysisDocs", null));
        // newDoc answers 0; the doc's handle comes from the onAddDoc event and is kept for
        // closeDoc below.
        assertEquals(0, app.call(WB, "newDoc", "Notes"));
        Object notes = app.event(".conf/wb_event", "onAddDoc").get("doc");
        assertTrue(board.getChildAt(0).getWidth() > 0 && board.getChildAt(0).getHeight() > 0);
        // A minimal PDF: a catalog, a page tree with Count 2 and two empty pages.
        File pdf = File.createTempFile("slides", ".pdf");
        Files.writeString(pdf.toPath(), "%PDF-1.4\n1 0 obj <</Type /Catalog /Pages 2 0 R>> endobj\n"
                + "2 0 obj <</Type /Pages /Kids [3 0 R 4 0 R] /Count 2>> endobj\n"
                + "3 0 obj <</Type /Page /Parent 2 0 R>> endobj\n4 0 obj <</Type /Page /Parent 2 0 R>> endobj\n");
        assertEquals(0, app.call(WB, "openDoc", Map.of("filename", pdf.getPath(), "password", "")));
        // Advances the main looper's clock by one second and runs what is due, so work posted by
        // openDoc has run before the pages are counted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, app.call(WB, "numOfDocPages", null));
        // Two nextPage calls on two pages end at index 1: the first moves from 0 to 1, and the
        // second, past the last page, leaves it there.
        app.call(WB, "nextPage", null);
        app.call(WB, "nextPage", null);
        assertEquals(1, app.call(WB, "indexOfActivePage", null));
        assertEquals(1, app.event(".conf/wb_event", "onShowPageChanged").get("new"));

        app.call(WB, "changeDrawShapeType", 3);
        app.call(WB, "rotate", 90);
        assertEquals(3, app.call(WB, "getDrawShapeType", null));
        assertEquals(90, app.call(WB, "getRotation", null));
        assertEquals(90, app.event(".conf/wb_event", "onRotationChanged").get("new"));

        // Both handles are spliced into the JSON unquoted, so they must already be JSON values;
        // next_active_doc makes Notes active once the PDF is closed.
        String active = (String) app.call(WB, "getActiveDoc", null);
        app.call(WB, "closeDoc", "{\"doc\":" + active + ",\"next_active_doc\":" + notes + ",\"type\":1}");
        assertEquals(List.of(notes), app.call(WB, "getDocs", null));
        assertEquals(notes, app.call(WB, "getActiveDoc", null));

        // The container's own channel turns scrolling off, and the board reads it back as
        // disabled.
        app.call(".conf/ContainerMethod", "enableWbScroll", false);
        assertFalse(board.isEnableScroll());
    }

    /** The data-operation grant keeps its flag and is the self's whiteboard permission; the server works while entered. */
    @Test
    public void permissionAndWorkFollowTheConference() {
        // Before the conference is entered the whiteboard server is not ready; entryConference
        // makes it ready and sends onStartWork.
        start().guest("alice", "1234");
        assertEquals(false, app.call(WB, "isServerReady", null));
        app.call(".conf/business_method", "entryConference", "{}");
        assertEquals(true, app.call(WB, "isServerReady", null));
        assertTrue(app.event(".conf/wb_event", "onStartWork") != null);

        // isRemove false grants alice, the logged-in guest, data operation, shown by the business
        // event, hasDataOPPermission and onOPPermissionChanged; isRemove true takes it back.
        app.call(".conf/business_method", "accreditDataOper", Map.of("targetAccount", "alice", "isRemove", false));
        assertEquals(true, app.event(".conf/business_event", "onAccreditDataOper").get("isAccredit"));
        assertEquals(true, app.call(WB, "hasDataOPPermission", null));
        assertEquals(true, app.event(".conf/wb_event", "onOPPermissionChanged").get("enabled"));
        app.call(".conf/business_method", "accreditDataOper", Map.of("targetAccount", "alice", "isRemove", true));
        assertEquals(false, app.call(WB, "hasDataOPPermission", null));
    }
}
