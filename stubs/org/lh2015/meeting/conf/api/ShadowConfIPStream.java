// Stand-in for the native library "meeting": ConfIPStream's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.api;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(ConfIPStream.class)
public class ShadowConfIPStream {
    @RealObject
    private ConfIPStream real;
    private int streams;

    @Implementation
    protected int nativeAdd(String name, String url, String proxy_url, long pos,
            boolean audio, boolean video, String user, String password) {
        int deviceId = ++streams;
        Engine.post(() -> real.onIPStreamAdded(deviceId, 0));
        return 0;
    }

    @Implementation
    protected void nativeRemove(int deviceId) {
        Engine.post(() -> real.onIPStreamCompleted(deviceId));
    }
}
