/*
 * Exercises the app through the App helper, calling its root and conf channels as the Dart side
 * would. One test checks what ensureInitialize returns for a full launch URL and for one with an
 * empty code, along with the platform, metrics, proxy and lifecycle calls. Another checks that
 * remote keys become events only after ensureInitialize on a box, and that most of them stop once
 * startPTZ runs. The last walks the screen-capture permission from refusal to grant, through a
 * refused and then an accepted desktop share, to release, which must stop the capture service.
 */
package org.lh2015.meeting_box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.google.gson.Gson;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lh2015.meeting.common.NetManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1-3: the launch URL, remote keys and the screen capture permission, through the app as it starts. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The argument ensureInitialize takes; the key test passes true before it expects key events.
     */
    private static Map<String, Object> box(boolean box) {
        return Map.of("box", box);
    }

    @Test
    public void launchUrlReachesEnsureInitialize() {
        App app = new App("lh2015://meeting.box?address=127.0.0.1&type=1&org=7&account=ann&password=pw&room=42");
        // Query parameters come back as strings, so type=1 reads as "1"; org and password are sent
        // but not checked here.
        Map<?, ?> init = (Map<?, ?>) app.call("", "ensureInitialize", box(false));
        assertEquals("127.0.0.1", init.get("address"));
        assertEquals("1", init.get("type"));
        assertEquals("ann", init.get("account"));
        assertEquals("42", init.get("room"));
        assertTrue(init.containsKey("brand"));
        assertTrue(((String) app.call("", "getPlatformVersion", null)).startsWith("Android "));
        int pixels = (Integer) app.call("", "realMetricsPixels", null);
        // The reply packs two values, one in the low 16 bits and one above them, and both must be
        // positive.
        assertTrue((pixels & 0xffff) > 0 && (pixels >> 16) > 0);
        app.call("", "setProxy", "{\"type\":1,\"host\":\"127.0.0.1\",\"port\":8080}");
        // The proxy JSON must come back from NetManager unchanged, field order included.
        assertEquals("{\"type\":1,\"host\":\"127.0.0.1\",\"port\":8080}", new Gson().toJson(NetManager.getProxyOptions()));
        app.call("", "paused", null);
        app.call("", "resumed", null);
    }

    @Test
    public void launchUrlWithoutCodeIsRefused() {
        // An empty code makes ensureInitialize answer with a single entry and none of the URL's
        // values.
        App app = new App("lh2015://meeting.box?address=127.0.0.1&type=0&code=");
        Map<?, ?> init = (Map<?, ?>) app.call("", "ensureInitialize", box(false));
        assertEquals(1, init.size());
        assertNull(init.get("address"));
    }

    @Test
    public void remoteKeysBecomeEventsUntilPtzStarts() {
        App app = new App(null);
        app.key(KeyEvent.KEYCODE_DPAD_LEFT, false);
        assertTrue("no key events before ensureInitialize on a box", app.events(".event").isEmpty());
        app.call("", "ensureInitialize", box(true));
        app.key(KeyEvent.KEYCODE_DPAD_LEFT, false);
        app.key(KeyEvent.KEYCODE_DPAD_CENTER, true);
        // A short DPAD_LEFT press maps to 1002 and a long DPAD_CENTER press to 1001, in the order
        // they were pressed.
        assertEquals(1002, app.events(".event").get(0).get("key"));
        assertEquals(1001, app.events(".event").get(1).get("key"));
        app.call("", "startPTZ", null);
        app.key(KeyEvent.KEYCODE_DPAD_UP, false);
        app.key(KeyEvent.KEYCODE_DPAD_CENTER, false);
        app.key(KeyEvent.KEYCODE_DPAD_DOWN, false);
        // Of the three keys pressed after startPTZ, only one adds an event, and its key is 1005.
        assertEquals(3, app.events(".event").size());
        assertEquals(1005, app.events(".event").get(2).get("key"));
    }

    @Test
    public void screenCapturePermissionStartsTheService() throws InterruptedException {
        App app = new App(null);
        app.call("", "ensureInitialize", box(false));
        // The capture calls below run with the client started, the base initialized and a
        // conference entered.
        app.call(".conf/client_method", "start", null);
        app.call(".conf/base", "init", "{}");
        app.call(".conf/business_method", "entryConference", "{}");
        // true means a permission dialog was opened, which answerScreenCapture then answers.
        assertEquals(true, app.call(".conf/client_method", "requestScreenCapturePermission", null));
        assertTrue(app.answerScreenCapture(false));
        assertEquals(false, app.event(".conf/client_event", "onRequestScreenCapturePermission").get("allow"));
        // With the permission refused, desktop sharing answers 1; once it is granted, the same
        // call gives 0.
        assertEquals(1, app.call(".conf/business_method", "startDesktopShare", null));
        app.call(".conf/client_method", "requestScreenCapturePermission", null);
        assertTrue(app.answerScreenCapture(true));
        assertEquals(true, app.event(".conf/client_event", "onRequestScreenCapturePermission").get("allow"));
        // Once the permission is held, a new request opens no dialog, so it returns false and
        // there is nothing to answer.
        assertEquals(false, app.call(".conf/client_method", "requestScreenCapturePermission", null));
        assertFalse(app.answerScreenCapture(true));
        assertEquals(0, app.call(".conf/business_method", "startDesktopShare", null));
        // Release stops the service, and with it the system ends the projection.
        app.call(".conf/client_method", "releaseScreenCapturePermission", null);
        assertFalse(MainActivity.isServiceRunning(app.activity, ScreenCaptureService.class.getName()));
        // Polls for at most 200 rounds of 10 ms, idling the app each round, until two revoke
        // events have been heard.
        for (int i = 0; i < 200 && revoked(app) < 2; i++) {
            Thread.sleep(10);
            app.idle();
        }
        assertEquals(2, revoked(app));
        assertEquals(0, app.call(".conf/business_method", "stopDesktopShare", null));
        app.call(".conf/client_method", "stop", null);
        // The system restarts the killed sticky service with no intent: it stops itself.
        ScreenCaptureService restarted = Robolectric.setupService(ScreenCaptureService.class);
        // Calls onStartCommand directly with a null intent, flags 0 and start id 2.
        restarted.onStartCommand(null, 0, 2);
        assertTrue(shadowOf(restarted).isStoppedBySelf());
    }

    /** How many times the missing or ended permission was told. */
    private static long revoked(App app) {
        // Counts the events on the client event channel whose event name is
        // onUserRevokedPermissionToCaptureScreen.
        return app.events(".conf/client_event").stream().filter(e -> "onUserRevokedPermissionToCaptureScreen".equals(e.get("event"))).count();
    }
}
