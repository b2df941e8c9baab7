// Stand-in for the native library "meeting": OrganizationAccount's natives, as a Robolectric shadow.
package org.lh2015.meeting.cp.defines;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(OrganizationAccount.class)
public class ShadowOrganizationAccount {
    @Implementation
    protected static long nativeCreate() {
        return Engine.create();
    }

    @Implementation
    protected static OrganizationAccount nativeFromPBBuffer(byte[] pbuffer) {
        long obj = Engine.fromBytes(pbuffer);
        return obj == 0 ? null : new OrganizationAccount(obj);
    }

    @Implementation
    protected static byte[] nativeGetPBBuffer(long obj) {
        return Engine.toBytes(obj);
    }

    @Implementation
    protected static long nativeGetAccountID(long obj) {
        return Engine.get(obj, "AccountID", 0L);
    }

    @Implementation
    protected static void nativeSetAccountID(long obj, long value) {
        Engine.set(obj, "AccountID", value);
    }

    @Implementation
    protected static long nativeGetOrganizationID(long obj) {
        return Engine.get(obj, "OrganizationID", 0L);
    }

    @Implementation
    protected static void nativeSetOrganizationID(long obj, long value) {
        Engine.set(obj, "OrganizationID", value);
    }
}
