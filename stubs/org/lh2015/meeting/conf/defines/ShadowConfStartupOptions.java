// Stand-in for the native library "meeting": ConfStartupOptions's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.defines;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The record keeps the PB bytes it was made from; one never given any is an empty message. */
@Implements(ConfStartupOptions.class)
public class ShadowConfStartupOptions {
    @Implementation
    protected static long nativeCreate() {
        return Engine.create();
    }

    @Implementation
    protected static ConfStartupOptions nativeFromPBBuffer(byte[] data) {
        long options = Engine.create();
        Engine.set(options, "pb", data);
        return new ConfStartupOptions(options);
    }

    @Implementation
    protected static byte[] nativeGetPBBuffer(long handle) {
        return Engine.get(handle, "pb", new byte[0]);
    }
}
