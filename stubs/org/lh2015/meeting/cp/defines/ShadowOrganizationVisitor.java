// Stand-in for the native library "meeting": OrganizationVisitor's natives, as a Robolectric shadow.
package org.lh2015.meeting.cp.defines;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(OrganizationVisitor.class)
public class ShadowOrganizationVisitor {
    /** Every field, each kept by its setter and carried by the PB bytes. */
    private static final String[] FIELDS = {"OrganizationID", "Permissions", "Setting", "SystemID", "VisitorID", "VisitorOrganizationID"};

    @Implementation
    protected static long nativeCreate() {
        return Engine.create();
    }

    @Implementation
    protected static OrganizationVisitor nativeFromPBBuffer(byte[] pbuffer) {
        long obj = Engine.fromBytes(pbuffer);
        return obj == 0 ? null : new OrganizationVisitor(obj);
    }

    @Implementation
    protected static byte[] nativeGetPBBuffer(long obj) {
        return Engine.toBytes(obj);
    }

    /** The fields set in the other record overwrite this one's. */
    @Implementation
    protected static void nativeMergeFrom(long obj, long other) {
        for (String field : FIELDS) {
            Object value = Engine.get(other, field, null);
            if (value != null)
                Engine.set(obj, field, value);
        }
    }

    @Implementation
    protected static void nativeReset(long obj) {
        Engine.free(obj);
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
    protected static long nativeGetPermissions(long obj) {
        return Engine.get(obj, "Permissions", 0L);
    }

    @Implementation
    protected static void nativeSetPermissions(long obj, long value) {
        Engine.set(obj, "Permissions", value);
    }

    @Implementation
    protected static String nativeGetSetting(long obj) {
        return Engine.get(obj, "Setting", null);
    }

    @Implementation
    protected static void nativeSetSetting(long obj, String value) {
        Engine.set(obj, "Setting", value);
    }

    @Implementation
    protected static long nativeGetSystemID(long obj) {
        return Engine.get(obj, "SystemID", 0L);
    }

    @Implementation
    protected static void nativeSetSystemID(long obj, long value) {
        Engine.set(obj, "SystemID", value);
    }

    @Implementation
    protected static long nativeGetVisitorID(long obj) {
        return Engine.get(obj, "VisitorID", 0L);
    }

    @Implementation
    protected static void nativeSetVisitorID(long obj, long value) {
        Engine.set(obj, "VisitorID", value);
    }

    @Implementation
    protected static long nativeGetVisitorOrganizationID(long obj) {
        return Engine.get(obj, "VisitorOrganizationID", 0L);
    }

    @Implementation
    protected static void nativeSetVisitorOrganizationID(long obj, long value) {
        Engine.set(obj, "VisitorOrganizationID", value);
    }
}
