// Stand-in for the native library "meeting": OrganizationNodeVisitor's natives, as a Robolectric shadow.
package org.lh2015.meeting.cp.defines;

import org.lh2015.engine.Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(OrganizationNodeVisitor.class)
public class ShadowOrganizationNodeVisitor {
    @Implementation
    protected static long nativeCreate() {
        return Engine.create();
    }

    @Implementation
    protected static OrganizationNodeVisitor nativeFromPBBuffer(byte[] pbuffer) {
        long obj = Engine.fromBytes(pbuffer);
        return obj == 0 ? null : new OrganizationNodeVisitor(obj);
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
    protected static long nativeGetVisitorID(long obj) {
        return Engine.get(obj, "VisitorID", 0L);
    }

    @Implementation
    protected static void nativeSetVisitorID(long obj, long value) {
        Engine.set(obj, "VisitorID", value);
    }
}
