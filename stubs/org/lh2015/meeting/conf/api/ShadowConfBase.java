// Stand-in for the native library "meeting": ConfBase's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.api;

import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ConfBase.class)
public class ShadowConfBase {
    @Implementation
    protected static String nativeGetGenerateGUID() {
        return UUID.randomUUID().toString();
    }
}
