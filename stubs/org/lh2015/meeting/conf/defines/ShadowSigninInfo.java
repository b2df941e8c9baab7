// Stand-in for the native library "meeting": SigninInfo's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.defines;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A sign-in, which the engine makes with its fields (Account, Time); one from other PB bytes keeps them. */
@Implements(SigninInfo.class)
public class ShadowSigninInfo {
    @Implementation
    protected static long nativeCreate() {
        return Engine.create();
    }

    @Implementation
    protected static void nativeFree(long nativeObject) {
        Engine.free(nativeObject);
    }

    @Implementation
    protected static SigninInfo nativeFromPBBuffer(byte[] data) {
        long record = Engine.fromBytes(data);
        if (record == 0) {
            record = Engine.create();
            Engine.set(record, "pb", data);
        }
        return new SigninInfo(record);
    }

    @Implementation
    protected static byte[] nativeGetPBBuffer(long nativeObject) {
        byte[] pb = Engine.get(nativeObject, "pb", null);
        return pb != null ? pb : Engine.toBytes(nativeObject);
    }
}
