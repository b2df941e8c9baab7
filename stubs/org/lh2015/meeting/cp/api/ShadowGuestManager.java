// Stand-in for the native library "meeting": GuestManager's natives, as a Robolectric shadow.
package org.lh2015.meeting.cp.api;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(GuestManager.class)
public class ShadowGuestManager {
    @RealObject
    private GuestManager real;

    @Implementation
    protected int nativeLogin(String loginName, String loginPassword) {
        Engine.set(Engine.SESSION, "Account", loginName);
        Engine.post(() -> real.onLogin(0, loginName, 0, 0, 0, 0, null, null, null, null, 0));
        return 0;
    }
}
