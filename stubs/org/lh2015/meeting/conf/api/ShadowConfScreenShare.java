// Stand-in for the native library "meeting": ConfScreenShare's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.api;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The engine keeps what it was asked for in its record of the screen share. */
@Implements(ConfScreenShare.class)
public class ShadowConfScreenShare {
    public final long screenShare = Engine.create();

    @Implementation
    protected void nativeSetEncodeQuality(int imageQuality) {
        Engine.set(screenShare, "encodeQuality", imageQuality);
    }

    @Implementation
    protected void nativeRequestRenderData(String account, int defaultFrame) {
        Engine.set(screenShare, "renderDataAccount", account);
        Engine.set(screenShare, "renderDataFrame", defaultFrame);
    }
}
