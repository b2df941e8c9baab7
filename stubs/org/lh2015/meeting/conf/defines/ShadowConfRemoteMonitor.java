// Stand-in for the native library "meeting": ConfRemoteMonitor's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.defines;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The record keeps the PB bytes it was made from; one never given any is an empty message. */
@Implements(ConfRemoteMonitor.class)
public class ShadowConfRemoteMonitor {
    @Implementation
    protected static ConfRemoteMonitor nativeFromPBBuffer(byte[] data) {
        long remoteMonitor = Engine.create();
        Engine.set(remoteMonitor, "pb", data);
        return new ConfRemoteMonitor(remoteMonitor);
    }

    @Implementation
    protected static byte[] nativeGetPBBuffer(long handle) {
        return Engine.get(handle, "pb", new byte[0]);
    }
}
