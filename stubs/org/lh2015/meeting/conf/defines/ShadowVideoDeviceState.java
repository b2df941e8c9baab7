// Stand-in for the native library "meeting": VideoDeviceState's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.defines;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A video device's state: the PB bytes it was made from; one made by the engine keeps its fields. */
@Implements(VideoDeviceState.class)
public class ShadowVideoDeviceState {
    @Implementation
    protected static long nativeCreate() {
        return Engine.create();
    }

    @Implementation
    protected static void nativeFree(long nativeObject) {
        Engine.free(nativeObject);
    }

    @Implementation
    protected static VideoDeviceState nativeFromPBBuffer(byte[] data) {
        long record = Engine.fromBytes(data);
        if (record == 0) {
            record = Engine.create();
            Engine.set(record, "pb", data);
        }
        return new VideoDeviceState(record);
    }

    @Implementation
    protected static byte[] nativeGetPBBuffer(long nativeObject) {
        byte[] pb = Engine.get(nativeObject, "pb", null);
        return pb != null ? pb : Engine.toBytes(nativeObject);
    }
}
