// Stand-in for the native library "meeting": ConfFlowStatistics's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.defines;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The record keeps the PB bytes it was made from; one never given any is an empty message. */
@Implements(ConfFlowStatistics.class)
public class ShadowConfFlowStatistics {
    @Implementation
    protected static ConfFlowStatistics nativeFromPBBuffer(byte[] data) {
        long flowStatistics = Engine.create();
        Engine.set(flowStatistics, "pb", data);
        return new ConfFlowStatistics(flowStatistics);
    }

    @Implementation
    protected static byte[] nativeGetPBBuffer(long handle) {
        return Engine.get(handle, "pb", new byte[0]);
    }
}
