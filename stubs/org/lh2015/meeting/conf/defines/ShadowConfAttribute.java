// Stand-in for the native library "meeting": ConfAttribute's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.defines;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * An attribute record that the engine made keeps its fields ("ConfId", "Name"); one made from other
 * PB bytes keeps those bytes and gives them back, and one never given any is an empty message.
 */
@Implements(ConfAttribute.class)
public class ShadowConfAttribute {
    @Implementation
    protected static long nativeCreate() {
        return Engine.create();
    }

    @Implementation
    protected static ConfAttribute nativeFromPBBuffer(byte[] data) {
        long attribute = Engine.fromBytes(data);
        if (attribute == 0) {
            attribute = Engine.create();
            Engine.set(attribute, "pb", data);
        }
        return new ConfAttribute(attribute);
    }

    @Implementation
    protected static byte[] nativeGetPBBuffer(long handle) {
        byte[] pb = Engine.get(handle, "pb", null);
        return pb != null ? pb : Engine.toBytes(handle);
    }

    @Implementation
    protected static int nativeGetConfId(long handle) {
        return Engine.get(handle, "ConfId", 0);
    }

    @Implementation
    protected static String nativeGetName(long handle) {
        return Engine.get(handle, "Name", null);
    }
}
