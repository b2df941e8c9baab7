// Stand-in for the native library "meeting": ConfWaitEntryAttendee's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.defines;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** An attendee waiting for entry: the PB bytes it was made from; one made by the engine keeps its fields. */
@Implements(ConfWaitEntryAttendee.class)
public class ShadowConfWaitEntryAttendee {
    @Implementation
    protected static long nativeCreate() {
        return Engine.create();
    }

    @Implementation
    protected static void nativeFree(long nativeObject) {
        Engine.free(nativeObject);
    }

    @Implementation
    protected static ConfWaitEntryAttendee nativeFromPBBuffer(byte[] data) {
        long record = Engine.fromBytes(data);
        if (record == 0) {
            record = Engine.create();
            Engine.set(record, "pb", data);
        }
        return new ConfWaitEntryAttendee(record);
    }

    @Implementation
    protected static byte[] nativeGetPBBuffer(long nativeObject) {
        byte[] pb = Engine.get(nativeObject, "pb", null);
        return pb != null ? pb : Engine.toBytes(nativeObject);
    }
}
