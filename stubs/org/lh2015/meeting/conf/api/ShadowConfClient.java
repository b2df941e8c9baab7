// Stand-in for the native library "meeting": ConfClient's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.api;

import org.lh2015.engine.Engine;
import org.lh2015.meeting.conf.defines.InitOptions;
import org.lh2015.qrtc.ShadowQRtcClient;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ConfClient.class)
public class ShadowConfClient {
    /**
     * The conference state from init to terminate, which ConfBase, ConfBusiness and the others read;
     * it holds the self attendee from init on.
     */
    static long conf;

    /** The account signed in to the platform center, which is the self attendee's; null when none is. */
    static String selfAccount() {
        return Engine.get(Engine.SESSION, "Account", null);
    }

    /** On entry the engine makes the self attendee of the account signed in; its PB bytes, kept as "self". */
    static byte[] enterSelf() {
        long self = Engine.create();
        Engine.set(self, "Account", selfAccount());
        Engine.set(self, "NickName", Engine.get(Engine.SESSION, "NickName", selfAccount()));
        ShadowConfVideo.selfDevices(self);
        byte[] bytes = Engine.toBytes(self);
        Engine.free(self);
        Engine.set(conf, "self", bytes);
        return bytes;
    }

    /** Changes the self attendee as the engine does; false when there is none (not entered). */
    private static boolean changeSelf(String field, Object value) {
        long self = Engine.fromBytes(Engine.get(conf, "self", new byte[0]));
        if (self == 0) {
            return false;
        }
        if (field != null) {
            Engine.set(self, field, value);
        }
        ShadowConfVideo.selfDevices(self);
        Engine.set(conf, "self", Engine.toBytes(self));
        Engine.free(self);
        return true;
    }

    /** The self attendee takes that name (ConfBusiness's updateAttendeeName); false when there is none. */
    public static boolean renameSelf(String name) {
        return changeSelf("NickName", name);
    }

    /**
     * A business event about that account sets or clears a bit of the self attendee's ops status, as
     * ConfAttendee's is...Op read it, when the account is the self attendee's.
     */
    static void status(String account, int bit, boolean on) {
        long self = Engine.fromBytes(Engine.get(conf, "self", new byte[0]));
        int status = Engine.get(self, "OpsStatus", 0);
        boolean mine = account != null && account.equals(Engine.get(self, "Account", null));
        Engine.free(self);
        if (mine) {
            changeSelf("OpsStatus", on ? status | bit : status & ~bit);
        }
    }

    /** The self attendee's video devices follow the device list. */
    static void updateSelfDevices() {
        changeSelf(null, null);
    }

    /** The client brings up the RTC layer, which it shares with the camera preview. */
    @Implementation
    protected long nativeCreate() {
        ShadowQRtcClient.use("conf");
        return Engine.create();
    }

    @Implementation
    protected boolean nativeInitWithOptions(InitOptions option) {
        conf = Engine.create();
        Engine.set(conf, "self", new byte[0]);
        Engine.set(conf, "screenCopyFps", option.getScreenCopyFps());
        return true;
    }

    @Implementation
    protected void nativeTerminate() {
        Engine.free(conf);
        conf = 0;
    }

    /** What was set on the client (video devices before init, names) goes with it. */
    @Implementation
    protected void nativeDispose() {
        ShadowConfBase.forget();
        ShadowQRtcClient.leave("conf");
    }
}
