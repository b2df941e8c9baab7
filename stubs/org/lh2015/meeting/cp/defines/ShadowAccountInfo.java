// Stand-in for the native library "meeting": AccountInfo's natives, as a Robolectric shadow.
package org.lh2015.meeting.cp.defines;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AccountInfo.class)
public class ShadowAccountInfo {
    @Implementation
    protected static long nativeCreate() {
        return Engine.create();
    }

    @Implementation
    protected static AccountInfo nativeFromPBBuffer(byte[] pbuffer) {
        long obj = Engine.fromBytes(pbuffer);
        return obj == 0 ? null : new AccountInfo(obj);
    }

    @Implementation
    protected static byte[] nativeGetPBBuffer(long obj) {
        return Engine.toBytes(obj);
    }

    @Implementation
    protected static String nativeGetName(long obj) {
        return Engine.get(obj, "Name", null);
    }

    @Implementation
    protected static void nativeSetName(long obj, String value) {
        Engine.set(obj, "Name", value);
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
    protected static String nativeGetBindAccount(long obj) {
        return Engine.get(obj, "BindAccount", null);
    }

    @Implementation
    protected static String nativeGetBindID(long obj) {
        return Engine.get(obj, "BindID", null);
    }

    @Implementation
    protected static String nativeGetBindPhone(long obj) {
        return Engine.get(obj, "BindPhone", null);
    }

    @Implementation
    protected static String nativeGetBindEmail(long obj) {
        return Engine.get(obj, "BindEmail", null);
    }
}
