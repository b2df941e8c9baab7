// Stand-in for the native library "meeting": CPClient's natives, as a Robolectric shadow.
package org.lh2015.meeting.cp.api;

import java.lang.reflect.Array;
import java.util.List;

import org.lh2015.engine.Engine;
import org.lh2015.engine.Jni;
import org.lh2015.meeting.cp.defines.AccountInfo;
import org.lh2015.meeting.cp.defines.DepartmentAdmin;
import org.lh2015.meeting.cp.defines.Node;
import org.lh2015.meeting.cp.defines.OrganizationNodeVisitor;
import org.lh2015.meeting.cp.defines.ShadowNode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CPClient.class)
public class ShadowCPClient {
    static String serverAddress;
    /** Whether the client is started: from init until terminate. */
    static boolean started;

    @Implementation
    protected long nativeCreate() {
        return Engine.create();
    }

    @Implementation
    protected boolean nativeInit(String serverURI, int key) {
        started = true;
        return true;
    }

    /** Ends the account's session, which onDisconnect tells (reason 0, as asked), or the guest's. */
    @Implementation
    protected void nativeTerminate() {
        started = false;
        ShadowAccountManager.disconnect(0);
        ShadowGuestManager.signOut();
    }

    /** Kept as given; the stand-in connects to no server. */
    @Implementation
    protected void nativeSetPlatformCenterServerAddress(String pcServerAddress) {
        serverAddress = pcServerAddress;
    }

    @Implementation
    protected boolean nativeIsLoggedin() {
        return ShadowAccountManager.owner != 0;
    }

    @Implementation
    protected long nativeGetOwnerOrganizationID() {
        return ShadowAccountManager.ownerOrganizationID();
    }

    @Implementation
    protected long nativeGetOwnerAccountID() {
        return ShadowAccountManager.ownerAccountID();
    }

    @Implementation
    protected AccountInfo nativeGetOwnerAccountInfo() {
        return ShadowAccountManager.owner == 0 ? null : Jni.make(AccountInfo.class, ShadowAccountManager.owner);
    }

    /** The roots of the organizations' trees. */
    @Implementation
    protected Node[] nativeGetNodes() {
        return ShadowNode.roots();
    }

    /** The root of the organization's tree. */
    @Implementation
    protected Node nativeGetNode(long nodeID) {
        return ShadowNode.root(nodeID);
    }

    @Implementation
    protected DepartmentAdmin[] nativeGetDepartmentAdminList(long organizationID, long departmentID) {
        return added(DepartmentAdmin.class, ShadowOrganizationManager.admins, organizationID, "DepartmentID", departmentID);
    }

    @Implementation
    protected DepartmentAdmin[] nativeGetAccountDepAdminList(long organizationID, long accountID) {
        return added(DepartmentAdmin.class, ShadowOrganizationManager.admins, organizationID, "EmployeeID", accountID);
    }

    @Implementation
    protected OrganizationNodeVisitor[] nativeGetOrganizationNodeVisitorList(long organizationID) {
        return added(OrganizationNodeVisitor.class, ShadowOrganizationManager.visitors, organizationID, "OrganizationID", organizationID);
    }

    /** The records that requests added, of the organization and with that value in the field. */
    @SuppressWarnings("unchecked")
    private static <T> T[] added(Class<T> type, List<Long> records, long organizationID, String field, long value) {
        return records.stream().filter(r -> Engine.get(r, "OrganizationID", 0L) == organizationID && Engine.get(r, field, 0L) == value)
                .map(r -> Jni.make(type, r)).toArray(n -> (T[]) Array.newInstance(type, n));
    }
}
