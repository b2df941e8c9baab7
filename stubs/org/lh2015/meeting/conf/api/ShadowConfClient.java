// Stand-in for the native library "meeting": ConfClient's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.api;

import org.lh2015.engine.Engine;
import org.lh2015.engine.Jni;
import org.lh2015.meeting.conf.defines.InitOptions;
import org.lh2015.qrtc.QRtcClient;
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
        byte[] bytes = Engine.toBytes(self);
        Engine.free(self);
        Engine.set(conf, "self", bytes);
        return bytes;
    }

    /** The self attendee's name, as the attendee renamed itself. */
    static void renameSelf(String name) {
        long self = Engine.fromBytes(Engine.get(conf, "self", new byte[0]));
        if (self != 0) {
            Engine.set(self, "NickName", name);
            Engine.set(conf, "self", Engine.toBytes(self));
            Engine.free(self);
        }
    }

    /** The client brings up the RTC layer, which calls back to build its factory. */
    @Implementation
    protected long nativeCreate() {
        Jni.call(QRtcClient.class, "createQRtcFactory");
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

    @Implementation
    protected void nativeDispose() {
        Jni.call(QRtcClient.class, "freeQRtcFactory");
    }
}
