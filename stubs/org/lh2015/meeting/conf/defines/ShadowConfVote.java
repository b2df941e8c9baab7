// Stand-in for the native library "meeting": ConfVote's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.defines;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The record keeps the PB bytes it was made from; one never given any is an empty message. */
@Implements(ConfVote.class)
public class ShadowConfVote {
    @Implementation
    protected static ConfVote nativeFromPBBuffer(byte[] data) {
        long vote = Engine.create();
        Engine.set(vote, "pb", data);
        return new ConfVote(vote);
    }

    @Implementation
    protected static byte[] nativeGetPBBuffer(long handle) {
        return Engine.get(handle, "pb", new byte[0]);
    }
}
