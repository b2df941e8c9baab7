// Stand-in for the native library "meeting": DepartmentAdmin's natives, as a Robolectric shadow.
package org.lh2015.meeting.cp.defines;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DepartmentAdmin.class)
public class ShadowDepartmentAdmin {
    @Implementation
    protected static long nativeCreate() {
        return Engine.create();
    }

    @Implementation
    protected static DepartmentAdmin nativeFromPBBuffer(byte[] pbuffer) {
        long obj = Engine.fromBytes(pbuffer);
        return obj == 0 ? null : new DepartmentAdmin(obj);
    }

    @Implementation
    protected static byte[] nativeGetPBBuffer(long obj) {
        return Engine.toBytes(obj);
    }

    @Implementation
    protected static long nativeGetOrganizationID(long obj) {
        return Engine.get(obj, "OrganizationID", 0L);
    }

    @Implementation
    protected static void nativeSetOrganizationID(long obj, long value) {
        Engine.set(obj, "OrganizationID", value);
    }

    @Implementation
    protected static long nativeGetDepartmentID(long obj) {
        return Engine.get(obj, "DepartmentID", 0L);
    }

    @Implementation
    protected static void nativeSetDepartmentID(long obj, long value) {
        Engine.set(obj, "DepartmentID", value);
    }

    @Implementation
    protected static long nativeGetEmployeeID(long obj) {
        return Engine.get(obj, "EmployeeID", 0L);
    }

    @Implementation
    protected static void nativeSetEmployeeID(long obj, long value) {
        Engine.set(obj, "EmployeeID", value);
    }
}
