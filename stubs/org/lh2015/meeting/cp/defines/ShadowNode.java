// Stand-in for the native library "meeting": Node's natives, as a Robolectric shadow.
package org.lh2015.meeting.cp.defines;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.function.LongPredicate;

import org.lh2015.engine.Engine;
import org.lh2015.meeting.cp.api.ShadowAccountManager;
import org.lh2015.meeting.cp.api.ShadowOrganizationManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A node is an engine record: its Type, its Id (its info record's ID), its parent's Id as ParentId,
 * its Parent and Children handles, its tree's Organization and the Info record that the request
 * adding it gave. Each organization's tree grows from a root that is a department with the
 * organization's ID. A conference room's verification codes are kept per organization and room,
 * so that every node of a copied room has them.
 */
@Implements(Node.class)
public class ShadowNode {
    private static final LinkedHashMap<Long, Long> roots = new LinkedHashMap<>();
    private static final HashMap<List<Long>, ArrayList<Long>> codes = new HashMap<>();

    /**
     * The root of the organization's tree; for an organization not registered, a new empty root
     * that {@link #register} keeps once a request changes it.
     */
    public static Node root(long organizationID) {
        if (roots.containsKey(organizationID))
            return new Node(roots.get(organizationID));
        long info = Engine.create();
        Engine.set(info, "DepartmentID", organizationID);
        Engine.set(info, "OrganizationID", organizationID);
        return new Node(add(0, Node.Type.kDepartment, organizationID, info));
    }

    /** Registers the organization of the node, a root that a request changes (no-op for one registered). */
    public static void register(long node) {
        roots.putIfAbsent(organization(node), node);
    }

    /** The root of the organization's tree, or 0 when no request registered that organization. */
    public static long rootOf(long organizationID) {
        return roots.getOrDefault(organizationID, 0L);
    }

    public static Node[] roots() {
        return roots.values().stream().map(Node::new).toArray(Node[]::new);
    }

    /** The organizations that a login name names: by its system ID or its root department's name; all for no name. */
    public static List<Long> organizations(LoginName name) {
        ArrayList<Long> found = new ArrayList<>();
        for (long organization : roots.keySet()) {
            if (name == null || name.getName() == null || name.getName().isEmpty()
                    || (name.getType() == CPConstants.BindNameType.bntSystemID ? Long.toString(organization).equals(name.getName())
                        : name.getName().equals(Engine.get(info(rootOf(organization)), "Name", null))))
                found.add(organization);
        }
        return found;
    }

    /** A Node for the handle; null for 0. */
    public static Node node(long handle) {
        return handle == 0 ? null : new Node(handle);
    }

    /** A new node under the parent node (0 for a root) holding the info record; its handle. */
    public static long add(long parent, Node.Type type, long id, long info) {
        long node = Engine.create();
        Engine.set(node, "Type", type.ordinal());
        Engine.set(node, "Id", id);
        Engine.set(node, "Info", info);
        Engine.set(node, "Children", new ArrayList<Long>());
        Engine.set(node, "Organization", parent == 0 ? id : organization(parent));
        attach(node, parent);
        return node;
    }

    /** Puts the node under the parent, out of the children of the parent it had. */
    public static void attach(long node, long parent) {
        children(Engine.get(node, "Parent", 0L)).remove((Long) node);
        Engine.set(node, "Parent", parent);
        Engine.set(node, "ParentId", Engine.get(parent, "Id", 0L));
        if (parent != 0)
            children(parent).add(node);
    }

    /** Takes the node out of its parent's children; the NodeId it had. */
    public static NodeId remove(long node) {
        children(Engine.get(node, "Parent", 0L)).remove((Long) node);
        return nativeGetNodeId(node);
    }

    public static Node.Type type(long node) {
        return Node.Type.values()[Engine.get(node, "Type", 0)];
    }

    public static long id(long node) {
        return Engine.get(node, "Id", 0L);
    }

    public static long info(long node) {
        return Engine.get(node, "Info", 0L);
    }

    public static long organization(long node) {
        return Engine.get(node, "Organization", 0L);
    }

    public static long parent(long node) {
        return Engine.get(node, "Parent", 0L);
    }

    public static ArrayList<Long> children(long node) {
        return Engine.get(node, "Children", new ArrayList<>());
    }

    /** The node and every node under it, parents before children. */
    public static List<Long> subtree(long node) {
        ArrayList<Long> all = new ArrayList<>();
        all.add(node);
        for (long child : children(node))
            all.addAll(subtree(child));
        return all;
    }

    /** Every node of that kind and ID in the organization's tree (an account or room copied to several departments has several). */
    public static List<Long> nodes(long organizationID, Node.Type type, long id) {
        List<Long> all = subtree(rootOf(organizationID));
        all.removeIf(n -> rootOf(organizationID) == 0 || type(n) != type || id(n) != id);
        return all;
    }

    /** The room's verification code records. */
    public static ArrayList<Long> codes(long organizationID, long roomID) {
        return codes.computeIfAbsent(List.of(organizationID, roomID), k -> new ArrayList<>());
    }

    /** The verification code record with that code, in any room; 0 when none has it. */
    public static long code(String code) {
        return codes.values().stream().flatMap(List::stream)
                .filter(c -> Objects.equals(Engine.get(c, "Code", null), code)).findFirst().orElse(0L);
    }

    /** The room's info and codes. */
    public static ConfRoom confRoom(long organizationID, long roomID, long info) {
        return new ConfRoom(new ConfRoomInfo(info), codes(organizationID, roomID).stream()
                .map(ConfRoomVerificationCode::new).toArray(ConfRoomVerificationCode[]::new));
    }

    private static Node[] under(long obj, LongPredicate which) {
        List<Long> all = subtree(obj);
        all.remove(0);
        return all.stream().filter(which::test).map(Node::new).toArray(Node[]::new);
    }

    private static long find(long obj, long parentID, long childID) {
        return subtree(obj).stream().filter(n -> Engine.get(n, "ParentId", 0L) == parentID && id(n) == childID)
                .findFirst().orElse(0L);
    }

    /** The DepartmentAdmin record of the signed-in account for this department; 0 when it is none. */
    private static long ownerAdmin(long obj) {
        return type(obj) != Node.Type.kDepartment || ShadowAccountManager.ownerAccountID() == 0
                || ShadowAccountManager.ownerOrganizationID() != organization(obj) ? 0
                : ShadowOrganizationManager.admin(organization(obj), id(obj), ShadowAccountManager.ownerAccountID());
    }

    /** Whether the signed-in account administers the node's department, or one above it, with that permission. */
    private static boolean permitted(long obj, int permission) {
        for (long node = type(obj) == Node.Type.kDepartment ? obj : parent(obj); node != 0; node = parent(node)) {
            if ((Engine.get(ownerAdmin(node), "Permissions", 0L) & permission) != 0)
                return true;
        }
        return false;
    }

    private static long info(long obj, Node.Type type) {
        return type(obj) == type ? info(obj) : 0;
    }

    @Implementation
    protected static Node nativeChildAt(long obj, int i) {
        return i >= 0 && i < children(obj).size() ? new Node(children(obj).get(i)) : null;
    }

    @Implementation
    protected static Node nativeChildById(long obj, long id) {
        return node(children(obj).stream().filter(n -> id(n) == id).findFirst().orElse(0L));
    }

    @Implementation
    protected static int nativeChildCount(long obj) {
        return children(obj).size();
    }

    @Implementation
    protected static Node[] nativeChildNodes(long obj) {
        return children(obj).stream().map(Node::new).toArray(Node[]::new);
    }

    @Implementation
    protected static boolean nativeContainsById(long obj, long parentID, long childID) {
        return find(obj, parentID, childID) != 0;
    }

    @Implementation
    protected static boolean nativeContainsByNode(long obj, long nodeObj) {
        return subtree(obj).contains(nodeObj);
    }

    @Implementation
    protected static AccountInfo nativeGetAccountInfo(long obj) {
        long info = info(obj, Node.Type.kAccount);
        return info == 0 ? null : new AccountInfo(info);
    }

    @Implementation
    protected static Node[] nativeGetAllAccountChildNodes(long obj) {
        return under(obj, n -> type(n) == Node.Type.kAccount);
    }

    @Implementation
    protected static Node[] nativeGetAllChildNodesByID(long obj, long childID) {
        return under(obj, n -> id(n) == childID);
    }

    @Implementation
    protected static Node[] nativeGetAllConfRoomChildNodes(long obj) {
        return under(obj, n -> type(n) == Node.Type.kConfRoom);
    }

    @Implementation
    protected static Node[] nativeGetAllDepartmentByOwner(long obj) {
        return subtree(obj).stream().filter(n -> ownerAdmin(n) != 0).map(Node::new).toArray(Node[]::new);
    }

    @Implementation
    protected static Node[] nativeGetAllDepartmentChildNodes(long obj) {
        return under(obj, n -> type(n) == Node.Type.kDepartment);
    }

    @Implementation
    protected static Node nativeGetChildNodeById(long obj, long childID) {
        Node[] found = under(obj, n -> id(n) == childID);
        return found.length == 0 ? null : found[0];
    }

    /** The node with that NodeId in the tree under obj, obj included. */
    @Implementation
    protected static Node nativeGetChildNodeByNodeId(long obj, long parentID, long childID) {
        return node(find(obj, parentID, childID));
    }

    @Implementation
    protected static ConfRoom nativeGetConfRoom(long obj) {
        long info = info(obj, Node.Type.kConfRoom);
        return info == 0 ? null : confRoom(organization(obj), id(obj), info);
    }

    @Implementation
    protected static ConfRoomInfo nativeGetConfRoomInfo(long obj) {
        long info = info(obj, Node.Type.kConfRoom);
        return info == 0 ? null : new ConfRoomInfo(info);
    }

    @Implementation
    protected static ConfRoomVerificationCode[] nativeGetConfRoomVerificationCodes(long obj) {
        return type(obj) != Node.Type.kConfRoom ? new ConfRoomVerificationCode[0] : confRoom(organization(obj), id(obj), info(obj)).getCodes();
    }

    @Implementation
    protected static DepartmentAdmin nativeGetDepartmentAdminByOwner(long obj) {
        long admin = ownerAdmin(obj);
        return admin == 0 ? null : new DepartmentAdmin(admin);
    }

    @Implementation
    protected static DepartmentInfo nativeGetDepartmentInfo(long obj) {
        long info = info(obj, Node.Type.kDepartment);
        return info == 0 ? null : new DepartmentInfo(info);
    }

    @Implementation
    protected static long nativeGetId(long obj) {
        return id(obj);
    }

    @Implementation
    protected static String nativeGetName(long obj) {
        return Engine.get(info(obj), "Name", null);
    }

    @Implementation
    protected static NodeId nativeGetNodeId(long obj) {
        return new NodeId(Engine.get(obj, "ParentId", 0L), id(obj));
    }

    @Implementation
    protected static long nativeGetOrganizationID(long obj) {
        return organization(obj);
    }

    /** The signed-in account's ID, for a node of its organization. */
    @Implementation
    protected static long nativeGetOwnerAccountID(long obj) {
        return ShadowAccountManager.ownerOrganizationID() == organization(obj) ? ShadowAccountManager.ownerAccountID() : 0;
    }

    @Implementation
    protected static Node nativeGetParent(long obj) {
        return node(parent(obj));
    }

    @Implementation
    protected static long nativeGetParentId(long obj) {
        return Engine.get(obj, "ParentId", 0L);
    }

    @Implementation
    protected static Node nativeGetRoot(long obj) {
        return node(rootOf(organization(obj)));
    }

    @Implementation
    protected static int nativeGetType(long obj) {
        return Engine.get(obj, "Type", 0);
    }

    @Implementation
    protected static boolean nativeHasAddAccountPermissionByOwner(long obj) {
        return permitted(obj, CPConstants.dpAddAccount);
    }

    @Implementation
    protected static boolean nativeHasAddConfRoomPermissionByOwner(long obj) {
        return permitted(obj, CPConstants.dpAddDepartmentConfRoom);
    }

    @Implementation
    protected static boolean nativeHasAddDepartmentPermissionByOwner(long obj) {
        return permitted(obj, CPConstants.dpAddDepartment);
    }

    @Implementation
    protected static boolean nativeHasAuthorizationPermissionByOwner(long obj) {
        return permitted(obj, CPConstants.dpAuthorization);
    }

    @Implementation
    protected static boolean nativeHasDisableAccountPermissionByOwner(long obj) {
        return permitted(obj, CPConstants.dpDisableAccount);
    }

    @Implementation
    protected static boolean nativeHasModifyAccountPasswordPermissionByOwner(long obj) {
        return permitted(obj, CPConstants.dpModifyAccountPassword);
    }

    @Implementation
    protected static boolean nativeHasModifyAccountPermissionByOwner(long obj) {
        return permitted(obj, CPConstants.dpModifyAccount);
    }

    @Implementation
    protected static boolean nativeHasModifyConfRoomPermissionByOwner(long obj) {
        return permitted(obj, CPConstants.dpModifyDepartmentConfRoom);
    }

    @Implementation
    protected static boolean nativeHasModifyDepartmentPermissionByOwner(long obj) {
        return permitted(obj, CPConstants.dpModifyDepartment);
    }

    @Implementation
    protected static boolean nativeHasRemoveAccountPermissionByOwner(long obj) {
        return permitted(obj, CPConstants.dpRemoveAccount);
    }

    @Implementation
    protected static boolean nativeHasRemoveConfRoomPermissionByOwner(long obj) {
        return permitted(obj, CPConstants.dpRemoveDepartmentConfRoom);
    }

    @Implementation
    protected static boolean nativeHasRemoveDepartmentPermissionByOwner(long obj) {
        return permitted(obj, CPConstants.dpRemoveDepartment);
    }

    @Implementation
    protected static int nativeIndexOf(long obj, long nodeObj) {
        return children(obj).indexOf(nodeObj);
    }

    /** Whether the node is the signed-in account's own. */
    @Implementation
    protected static boolean nativeIsOwner(long obj) {
        return type(obj) == Node.Type.kAccount && ShadowAccountManager.ownerOrganizationID() == organization(obj)
                && ShadowAccountManager.ownerAccountID() == id(obj);
    }
}
