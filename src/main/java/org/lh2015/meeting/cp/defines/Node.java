/*
 * Wraps one node of a native tree whose nodes are departments, accounts or conference rooms. Node
 * has no public constructor: instances come back from native calls such as childAt, getParent or
 * getRoot, each wrapping a native handle. Navigation, lookups, typed payload getters and owner
 * permission checks all forward the handle to static natives. Identity is logical: two nodes are
 * equal when their type and NodeId match, whichever handles they hold.
 */
package org.lh2015.meeting.cp.defines;

import java.util.Objects;

public class Node {

    /**
     * Native handle for this node. No finalize is declared, so this class never frees it.
     */
    private long nativeObject;

    /**
     * Package constructor that just stores the handle. Native code builds the Node objects that
     * the lookup methods return.
     */
    Node(long nativeObject) {
        this.nativeObject = nativeObject;
    }

    public Node child_by_id(long id) {
        return nativeChildById(nativeObject, id);
    }

    public Node childAt(int i) {
        return nativeChildAt(nativeObject, i);
    }

    public int childCount() {
        return nativeChildCount(nativeObject);
    }

    /**
     * Returns the child array built natively. childCount and childAt give the same children one at
     * a time.
     */
    public Node[] childNodes() {
        return nativeChildNodes(nativeObject);
    }

    /**
     * Dereferences node.nativeObject, so a null node throws NullPointerException before the native
     * check.
     */
    public boolean contains(Node node) {
        return nativeContainsByNode(nativeObject, node.nativeObject);
    }

    /**
     * Splits the NodeId into its parent and child ids for the native lookup. A null nodeId throws
     * NullPointerException.
     */
    public boolean contains(NodeId nodeId) {
        return nativeContainsById(nativeObject, nodeId.getParentId(), nodeId.getChildId());
    }

    /**
     * Compares the logical identity (type plus NodeId) rather than the handle. Each call makes two
     * native calls per node, and it matches hashCode, which hashes the same two values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Node node = (Node) o;
        return getType() == node.getType() &&
                Objects.equals(getNodeId(), node.getNodeId());
    }

    @Override
    public int hashCode() {
        // Hashes the same type and NodeId that equals compares, so equal nodes share a hash code
        // even when their handles differ.
        return Objects.hash(getType(), getNodeId());
    }

    public AccountInfo getAccountInfo() {
        return nativeGetAccountInfo(nativeObject);
    }

    public Node[] getAllAccountChildNodes() {
        return nativeGetAllAccountChildNodes(nativeObject);
    }

    public Node[] getAllChildNodesByID(long childID) {
        return nativeGetAllChildNodesByID(nativeObject, childID);
    }

    public Node[] getAllConfRoomChildNodes() {
        return nativeGetAllConfRoomChildNodes(nativeObject);
    }

    public Node[] getAllDepartmentByOwner() {
        return nativeGetAllDepartmentByOwner(nativeObject);
    }

    public Node[] getAllDepartmentChildNodes() {
        return nativeGetAllDepartmentChildNodes(nativeObject);
    }

    public Node getChildNodeById(long childID) {
        return nativeGetChildNodeById(nativeObject, childID);
    }

    /**
     * Passes the NodeId's parent and child ids separately, so a null id throws
     * NullPointerException.
     */
    public Node getChildNodeByNodeId(NodeId id) {
        return nativeGetChildNodeByNodeId(nativeObject, id.getParentId(), id.getChildId());
    }

    public ConfRoom getConfRoom() {
        return nativeGetConfRoom(nativeObject);
    }

    public ConfRoomInfo getConfRoomInfo() {
        return nativeGetConfRoomInfo(nativeObject);
    }

    public ConfRoomVerificationCode[] getConfRoomVerificationCodes() {
        return nativeGetConfRoomVerificationCodes(nativeObject);
    }

    public DepartmentAdmin getDepartmentAdminByOwner() {
        return nativeGetDepartmentAdminByOwner(nativeObject);
    }

    public DepartmentInfo getDepartmentInfo() {
        return nativeGetDepartmentInfo(nativeObject);
    }

    public long getId() {
        return nativeGetId(nativeObject);
    }

    public String getName() {
        return nativeGetName(nativeObject);
    }

    /**
     * Returns a NodeId built natively. NodeId's equals and hashCode compare parent and child ids,
     * which is what Node equality relies on.
     */
    public NodeId getNodeId() {
        return nativeGetNodeId(nativeObject);
    }

    public long getOrganizationID() {
        return nativeGetOrganizationID(nativeObject);
    }

    public long getOwnerAccountID() {
        return nativeGetOwnerAccountID(nativeObject);
    }

    public Node getParent() {
        return nativeGetParent(nativeObject);
    }

    public long getParentId() {
        return nativeGetParentId(nativeObject);
    }

    public Node getRoot() {
        return nativeGetRoot(nativeObject);
    }

    /**
     * Maps the native int through Type.values(): 0 gives kDepartment, 1 kAccount and 2 kConfRoom.
     * Any other value throws ArrayIndexOutOfBoundsException.
     */
    public Type getType() {
        return Type.values()[nativeGetType(nativeObject)];
    }

    /**
     * Each has...PermissionByOwner method returns a flag computed entirely on the native side for
     * this node's owner. No result is cached in Java.
     */
    public boolean hasAddAccountPermissionByOwner() {
        return nativeHasAddAccountPermissionByOwner(nativeObject);
    }

    public boolean hasAddConfRoomPermissionByOwner() {
        return nativeHasAddConfRoomPermissionByOwner(nativeObject);
    }

    public boolean hasAddDepartmentPermissionByOwner() {
        return nativeHasAddDepartmentPermissionByOwner(nativeObject);
    }

    public boolean hasAuthorizationPermissionByOwner() {
        return nativeHasAuthorizationPermissionByOwner(nativeObject);
    }

    /**
     * Derived from childCount, so it costs one native call. For example, a count of 0 gives false
     * and 3 gives true.
     */
    public boolean hasChildren() {
        return childCount() > 0;
    }

    public boolean hasDisableAccountPermissionByOwner() {
        return nativeHasDisableAccountPermissionByOwner(nativeObject);
    }

    public boolean hasModifyAccountPasswordPermissionByOwner() {
        return nativeHasModifyAccountPasswordPermissionByOwner(nativeObject);
    }

    public boolean hasModifyAccountPermissionByOwner() {
        return nativeHasModifyAccountPermissionByOwner(nativeObject);
    }

    public boolean hasModifyConfRoomPermissionByOwner() {
        return nativeHasModifyConfRoomPermissionByOwner(nativeObject);
    }

    public boolean hasModifyDepartmentPermissionByOwner() {
        return nativeHasModifyDepartmentPermissionByOwner(nativeObject);
    }

    public boolean hasRemoveAccountPermissionByOwner() {
        return nativeHasRemoveAccountPermissionByOwner(nativeObject);
    }

    public boolean hasRemoveConfRoomPermissionByOwner() {
        return nativeHasRemoveConfRoomPermissionByOwner(nativeObject);
    }

    public boolean hasRemoveDepartmentPermissionByOwner() {
        return nativeHasRemoveDepartmentPermissionByOwner(nativeObject);
    }

    /**
     * Passes the other node's handle. A null node throws NullPointerException before native code
     * runs.
     */
    public int indexOf(Node node) {
        return nativeIndexOf(nativeObject, node.nativeObject);
    }

    public boolean isOwner() {
        return nativeIsOwner(nativeObject);
    }

    /**
     * Exposes the raw handle, for example to pass this node to other native calls.
     */
    public long nativeObj() {
        return nativeObject;
    }

    /**
     * Every native is static and takes the handle first. Methods returning Node or arrays get
     * their objects from native code.
     */
    private static native Node nativeChildAt(long obj, int i);

    private static native Node nativeChildById(long obj, long id);

    private static native int nativeChildCount(long obj);

    private static native Node[] nativeChildNodes(long obj);

    private static native boolean nativeContainsById(long obj, long parentID, long childID);

    private static native boolean nativeContainsByNode(long obj, long nodeObj);

    private static native AccountInfo nativeGetAccountInfo(long obj);

    private static native Node[] nativeGetAllAccountChildNodes(long obj);

    private static native Node[] nativeGetAllChildNodesByID(long obj, long childID);

    private static native Node[] nativeGetAllConfRoomChildNodes(long obj);

    private static native Node[] nativeGetAllDepartmentByOwner(long obj);

    private static native Node[] nativeGetAllDepartmentChildNodes(long obj);

    private static native Node nativeGetChildNodeById(long obj, long childID);

    private static native Node nativeGetChildNodeByNodeId(long obj, long parentID, long childID);

    private static native ConfRoom nativeGetConfRoom(long obj);

    private static native ConfRoomInfo nativeGetConfRoomInfo(long obj);

    private static native ConfRoomVerificationCode[] nativeGetConfRoomVerificationCodes(long obj);

    private static native DepartmentAdmin nativeGetDepartmentAdminByOwner(long obj);

    private static native DepartmentInfo nativeGetDepartmentInfo(long obj);

    private static native long nativeGetId(long obj);

    private static native String nativeGetName(long obj);

    private static native NodeId nativeGetNodeId(long obj);

    private static native long nativeGetOrganizationID(long obj);

    private static native long nativeGetOwnerAccountID(long obj);

    private static native Node nativeGetParent(long obj);

    private static native long nativeGetParentId(long obj);

    private static native Node nativeGetRoot(long obj);

    private static native int nativeGetType(long obj);

    private static native boolean nativeHasAddAccountPermissionByOwner(long obj);

    private static native boolean nativeHasAddConfRoomPermissionByOwner(long obj);

    private static native boolean nativeHasAddDepartmentPermissionByOwner(long obj);

    private static native boolean nativeHasAuthorizationPermissionByOwner(long obj);

    private static native boolean nativeHasDisableAccountPermissionByOwner(long obj);

    private static native boolean nativeHasModifyAccountPasswordPermissionByOwner(long obj);

    private static native boolean nativeHasModifyAccountPermissionByOwner(long obj);

    private static native boolean nativeHasModifyConfRoomPermissionByOwner(long obj);

    private static native boolean nativeHasModifyDepartmentPermissionByOwner(long obj);

    private static native boolean nativeHasRemoveAccountPermissionByOwner(long obj);

    private static native boolean nativeHasRemoveConfRoomPermissionByOwner(long obj);

    private static native boolean nativeHasRemoveDepartmentPermissionByOwner(long obj);

    private static native int nativeIndexOf(long obj, long nodeObj);

    private static native boolean nativeIsOwner(long obj);

    /**
     * Constant order matters: getType indexes this array by the native int, so reordering or
     * inserting constants changes the mapping.
     */
    public enum Type {
        kDepartment,
        kAccount,
        kConfRoom,
    }
}
