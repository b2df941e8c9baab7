// Stand-in for the native library "meeting": ConfRoomInfo's natives, as a Robolectric shadow.
package org.lh2015.meeting.cp.defines;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ConfRoomInfo.class)
public class ShadowConfRoomInfo {
    @Implementation
    protected static long nativeCreate() {
        return Engine.create();
    }

    @Implementation
    protected static ConfRoomInfo nativeFromPBBuffer(byte[] pbuffer) {
        long obj = Engine.fromBytes(pbuffer);
        return obj == 0 ? null : new ConfRoomInfo(obj);
    }

    @Implementation
    protected static byte[] nativeGetPBBuffer(long obj) {
        return Engine.toBytes(obj);
    }

    @Implementation
    protected static String nativeGetName(long obj) {
        return Engine.get(obj, "Name", null);
    }

    @Implementation
    protected static void nativeSetName(long obj, String value) {
        Engine.set(obj, "Name", value);
    }

    @Implementation
    protected static long nativeGetRoomID(long obj) {
        return Engine.get(obj, "RoomID", 0L);
    }

    @Implementation
    protected static void nativeSetRoomID(long obj, long value) {
        Engine.set(obj, "RoomID", value);
    }
}
