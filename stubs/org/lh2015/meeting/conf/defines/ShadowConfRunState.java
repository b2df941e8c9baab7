// Stand-in for the native library "meeting": ConfRunState's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.defines;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The record keeps the PB bytes it was made from; one never given any is an empty message. */
@Implements(ConfRunState.class)
public class ShadowConfRunState {
    @Implementation
    protected static ConfRunState nativeFromPBBuffer(byte[] data) {
        long runState = Engine.create();
        Engine.set(runState, "pb", data);
        return new ConfRunState(runState);
    }

    @Implementation
    protected static byte[] nativeGetPBBuffer(long handle) {
        return Engine.get(handle, "pb", new byte[0]);
    }
}
