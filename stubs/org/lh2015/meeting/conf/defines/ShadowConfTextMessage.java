// Stand-in for the native library "meeting": ConfTextMessage's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.defines;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The record keeps the PB bytes it was made from; one never given any is an empty message. */
@Implements(ConfTextMessage.class)
public class ShadowConfTextMessage {
    @Implementation
    protected static ConfTextMessage nativeFromPBBuffer(byte[] data) {
        long textMessage = Engine.create();
        Engine.set(textMessage, "pb", data);
        return new ConfTextMessage(textMessage);
    }

    @Implementation
    protected static byte[] nativeGetPBBuffer(long handle) {
        return Engine.get(handle, "pb", new byte[0]);
    }
}
