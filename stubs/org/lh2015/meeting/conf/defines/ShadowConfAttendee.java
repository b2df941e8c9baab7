// Stand-in for the native library "meeting": ConfAttendee's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.defines;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The record keeps the PB bytes it was made from; one never given any is an empty message. */
@Implements(ConfAttendee.class)
public class ShadowConfAttendee {
    @Implementation
    protected static ConfAttendee nativeFromPBBuffer(byte[] data) {
        long attendee = Engine.create();
        Engine.set(attendee, "pb", data);
        return new ConfAttendee(attendee);
    }

    @Implementation
    protected static byte[] nativeGetPBBuffer(long handle) {
        return Engine.get(handle, "pb", new byte[0]);
    }
}
