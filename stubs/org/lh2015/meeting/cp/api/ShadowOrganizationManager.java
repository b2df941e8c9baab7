// Stand-in for the native library "meeting": OrganizationManager's natives, as a Robolectric shadow.
package org.lh2015.meeting.cp.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.lh2015.engine.Engine;
import org.lh2015.engine.Jni;
import org.lh2015.meeting.cp.defines.AccountInfo;
import org.lh2015.meeting.cp.defines.ConfRoom;
import org.lh2015.meeting.cp.defines.ConfRoomInfo;
import org.lh2015.meeting.cp.defines.ConfRoomVerificationCode;
import org.lh2015.meeting.cp.defines.DepartmentAdmin;
import org.lh2015.meeting.cp.defines.DepartmentInfo;
import org.lh2015.meeting.cp.defines.MeetingNotice;
import org.lh2015.meeting.cp.defines.Node;
import org.lh2015.meeting.cp.defines.NodeId;
import org.lh2015.meeting.cp.defines.OrganizationAccount;
import org.lh2015.meeting.cp.defines.OrganizationNodeVisitor;
import org.lh2015.meeting.cp.defines.OrganizationVisitor;
import org.lh2015.meeting.cp.defines.ServerInfo;
import org.lh2015.meeting.cp.defines.ShadowNode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Requests change the organization trees of ShadowNode, and the admins, visitors, verification
 * codes, appointment rooms and meeting notices kept here, and are answered by their callbacks with
 * the request's node handle and records, result 0 and request id 0. The engine gives an ID to a
 * department, account or room whose info has none, and fills in the organization (and for an
 * admin the department) from the request's node. A request about a node of the wrong kind, or
 * about an admin, code, appointment room, account or organization that isn't there, changes
 * nothing and returns non-zero. An organization is registered by the first request that changes
 * its root (modifyDepartment on it, an add under it); until then a read of its root answers as
 * for an organization that isn't there.
 */
@Implements(OrganizationManager.class)
public class ShadowOrganizationManager {
    /** The result of a request about an admin, code, room, account or organization that isn't there, or that needs a state that isn't so. */
    public static final int NOT_FOUND = -1;
    /** The result of a request that the tree refuses: a node of the wrong kind, an ID already there, a wrong password. */
    public static final int REFUSED = -2;

    /** DepartmentAdmin and OrganizationNodeVisitor records added by requests, for CPClient's lists. */
    static final ArrayList<Long> admins = new ArrayList<>();
    static final ArrayList<Long> visitors = new ArrayList<>();
    /** OrganizationVisitor records by the organization they may visit. */
    private static final HashMap<Long, ArrayList<Long>> organizationVisitors = new HashMap<>();
    /** Appointment rooms' ConfRoomInfo records by room ID, and the MeetingNotice records they sent. */
    private static final LinkedHashMap<Long, Long> appointments = new LinkedHashMap<>();
    private static final ArrayList<Long> notices = new ArrayList<>();
    /** Each account's password, by organization and account ID. */
    private static final HashMap<List<Long>, String> passwords = new HashMap<>();

    @RealObject
    private OrganizationManager real;

    /** The admin record of the employee for the organization's department; 0 when there is none. */
    public static long admin(long organizationID, long departmentID, long employeeID) {
        return admins.stream().filter(a -> Engine.get(a, "OrganizationID", 0L) == organizationID
                && Engine.get(a, "DepartmentID", 0L) == departmentID && Engine.get(a, "EmployeeID", 0L) == employeeID)
                .findFirst().orElse(0L);
    }

    /** The ConfRoomInfo record of the organization's room, in its tree or appointed; 0 when there is none. */
    static long room(long organizationID, long roomID) {
        List<Long> nodes = ShadowNode.nodes(organizationID, Node.Type.kConfRoom, roomID);
        Long appointed = appointments.get(roomID);
        return !nodes.isEmpty() ? ShadowNode.info(nodes.get(0))
                : appointed != null && Engine.get(appointed, "OrganizationID", 0L) == organizationID ? appointed : 0;
    }

    /** Whether the password is the one the account was given. */
    static boolean password(long organizationID, long accountID, String password) {
        return Objects.equals(passwords.get(List.of(organizationID, accountID)), password);
    }

    private static Node node(long obj) {
        return ShadowNode.node(obj);
    }

    private static boolean is(long node, Node.Type type) {
        return node != 0 && ShadowNode.type(node) == type;
    }

    /** The NodeIds of every node of the same kind and ID as this one. */
    private static NodeId[] ids(long obj) {
        return ShadowNode.nodes(ShadowNode.organization(obj), ShadowNode.type(obj), ShadowNode.id(obj)).stream()
                .map(n -> node(n).getNodeId()).toArray(NodeId[]::new);
    }

    private static ConfRoom confRoom(long node) {
        return ShadowNode.confRoom(ShadowNode.organization(node), ShadowNode.id(node), ShadowNode.info(node));
    }

    private static int answer(Runnable callback) {
        Engine.post(callback);
        return 0;
    }

    /** The info's ID, given by the engine when it has none, and its organization from the parent node. */
    private static long identify(long info, String idField, long parent) {
        if (Engine.get(info, idField, 0L) == 0)
            Engine.set(info, idField, Engine.create());
        Engine.set(info, "OrganizationID", ShadowNode.organization(parent));
        return Engine.get(info, idField, 0L);
    }

    /** Adds a node of the info under the department, unless its ID is in the organization already; 0 then. */
    private static long addUnder(long department, Node.Type type, long info, String idField) {
        if (!is(department, Node.Type.kDepartment) || info == 0)
            return 0;
        long id = identify(info, idField, department);
        if (!ShadowNode.nodes(ShadowNode.organization(department), type, id).isEmpty())
            return 0;
        ShadowNode.register(department);
        return ShadowNode.add(department, type, id, info);
    }

    /** Gives every node of this one's kind and ID the info, keeping their ID. */
    private static void modify(long node, long info, String idField) {
        Engine.set(info, idField, ShadowNode.id(node));
        Engine.set(info, "OrganizationID", ShadowNode.organization(node));
        for (long same : ShadowNode.nodes(ShadowNode.organization(node), ShadowNode.type(node), ShadowNode.id(node)))
            Engine.set(same, "Info", info);
    }

    /** Whether the node may go under the department: one of its tree that doesn't hold it yet and isn't under it. */
    private static boolean mayGoUnder(long node, long department) {
        return is(department, Node.Type.kDepartment) && ShadowNode.organization(node) == ShadowNode.organization(department)
                && !ShadowNode.subtree(node).contains(department)
                && ShadowNode.children(department).stream().noneMatch(c -> ShadowNode.id(c) == ShadowNode.id(node) && ShadowNode.type(c) == ShadowNode.type(node));
    }

    /** Takes the node and all under it out of the tree, and what belonged to departments, accounts and rooms no longer in it. */
    private static NodeId removeNode(long node) {
        long organization = ShadowNode.organization(node);
        NodeId id = ShadowNode.remove(node);
        admins.removeIf(a -> Engine.get(a, "OrganizationID", 0L) == organization
                && (ShadowNode.nodes(organization, Node.Type.kDepartment, Engine.get(a, "DepartmentID", 0L)).isEmpty()
                    || ShadowNode.nodes(organization, Node.Type.kAccount, Engine.get(a, "EmployeeID", 0L)).isEmpty()));
        for (long gone : ShadowNode.subtree(node)) {
            if (ShadowNode.nodes(organization, ShadowNode.type(gone), ShadowNode.id(gone)).isEmpty()) {
                if (ShadowNode.type(gone) == Node.Type.kConfRoom)
                    ShadowNode.codes(organization, ShadowNode.id(gone)).clear();
                else if (ShadowNode.type(gone) == Node.Type.kAccount)
                    passwords.remove(List.of(organization, ShadowNode.id(gone)));
            }
        }
        return id;
    }

    // Departments

    @Implementation
    protected int nativeAddDepartment(long nodeid, long departmentInfo) {
        if (addUnder(nodeid, Node.Type.kDepartment, departmentInfo, "DepartmentID") == 0)
            return REFUSED;
        return answer(() -> real.onAddDepartment(0, 0, nodeid, node(nodeid), Jni.make(DepartmentInfo.class, departmentInfo)));
    }

    @Implementation
    protected int nativeRemoveDepartment(long nodeId) {
        if (!is(nodeId, Node.Type.kDepartment) || ShadowNode.parent(nodeId) == 0)
            return REFUSED;
        NodeId id = removeNode(nodeId);
        return answer(() -> real.onRemoveDepartment(0, 0, nodeId, id));
    }

    /** Also names an organization, when the node is its root. */
    @Implementation
    protected int nativeModifyDepartment(long nodeId, long departmentInfo) {
        if (!is(nodeId, Node.Type.kDepartment) || departmentInfo == 0)
            return REFUSED;
        ShadowNode.register(nodeId);
        modify(nodeId, departmentInfo, "DepartmentID");
        return answer(() -> real.onModifyDepartment(0, 0, nodeId, ids(nodeId), Jni.make(DepartmentInfo.class, departmentInfo)));
    }

    /** Answered with the parent it left, the department it went under and its NodeId there. */
    @Implementation
    protected int nativeMoveDepartment(long nodeid, long dstNodeId) {
        if (!is(nodeid, Node.Type.kDepartment) || ShadowNode.parent(nodeid) == 0 || !mayGoUnder(nodeid, dstNodeId))
            return REFUSED;
        NodeId source = node(ShadowNode.parent(nodeid)).getNodeId();
        ShadowNode.attach(nodeid, dstNodeId);
        return answer(() -> real.onMoveDepartment(0, 0, nodeid, source, node(dstNodeId).getNodeId(), node(nodeid).getNodeId()));
    }

    /** Answered by the callback of the node's kind: department, account or conference room. */
    @Implementation
    protected int nativeGetNodeInfo(long obj) {
        if (ShadowNode.rootOf(ShadowNode.organization(obj)) == 0)
            return NOT_FOUND;
        long info = ShadowNode.info(obj);
        switch (ShadowNode.type(obj)) {
            case kAccount:
                return answer(() -> real.onGetAccountInfo(0, 0, obj, ids(obj), Jni.make(AccountInfo.class, info)));
            case kConfRoom:
                return answer(() -> real.onGetDepartmentConfRoomInfo(0, 0, obj, ids(obj), confRoom(obj)));
            default:
                return answer(() -> real.onGetDepartmentInfo(0, 0, obj, ids(obj), Jni.make(DepartmentInfo.class, info)));
        }
    }

    // Department conference rooms

    @Implementation
    protected int nativeAddDepartmentConfRoom(long nodeid, long confRoomInfo) {
        long room = addUnder(nodeid, Node.Type.kConfRoom, confRoomInfo, "RoomID");
        if (room == 0)
            return REFUSED;
        return answer(() -> real.onAddDepartmentConfRoom(0, 0, nodeid, node(nodeid), confRoom(room)));
    }

    @Implementation
    protected int nativeRemoveDepartmentConfRoom(long nodeid) {
        if (!is(nodeid, Node.Type.kConfRoom))
            return REFUSED;
        NodeId id = removeNode(nodeid);
        return answer(() -> real.onRemoveDepartmentConfRoom(0, 0, nodeid, id));
    }

    @Implementation
    protected int nativeModifyDepartmentConfRoom(long nodeid, long confRoomInfo) {
        if (!is(nodeid, Node.Type.kConfRoom) || confRoomInfo == 0)
            return REFUSED;
        modify(nodeid, confRoomInfo, "RoomID");
        return answer(() -> real.onModifyDepartmentConfRoom(0, 0, nodeid, ids(nodeid), Jni.make(ConfRoomInfo.class, confRoomInfo)));
    }

    /** Answered with the parent it left, the department it went under and its NodeId there. */
    @Implementation
    protected int nativeMoveDepartmentConfRoom(long nodeid, long dstNodeId) {
        if (!is(nodeid, Node.Type.kConfRoom) || !mayGoUnder(nodeid, dstNodeId))
            return REFUSED;
        NodeId source = node(ShadowNode.parent(nodeid)).getNodeId();
        ShadowNode.attach(nodeid, dstNodeId);
        return answer(() -> real.onMoveDepartmentConfRoom(0, 0, nodeid, source, node(dstNodeId).getNodeId(), node(nodeid).getNodeId()));
    }

    /** Answered, as an add, with the department that holds the copy, the room's NodeId and the copy's. */
    @Implementation
    protected int nativeCopyDepartmentConfRoom(long nodeid, long dsnodeid) {
        if (!is(nodeid, Node.Type.kConfRoom) || !mayGoUnder(nodeid, dsnodeid))
            return REFUSED;
        long copy = ShadowNode.add(dsnodeid, Node.Type.kConfRoom, ShadowNode.id(nodeid), ShadowNode.info(nodeid));
        return answer(() -> real.onCopyDepartmentConfRoom(0, 0, nodeid, node(dsnodeid), node(nodeid).getNodeId(), node(copy).getNodeId()));
    }

    // Department admins

    /** The admin is an account of the node's organization; the node is its department. */
    @Implementation
    protected int nativeAddDepartmentAdmin(long nodeInfo, long departAdminInfo) {
        if (!is(nodeInfo, Node.Type.kDepartment) || departAdminInfo == 0)
            return REFUSED;
        long organization = ShadowNode.organization(nodeInfo);
        long employee = Engine.get(departAdminInfo, "EmployeeID", 0L);
        if (ShadowNode.nodes(organization, Node.Type.kAccount, employee).isEmpty())
            return NOT_FOUND;
        if (admin(organization, ShadowNode.id(nodeInfo), employee) != 0)
            return REFUSED;
        Engine.set(departAdminInfo, "OrganizationID", organization);
        Engine.set(departAdminInfo, "DepartmentID", ShadowNode.id(nodeInfo));
        admins.add(departAdminInfo);
        return answer(() -> real.onAddDepartmentAdmin(0, 0, nodeInfo, Jni.make(DepartmentAdmin.class, departAdminInfo)));
    }

    /** Answered with the department's ID and the admin's account ID. */
    @Implementation
    protected int nativeRemoveDepartmentAdmin(long nodeInfo, long adminAccountId) {
        long admin = is(nodeInfo, Node.Type.kDepartment) ? admin(ShadowNode.organization(nodeInfo), ShadowNode.id(nodeInfo), adminAccountId) : 0;
        if (admin == 0)
            return NOT_FOUND;
        admins.remove(admin);
        return answer(() -> real.onRemoveDepartmentAdmin(0, 0, nodeInfo, ShadowNode.id(nodeInfo), adminAccountId));
    }

    @Implementation
    protected int nativeModifyDepartmentAdmin(long nodeInfo, long departAdminInfo) {
        long admin = is(nodeInfo, Node.Type.kDepartment) && departAdminInfo != 0
                ? admin(ShadowNode.organization(nodeInfo), ShadowNode.id(nodeInfo), Engine.get(departAdminInfo, "EmployeeID", 0L)) : 0;
        if (admin == 0)
            return NOT_FOUND;
        Engine.set(departAdminInfo, "OrganizationID", ShadowNode.organization(nodeInfo));
        Engine.set(departAdminInfo, "DepartmentID", ShadowNode.id(nodeInfo));
        admins.set(admins.indexOf(admin), departAdminInfo);
        return answer(() -> real.onModifyDepartmentAdmin(0, 0, nodeInfo, Jni.make(DepartmentAdmin.class, departAdminInfo)));
    }

    // Accounts

    @Implementation
    protected int nativeAddDepartmentAccount(long nodeInfo, long accountInfo, String pwd) {
        long account = addUnder(nodeInfo, Node.Type.kAccount, accountInfo, "AccountID");
        if (account == 0)
            return REFUSED;
        passwords.put(List.of(ShadowNode.organization(account), ShadowNode.id(account)), pwd);
        return answer(() -> real.onAddDepartmentAccount(0, 0, nodeInfo, node(nodeInfo), Jni.make(AccountInfo.class, accountInfo)));
    }

    @Implementation
    protected int nativeRemoveDepartmentAccount(long nodeInfo) {
        if (!is(nodeInfo, Node.Type.kAccount))
            return REFUSED;
        NodeId id = removeNode(nodeInfo);
        return answer(() -> real.onRemoveDepartmentAccount(0, 0, nodeInfo, id));
    }

    @Implementation
    protected int nativeModifyAccountInfo(long nodeInfo, long accountInfo) {
        if (!is(nodeInfo, Node.Type.kAccount) || accountInfo == 0)
            return REFUSED;
        modify(nodeInfo, accountInfo, "AccountID");
        if (ShadowAccountManager.ownerAccountID() == ShadowNode.id(nodeInfo) && ShadowAccountManager.ownerOrganizationID() == ShadowNode.organization(nodeInfo))
            ShadowAccountManager.owner = accountInfo;
        return answer(() -> real.onModifyAccountInfo(0, 0, nodeInfo, ids(nodeInfo), Jni.make(AccountInfo.class, accountInfo)));
    }

    /** Answered with the parent it left, the department it went under and its NodeId there. */
    @Implementation
    protected int nativeMoveDepartmentAccount(long srcNodedInfo, long destNodedInfo) {
        if (!is(srcNodedInfo, Node.Type.kAccount) || !mayGoUnder(srcNodedInfo, destNodedInfo))
            return REFUSED;
        NodeId source = node(ShadowNode.parent(srcNodedInfo)).getNodeId();
        ShadowNode.attach(srcNodedInfo, destNodedInfo);
        return answer(() -> real.onMoveDepartmentAccount(0, 0, srcNodedInfo, source, node(destNodedInfo).getNodeId(), node(srcNodedInfo).getNodeId()));
    }

    /** Answered, as an add, with the department that holds the copy, the account's NodeId and the copy's. */
    @Implementation
    protected int nativeCopyDepartmentAccount(long srcNodedInfo, long destNodedInfo) {
        if (!is(srcNodedInfo, Node.Type.kAccount) || !mayGoUnder(srcNodedInfo, destNodedInfo))
            return REFUSED;
        long copy = ShadowNode.add(destNodedInfo, Node.Type.kAccount, ShadowNode.id(srcNodedInfo), ShadowNode.info(srcNodedInfo));
        return answer(() -> real.onCopyDepartmentAccount(0, 0, srcNodedInfo, node(destNodedInfo), node(srcNodedInfo).getNodeId(), node(copy).getNodeId()));
    }

    /** The old password must be the account's. */
    @Implementation
    protected int nativeModifyAccountPassword(long nodeInfo, String srcPwd, String dstPwd) {
        if (!is(nodeInfo, Node.Type.kAccount) || !password(ShadowNode.organization(nodeInfo), ShadowNode.id(nodeInfo), srcPwd))
            return REFUSED;
        passwords.put(List.of(ShadowNode.organization(nodeInfo), ShadowNode.id(nodeInfo)), dstPwd);
        return answer(() -> real.onModifyAccountPassword(0, 0, nodeInfo));
    }

    /**
     * Answered with the account's ID. The only session this engine holds is the signed-in account's:
     * when that is the one kicked out, it is told so and disconnected.
     */
    @Implementation
    protected int nativeKickoutAccount(long srcNodeInfo, int kicktype) {
        if (!is(srcNodeInfo, Node.Type.kAccount))
            return REFUSED;
        long account = ShadowNode.id(srcNodeInfo);
        boolean owner = node(srcNodeInfo).isOwner();
        answer(() -> real.onKickoutAccount(0, 0, srcNodeInfo, account, kicktype));
        if (owner) {
            answer(() -> real.onKickoutAccountNotice(account, account, kicktype));
            ShadowAccountManager.disconnect(kicktype);
        }
        return 0;
    }

    // Visitors

    /** A node visitor is of the node's organization; allowed ones are added, banned ones taken out. */
    @Implementation
    protected int nativeSetOrganizationNodeVisitor(long nodeInfo, long[] allowVisitors, long[] banVisitors) {
        if (ShadowNode.rootOf(ShadowNode.organization(nodeInfo)) == 0)
            return NOT_FOUND;
        long[] allow = allowVisitors == null ? new long[0] : allowVisitors;
        long[] ban = banVisitors == null ? new long[0] : banVisitors;
        for (long v : allow)
            Engine.set(v, "OrganizationID", ShadowNode.organization(nodeInfo));
        for (long v : ban)
            Engine.set(v, "OrganizationID", ShadowNode.organization(nodeInfo));
        set(visitors, allow, ban);
        return answer(() -> real.onSetOrganizationNodeVisitor(0, 0, nodeInfo, ShadowNode.id(nodeInfo),
                wrap(OrganizationNodeVisitor.class, allow), wrap(OrganizationNodeVisitor.class, ban)));
    }

    /** nodeId is the organization's ID. */
    @Implementation
    protected int nativeSetOrganizationVisitor(long nodeId, long[] allowVisitors, long[] banVisitors) {
        if (ShadowNode.rootOf(nodeId) == 0)
            return NOT_FOUND;
        long[] allow = allowVisitors == null ? new long[0] : allowVisitors;
        long[] ban = banVisitors == null ? new long[0] : banVisitors;
        for (long v : allow)
            Engine.set(v, "OrganizationID", nodeId);
        for (long v : ban)
            Engine.set(v, "OrganizationID", nodeId);
        set(organizationVisitors.computeIfAbsent(nodeId, k -> new ArrayList<>()), allow, ban);
        return answer(() -> real.onSetOrganizationVisitor(0, 0, nodeId, wrap(OrganizationVisitor.class, allow), wrap(OrganizationVisitor.class, ban)));
    }

    /** srcNode is the organization's ID. */
    @Implementation
    protected int nativeGetOrganizationVisitorList(long srcNode) {
        if (ShadowNode.rootOf(srcNode) == 0)
            return NOT_FOUND;
        long[] list = organizationVisitors.getOrDefault(srcNode, new ArrayList<>()).stream().mapToLong(Long::longValue).toArray();
        return answer(() -> real.onGetOrganizationVisitorList(0, 0, wrap(OrganizationVisitor.class, list)));
    }

    /** Adds the allowed visitors in place of the same visitor's earlier record, and takes the banned ones out. */
    private static void set(List<Long> list, long[] allow, long[] ban) {
        for (long v : ban)
            list.removeIf(w -> sameVisitor(v, w));
        for (long v : allow) {
            list.removeIf(w -> sameVisitor(v, w));
            list.add(v);
        }
    }

    private static boolean sameVisitor(long a, long b) {
        for (String field : new String[] {"OrganizationID", "VisitorOrganizationID", "VisitorID"}) {
            if (Engine.get(a, field, 0L).longValue() != Engine.get(b, field, 0L).longValue())
                return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static <T> T[] wrap(Class<T> type, long[] records) {
        return Arrays.stream(records).mapToObj(r -> Jni.make(type, r)).toArray(n -> (T[]) java.lang.reflect.Array.newInstance(type, n));
    }

    // Verification codes

    /** Keeps the room's code of that type, unless another room has the code; an empty code is refused. */
    @Implementation
    protected int nativeModifyConfVerificationCode(long confNodeId, long code) {
        String value = Engine.get(code, "Code", null);
        if (!is(confNodeId, Node.Type.kConfRoom) || value == null || value.isEmpty())
            return REFUSED;
        long organization = ShadowNode.organization(confNodeId);
        long roomID = ShadowNode.id(confNodeId);
        long other = ShadowNode.code(value);
        if (other != 0 && (Engine.get(other, "RoomID", 0L) != roomID || Engine.get(other, "OrganizationID", 0L) != organization))
            return REFUSED;
        Engine.set(code, "RoomID", roomID);
        Engine.set(code, "OrganizationID", organization);
        ArrayList<Long> codes = ShadowNode.codes(organization, roomID);
        codes.removeIf(c -> Engine.get(c, "Type", 0) == Engine.get(code, "Type", 0).intValue());
        codes.add(code);
        return answer(() -> real.onModifyConfVerificationCode(0, 0, confNodeId, Jni.make(ConfRoomVerificationCode.class, code)));
    }

    /** Answered with the room's ID, the code's type and the code. */
    @Implementation
    protected int nativeRemoveConfVerificationCode(long confNodeId, int codetype, String inputcode) {
        if (!is(confNodeId, Node.Type.kConfRoom))
            return REFUSED;
        long roomID = ShadowNode.id(confNodeId);
        if (!ShadowNode.codes(ShadowNode.organization(confNodeId), roomID)
                .removeIf(c -> Engine.get(c, "Type", 0) == codetype && Objects.equals(Engine.get(c, "Code", null), inputcode)))
            return NOT_FOUND;
        return answer(() -> real.onRemoveConfVerificationCode(0, 0, confNodeId, roomID, codetype, inputcode));
    }

    // Appointment rooms and meeting notices

    /** The accounts invited, each of the tree of its organization, get a meeting notice. */
    @Implementation
    protected int nativeAddAppointmentConfRoom(ConfRoomInfo info, OrganizationAccount[] orgAccounts) {
        if (info == null || !invitable(orgAccounts))
            return NOT_FOUND;
        long obj = info.getNativeObject();
        if (Engine.get(obj, "RoomID", 0L) == 0)
            Engine.set(obj, "RoomID", Engine.create());
        if (Engine.get(obj, "OrganizationID", 0L) == 0)
            Engine.set(obj, "OrganizationID", ShadowAccountManager.ownerOrganizationID());
        if (appointments.containsKey(info.getRoomID()))
            return REFUSED;
        appointments.put(info.getRoomID(), obj);
        notify(info, orgAccounts);
        return answer(() -> real.onAddAppointmentConfRoom(0, 0, 0, info));
    }

    @Implementation
    protected int nativeModifyAppointmentConfRoom(ConfRoomInfo info, OrganizationAccount[] orgAccounts) {
        if (info == null || !appointments.containsKey(info.getRoomID()) || !invitable(orgAccounts))
            return NOT_FOUND;
        long obj = info.getNativeObject();
        Engine.set(obj, "OrganizationID", Engine.get(appointments.get(info.getRoomID()), "OrganizationID", 0L));
        appointments.put(info.getRoomID(), obj);
        unnotify(info.getRoomID());
        notify(info, orgAccounts);
        return answer(() -> real.onModifyAppointmentConfRoom(0, 0, 0, info));
    }

    @Implementation
    protected int nativeRemoveAppointmentConfRoom(long nodeid, long confid) {
        if (appointments.remove(confid) == null)
            return NOT_FOUND;
        unnotify(confid);
        return answer(() -> real.onRemoveAppointmentConfRoom(0, 0, nodeid, confid));
    }

    @Implementation
    protected int nativeGetAppointmentConfRoomInfo(long confid) {
        Long info = appointments.get(confid);
        if (info == null)
            return NOT_FOUND;
        return answer(() -> real.onGetAppointmentConfRoomInfo(0, 0, 0,
                ShadowNode.confRoom(Engine.get(info, "OrganizationID", 0L), confid, info)));
    }

    /** The signed-in account's notices made after the time (ms) of lastNoticeTs, at most perPageSize of them (all for 0). */
    @Implementation
    protected int nativeGetMeetingNoticeList(long nodeid, long confid) {
        if (ShadowAccountManager.owner == 0)
            return REFUSED;
        MeetingNotice[] list = notices.stream().filter(ShadowOrganizationManager::forOwner)
                .filter(n -> Long.parseLong(Engine.get(n, "CreationTime", "0")) > nodeid)
                .limit(confid > 0 ? confid : Long.MAX_VALUE)
                .map(n -> Jni.make(MeetingNotice.class, n)).toArray(MeetingNotice[]::new);
        return answer(() -> real.onGetMeetingNoticeList(0, 0, 0, list));
    }

    /** The engine knows no access servers (they are the remote server's), so the list is empty. */
    @Implementation
    protected int nativeGetConfAccessList(long bind) {
        return answer(() -> real.onGetConfAccessList(0, 0, new ServerInfo[0]));
    }

    private static boolean invitable(OrganizationAccount[] accounts) {
        return accounts != null && Arrays.stream(accounts).allMatch(a -> a != null
                && !ShadowNode.nodes(a.getOrganizationID(), Node.Type.kAccount, a.getAccountID()).isEmpty());
    }

    private static boolean forOwner(long notice) {
        return ShadowAccountManager.owner != 0 && Engine.get(notice, "ReceiverID", 0L) == ShadowAccountManager.ownerAccountID()
                && Engine.get(notice, "ReceiverOrganizationID", 0L) == ShadowAccountManager.ownerOrganizationID();
    }

    /** A notice of the appointment to each account; the signed-in account is told of its own. */
    private void notify(ConfRoomInfo info, OrganizationAccount[] accounts) {
        for (OrganizationAccount account : accounts) {
            long notice = Engine.create();
            Engine.set(notice, "OrganizationID", info.getOrganizationID());
            Engine.set(notice, "RoomID", info.getRoomID());
            Engine.set(notice, "Theme", info.getName());
            Engine.set(notice, "StartTime", info.getStartTime());
            Engine.set(notice, "EndTime", info.getEndTime());
            Engine.set(notice, "ReceiverID", account.getAccountID());
            Engine.set(notice, "ReceiverOrganizationID", account.getOrganizationID());
            Engine.set(notice, "Creator", ShadowAccountManager.ownerAccountID());
            Engine.set(notice, "CreationTime", Long.toString(System.currentTimeMillis()));
            notices.add(notice);
            if (forOwner(notice))
                answer(() -> real.onUpdateMeetingNotice(Jni.make(MeetingNotice.class, notice)));
        }
    }

    /** Takes the appointment's notices away; the signed-in account is told when one was its own. */
    private void unnotify(long roomID) {
        boolean owners = notices.stream().anyMatch(n -> Engine.get(n, "RoomID", 0L) == roomID && forOwner(n));
        notices.removeIf(n -> Engine.get(n, "RoomID", 0L) == roomID);
        if (owners) {
            long account = ShadowAccountManager.ownerAccountID();
            answer(() -> real.onRemoveMeetingNotice(0, account));
        }
    }
}
