// Stand-in for the native library "meeting": ConfSyncState's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.defines;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The record keeps the PB bytes it was made from; one never given any is an empty message. */
@Implements(ConfSyncState.class)
public class ShadowConfSyncState {
    @Implementation
    protected static ConfSyncState nativeFromPBBuffer(byte[] data) {
        long syncState = Engine.create();
        Engine.set(syncState, "pb", data);
        return new ConfSyncState(syncState);
    }

    @Implementation
    protected static byte[] nativeGetPBBuffer(long handle) {
        return Engine.get(handle, "pb", new byte[0]);
    }
}
