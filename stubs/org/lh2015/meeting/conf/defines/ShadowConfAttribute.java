// Stand-in for the native library "meeting": ConfAttribute's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.defines;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The record keeps the PB bytes it was made from; one never given any is an empty message. */
@Implements(ConfAttribute.class)
public class ShadowConfAttribute {
    @Implementation
    protected static ConfAttribute nativeFromPBBuffer(byte[] data) {
        long attribute = Engine.create();
        Engine.set(attribute, "pb", data);
        return new ConfAttribute(attribute);
    }

    @Implementation
    protected static byte[] nativeGetPBBuffer(long handle) {
        return Engine.get(handle, "pb", new byte[0]);
    }
}
