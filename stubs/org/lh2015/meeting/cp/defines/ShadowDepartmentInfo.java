// Stand-in for the native library "meeting": DepartmentInfo's natives, as a Robolectric shadow.
package org.lh2015.meeting.cp.defines;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DepartmentInfo.class)
public class ShadowDepartmentInfo {
    @Implementation
    protected static long nativeCreate() {
        return Engine.create();
    }

    @Implementation
    protected static DepartmentInfo nativeFromPBBuffer(byte[] pbuffer) {
        long obj = Engine.fromBytes(pbuffer);
        return obj == 0 ? null : new DepartmentInfo(obj);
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
    protected static long nativeGetDepartmentID(long obj) {
        return Engine.get(obj, "DepartmentID", 0L);
    }

    @Implementation
    protected static void nativeSetDepartmentID(long obj, long value) {
        Engine.set(obj, "DepartmentID", value);
    }
}
