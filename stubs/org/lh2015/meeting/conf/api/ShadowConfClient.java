// Stand-in for the native library "meeting": ConfClient's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.api;

import org.lh2015.engine.Engine;
import org.lh2015.meeting.conf.defines.InitOptions;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ConfClient.class)
public class ShadowConfClient {
    @Implementation
    protected long nativeCreate() {
        return Engine.create();
    }

    @Implementation
    protected boolean nativeInitWithOptions(InitOptions option) {
        return true;
    }
}
