// Stand-in for the native library "meeting": OrganizationManager's natives, as a Robolectric shadow.
package org.lh2015.meeting.cp.api;

import org.lh2015.engine.Jni;
import java.util.ArrayList;
import java.util.Arrays;

import org.lh2015.engine.Engine;
import org.lh2015.meeting.cp.defines.AccountInfo;
import org.lh2015.meeting.cp.defines.ConfRoom;
import org.lh2015.meeting.cp.defines.ConfRoomInfo;
import org.lh2015.meeting.cp.defines.ConfRoomVerificationCode;
import org.lh2015.meeting.cp.defines.DepartmentAdmin;
import org.lh2015.meeting.cp.defines.DepartmentInfo;
import org.lh2015.meeting.cp.defines.Node;
import org.lh2015.meeting.cp.defines.NodeId;
import org.lh2015.meeting.cp.defines.OrganizationNodeVisitor;
import org.lh2015.meeting.cp.defines.ShadowNode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Requests change the organization trees of ShadowNode and are answered by their callbacks with
 * the request's node handle and records, result 0 and request id 0.
 */
@Implements(OrganizationManager.class)
public class ShadowOrganizationManager {
    /** DepartmentAdmin and OrganizationNodeVisitor records added by requests, for CPClient's lists. */
    static final ArrayList<Long> admins = new ArrayList<>();
    static final ArrayList<Long> visitors = new ArrayList<>();

    @RealObject
    private OrganizationManager real;

    private static Node node(long obj) {
        return Jni.make(Node.class, obj);
    }

    private static NodeId[] ids(long obj) {
        return new NodeId[] {node(obj).getNodeId()};
    }

    private static ConfRoom room(long info) {
        return new ConfRoom(Jni.make(ConfRoomInfo.class, info), new ConfRoomVerificationCode[0]);
    }

    private static int answer(Runnable callback) {
        Engine.post(callback);
        return 0;
    }

    @Implementation
    protected int nativeAddDepartment(long nodeid, long departmentInfo) {
        ShadowNode.add(nodeid, Node.Type.kDepartment, Engine.get(departmentInfo, "DepartmentID", 0L), departmentInfo);
        return answer(() -> real.onAddDepartment(0, 0, nodeid, node(nodeid), Jni.make(DepartmentInfo.class, departmentInfo)));
    }

    @Implementation
    protected int nativeAddDepartmentAccount(long nodeInfo, long accountInfo, String pwd) {
        ShadowNode.add(nodeInfo, Node.Type.kAccount, Engine.get(accountInfo, "AccountID", 0L), accountInfo);
        return answer(() -> real.onAddDepartmentAccount(0, 0, nodeInfo, node(nodeInfo), Jni.make(AccountInfo.class, accountInfo)));
    }

    @Implementation
    protected int nativeAddDepartmentConfRoom(long nodeid, long confRoomInfo) {
        ShadowNode.add(nodeid, Node.Type.kConfRoom, Engine.get(confRoomInfo, "RoomID", 0L), confRoomInfo);
        return answer(() -> real.onAddDepartmentConfRoom(0, 0, nodeid, node(nodeid), room(confRoomInfo)));
    }

    @Implementation
    protected int nativeRemoveDepartment(long nodeId) {
        NodeId id = ShadowNode.remove(nodeId);
        return answer(() -> real.onRemoveDepartment(0, 0, nodeId, id));
    }

    @Implementation
    protected int nativeRemoveDepartmentAccount(long nodeInfo) {
        NodeId id = ShadowNode.remove(nodeInfo);
        return answer(() -> real.onRemoveDepartmentAccount(0, 0, nodeInfo, id));
    }

    @Implementation
    protected int nativeRemoveDepartmentConfRoom(long nodeid) {
        NodeId id = ShadowNode.remove(nodeid);
        return answer(() -> real.onRemoveDepartmentConfRoom(0, 0, nodeid, id));
    }

    @Implementation
    protected int nativeModifyDepartment(long nodeId, long departmentInfo) {
        Engine.set(nodeId, "Info", departmentInfo);
        return answer(() -> real.onModifyDepartment(0, 0, nodeId, ids(nodeId), Jni.make(DepartmentInfo.class, departmentInfo)));
    }

    @Implementation
    protected int nativeModifyAccountInfo(long nodeInfo, long accountInfo) {
        Engine.set(nodeInfo, "Info", accountInfo);
        return answer(() -> real.onModifyAccountInfo(0, 0, nodeInfo, ids(nodeInfo), Jni.make(AccountInfo.class, accountInfo)));
    }

    @Implementation
    protected int nativeModifyDepartmentConfRoom(long nodeid, long confRoomInfo) {
        Engine.set(nodeid, "Info", confRoomInfo);
        return answer(() -> real.onModifyDepartmentConfRoom(0, 0, nodeid, ids(nodeid), Jni.make(ConfRoomInfo.class, confRoomInfo)));
    }

    /** Answered by the callback of the node's kind: department, account or conference room. */
    @Implementation
    protected int nativeGetNodeInfo(long obj) {
        long info = Engine.get(obj, "Info", 0L);
        switch (node(obj).getType()) {
            case kAccount:
                return answer(() -> real.onGetAccountInfo(0, 0, obj, ids(obj), Jni.make(AccountInfo.class, info)));
            case kConfRoom:
                return answer(() -> real.onGetDepartmentConfRoomInfo(0, 0, obj, ids(obj), room(info)));
            default:
                return answer(() -> real.onGetDepartmentInfo(0, 0, obj, ids(obj), Jni.make(DepartmentInfo.class, info)));
        }
    }

    @Implementation
    protected int nativeAddDepartmentAdmin(long nodeInfo, long departAdminInfo) {
        admins.add(departAdminInfo);
        return answer(() -> real.onAddDepartmentAdmin(0, 0, nodeInfo, Jni.make(DepartmentAdmin.class, departAdminInfo)));
    }

    @Implementation
    protected int nativeSetOrganizationNodeVisitor(long nodeInfo, long[] allowVisitors, long[] banVisitors) {
        Arrays.stream(allowVisitors).forEach(visitors::add);
        return answer(() -> real.onSetOrganizationNodeVisitor(0, 0, nodeInfo, 0, wrap(allowVisitors), wrap(banVisitors)));
    }

    private static OrganizationNodeVisitor[] wrap(long[] records) {
        return Arrays.stream(records).mapToObj(r -> Jni.make(OrganizationNodeVisitor.class, r)).toArray(OrganizationNodeVisitor[]::new);
    }
}
