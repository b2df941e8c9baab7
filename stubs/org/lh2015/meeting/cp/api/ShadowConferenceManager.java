// Stand-in for the native library "meeting": ConferenceManager's natives, as a Robolectric shadow.
package org.lh2015.meeting.cp.api;

import org.lh2015.engine.Jni;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(ConferenceManager.class)
public class ShadowConferenceManager {
    @RealObject
    private ConferenceManager real;

    @Implementation
    protected int nativeApplyEnterConferenceByCodeID(String code) {
        Jni.callback(real, "onApplyEnterConferenceByCodeID", 0, 0L, code, 0L, 0, null, null, null, null, 0);
        return 0;
    }

    @Implementation
    protected int nativeApplyEnterConferenceByRoomID(long organizationID, long roomID) {
        Jni.callback(real, "onApplyEnterConferenceByRoomID", 0, organizationID, roomID, 0, null, null, null, null);
        return 0;
    }
}
