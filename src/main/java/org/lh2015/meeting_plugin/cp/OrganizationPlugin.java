/*
 * Bridges a Flutter app and the organization manager of the CPClient singleton, in both
 * directions. Calls on the method channel are sent by name to the matching manager request, and
 * the manager's int return code is the whole reply. Node arguments travel as Gson JSON of a NodeId
 * and are resolved against the tree of the "organizationId" argument before any request goes out.
 * Results arrive later through the listener callbacks, each repacked as a map with an "event" key
 * and pushed into the one static event sink. The sink exists only between onListen and onCancel,
 * so callbacks outside that window are lost.
 */
package org.lh2015.meeting_plugin.cp;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.lh2015.meeting.cp.api.CPClient;
import org.lh2015.meeting.cp.api.OrganizationManager;
import org.lh2015.meeting.cp.defines.AccountInfo;
import org.lh2015.meeting.cp.defines.CPConstants;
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
import org.lh2015.meeting_plugin.Helpers;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

/**
 * Turns organization callbacks into maps whose "event" entry names the callback, and answers
 * organization calls by their method name. A node argument is the JSON of its NodeId, looked up
 * in the tree of the "organizationId" argument.
 */
public class OrganizationPlugin implements MethodChannel.MethodCallHandler, OrganizationManager.Listener {
    /**
     * Static, so every instance shares one event sink. It is set on listen and cleared on cancel,
     * and events raised while it is null are dropped.
     */
    private static EventChannel.EventSink mEvents;

    /**
     * Builds the nested map used by the three conference-room events. "info" holds the room's info
     * buffer and "codes" holds one buffer per verification code, in the order getCodes yields
     * them. A room with no codes still gets an empty "codes" list rather than a missing key, so
     * the Dart side can always read both keys.
     */
    private static HashMap<String, Object> makeConfRoomMap(ConfRoom confRoom) {
        HashMap<String, Object> confRoomMap = new HashMap<>();

        // The info is read through getInfo with no null check, so a room passed here must carry
        // its info.
        confRoomMap.put("info", confRoom.getInfo().getPBuffer());

        ArrayList<Object> codeList = new ArrayList<>();
        // A room with three codes yields a three-element list whose index i matches the i-th code
        // from getCodes.
        for (ConfRoomVerificationCode code : confRoom.getCodes()) {
            codeList.add(code.getPBuffer());
        }
        confRoomMap.put("codes", codeList);

        return confRoomMap;
    }

    /** A node argument that isn't in the tree of its organization. */
    private static class NodeNotFound extends RuntimeException {
    }

    /** Each lookup step stops the call on a miss: the organization node, then the child node. */
    private static Node findNode(MethodCall call, String key) {
        // The organization id and the node JSON are separate arguments of the same call, so every
        // node-taking method needs "organizationId" in its argument map as well as the node key.
        long organizationID = Helpers.toLong(call.argument("organizationId"));
        // The NodeId is parsed with Gson from the string argument, which is the same JSON form the
        // events below emit for NodeIds, so an id received in an event can be passed back
        // unchanged.
        NodeId nodeId = new Gson().fromJson((String) call.argument(key), NodeId.class);
        // First lookup: the organization's own node, fetched from the CPClient singleton by its
        // id. A miss throws before the child lookup is tried.
        Node node = CPClient.getInstance().getNode(organizationID);
        if (node == null) {
            throw new NodeNotFound();
        }

        // Second lookup: the parsed NodeId is resolved among the children of that organization
        // node, and only this child node, never the organization node itself, is handed to the
        // manager.
        Node childNode = node.getChildNodeByNodeId(nodeId);
        if (childNode == null) {
            throw new NodeNotFound();
        }
        return childNode;
    }

    /**
     * Wires one instance to both channels on the plugin binding's messenger. The instance answers
     * method calls, while the event sink it fills is held statically, so registering a second
     * instance replaces the method handler but shares the same sink.
     */
    public static void registerWith(FlutterPlugin.FlutterPluginBinding registrar, OrganizationPlugin instance) {
        // The Dart side must open a MethodChannel with exactly this name for its calls to reach
        // onMethodCall.
        final MethodChannel method = new MethodChannel(registrar.getBinaryMessenger(), "org.lh2015.meetingplugin.cp/organization_method");
        method.setMethodCallHandler(instance);

        // The event stream name differs from the method channel name only in its suffix, and the
        // Dart EventChannel must use it verbatim.
        final EventChannel event = new EventChannel(registrar.getBinaryMessenger(), "org.lh2015.meetingplugin.cp/organization_event");
        event.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object o, EventChannel.EventSink eventSink) {
                // Storing the sink here is what makes every listener callback below start
                // delivering events; before the first listen they all return early.
                mEvents = eventSink;
            }

            @Override
            public void onCancel(Object o) {
                // After cancel every callback sees null and drops its event; nothing is queued for
                // a later listener.
                mEvents = null;
            }
        });
    }

    /** A node argument that isn't in the tree answers -1, and no request goes out. */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        try {
            // All dispatch happens in answer so that a miss in findNode, from any case, unwinds to
            // the single catch here instead of each case checking for it.
            answer(call, result);
        } catch (NodeNotFound e) {
            // Only NodeNotFound is caught; any other exception from argument parsing or the
            // manager leaves this method unhandled. With two node arguments, as in moveDepartment,
            // a miss on the first means the second is never looked up.
            result.success(-1);
        }
    }

    /**
     * Reads the arguments for call.method, makes one manager request, and replies with its int
     * code. Every case must assign ret and break, since the single success call at the end sends
     * it.
     */
    private void answer(MethodCall call, MethodChannel.Result result) {
        int ret;
        // Cases fall into two groups: those taking raw long ids or whole-argument values, which
        // never throw NodeNotFound, and those taking node JSON through findNode, which can end
        // with the -1 reply instead.
        switch (call.method) {
            case "addAppointmentConfRoom": {
                ConfRoomInfo info = ConfRoomInfo.fromPBuffer(call.argument("info"));
                List<byte[]> accountList = call.argument("accounts");
                // The array is sized to the list, so two account buffers give a two-element array
                // filled in list order; an empty list sends an empty array.
                OrganizationAccount[] accounts = new OrganizationAccount[accountList.size()];
                for (int i = 0; i < accountList.size(); i++) {
                    accounts[i] = OrganizationAccount.fromPBuffer(accountList.get(i));
                }
                // The return code goes straight back to Dart; the details of the new room come
                // later in onAddAppointmentConfRoom, matched by its requestId.
                ret = CPClient.getInstance().getOrganizationManager().addAppointmentConfRoom(info, accounts);
                break;
            }

            case "modifyAppointmentConfRoom": {
                ConfRoomInfo info = ConfRoomInfo.fromPBuffer(call.argument("info"));
                List<byte[]> accountList = call.argument("accounts");
                OrganizationAccount[] accounts = new OrganizationAccount[accountList.size()];
                for (int i = 0; i < accountList.size(); i++) {
                    accounts[i] = OrganizationAccount.fromPBuffer(accountList.get(i));
                }
                // Same argument shape as the add case, so a Dart caller can build both requests
                // with one helper.
                ret = CPClient.getInstance().getOrganizationManager().modifyAppointmentConfRoom(info, accounts);
                break;
            }

            case "removeAppointmentConfRoom": {
                // Both ids here are plain longs, not NodeId JSON, so no tree lookup happens and a
                // stale id still reaches the manager.
                long nodeId = Helpers.toLong(call.argument("nodeId"));
                long confRoomId = Helpers.toLong(call.argument("confRoomId"));
                ret = CPClient.getInstance().getOrganizationManager().removeAppointmentConfRoom(nodeId, confRoomId);
                break;
            }

            case "getAppointmentConfRoomInfo": {
                // The whole argument, not a map entry, is the conference id, so the Dart side must
                // pass a bare number for this method.
                long confId = Helpers.toLong(call.arguments);
                ret = CPClient.getInstance().getOrganizationManager().getAppointmentConfRoomInfo(confId);
                break;
            }

            case "getMeetingNoticeList": {
                // Paging input for the notice list: a timestamp to continue from and a page size.
                // The notices themselves arrive in onGetMeetingNoticeList.
                long lastNoticeTs = Helpers.toLong(call.argument("lastNoticeTs"));
                long perPageSize = Helpers.toLong(call.argument("perPageSize"));
                ret = CPClient.getInstance().getOrganizationManager().getMeetingNoticeList(lastNoticeTs, perPageSize);
                break;
            }

            case "addDepartment": {
                // The looked-up Node, not a NodeId, is what the manager takes here despite the
                // variable name.
                Node nodeId = findNode(call, "nodeId");
                DepartmentInfo departmentInfo = DepartmentInfo.fromPBuffer(call.argument("departmentInfo"));
                ret = CPClient.getInstance().getOrganizationManager().addDepartment(nodeId, departmentInfo);
                break;
            }

            case "removeDepartment": {
                Node nodeId = findNode(call, "nodeId");
                ret = CPClient.getInstance().getOrganizationManager().removeDepartment(nodeId);
                break;
            }

            case "modifyDepartment": {
                Node nodeId = findNode(call, "nodeId");
                DepartmentInfo departmentInfo = DepartmentInfo.fromPBuffer(call.argument("departmentInfo"));
                ret = CPClient.getInstance().getOrganizationManager().modifyDepartment(nodeId, departmentInfo);
                break;
            }

            case "moveDepartment": {
                Node nodeId = findNode(call, "nodeId");
                // Both ends of the move are resolved in the same organization tree, since findNode
                // reads the one "organizationId" argument for each.
                Node dstNodeId = findNode(call, "dstNodeId");
                ret = CPClient.getInstance().getOrganizationManager().moveDepartment(nodeId, dstNodeId);
                break;
            }

            case "getNodeInfo": {
                // The node JSON for this method comes under the key "departmentInfo", not
                // "nodeId", so the Dart side must use that key.
                Node departmentInfo = findNode(call, "departmentInfo");
                ret = CPClient.getInstance().getOrganizationManager().getNodeInfo(departmentInfo);
                break;
            }

            case "addDepartmentConfRoom": {
                // The parent department node comes from the tree, while the new room's details are
                // decoded from their buffer.
                Node departmentNode = findNode(call, "departmentNode");
                ConfRoomInfo confRoomInfo = ConfRoomInfo.fromPBuffer(call.argument("confRoomInfo"));
                ret = CPClient.getInstance().getOrganizationManager().addDepartmentConfRoom(departmentNode, confRoomInfo);
                break;
            }

            case "removeDepartmentConfRoom": {
                Node nodeId = findNode(call, "nodeId");
                ret = CPClient.getInstance().getOrganizationManager().removeDepartmentConfRoom(nodeId);
                break;
            }

            case "modifyDepartmentConfRoom": {
                Node nodeId = findNode(call, "nodeId");
                ConfRoomInfo confRoomInfo = ConfRoomInfo.fromPBuffer(call.argument("confRoomInfo"));
                ret = CPClient.getInstance().getOrganizationManager().modifyDepartmentConfRoom(nodeId, confRoomInfo);
                break;
            }

            case "copyDepartmentConfRoom": {
                // Source and destination keys here are spelled "srcConfroomNode" and
                // "distConfroomNode"; both must be present and found before the copy is requested.
                Node srcConfroomNode = findNode(call, "srcConfroomNode");
                Node distConfroomNode = findNode(call, "distConfroomNode");
                ret = CPClient.getInstance().getOrganizationManager().copyDepartmentConfRoom(srcConfroomNode, distConfroomNode);
                break;
            }

            case "getDepartmentConfRoomInfo": {
                Node nodeId = findNode(call, "nodeId");
                ret = CPClient.getInstance().getOrganizationManager().getDepartmentConfRoomInfo(nodeId);
                break;
            }

            case "moveDepartmentConfRoom": {
                Node nodeId = findNode(call, "nodeId");
                Node dstNodeId = findNode(call, "dstNodeId");
                ret = CPClient.getInstance().getOrganizationManager().moveDepartmentConfRoom(nodeId, dstNodeId);
                break;
            }

            case "getDepartmentInfo": {
                Node deptNode = findNode(call, "deptNode");
                ret = CPClient.getInstance().getOrganizationManager().getDepartmentInfo(deptNode);
                break;
            }

            case "addDepartmentAdmin": {
                Node node = findNode(call, "node");
                DepartmentAdmin departAdminInfo = DepartmentAdmin.fromPBuffer(call.argument("departAdminInfo"));
                ret = CPClient.getInstance().getOrganizationManager().addDepartmentAdmin(node, departAdminInfo);
                break;
            }

            case "removeDepartmentAdmin": {
                Node nodeId = findNode(call, "nodeId");
                // The admin is named by a raw account id while the department comes from the tree,
                // so only the department part can yield the -1 reply.
                long adminAccountId = Helpers.toLong(call.argument("adminAccountId"));
                ret = CPClient.getInstance().getOrganizationManager().removeDepartmentAdmin(nodeId, adminAccountId);
                break;
            }

            case "modifyDepartmentAdmin": {
                Node nodeId = findNode(call, "nodeId");
                DepartmentAdmin departAdminInfo = DepartmentAdmin.fromPBuffer(call.argument("departAdminInfo"));
                ret = CPClient.getInstance().getOrganizationManager().modifyDepartmentAdmin(nodeId, departAdminInfo);
                break;
            }

            case "addDepartmentAccount": {
                Node nodeId = findNode(call, "nodeId");
                AccountInfo accountInfo = AccountInfo.fromPBuffer(call.argument("accountInfo"));
                // The password travels as a plain string argument, not inside the account buffer.
                String pwd = call.argument("pwd");
                ret = CPClient.getInstance().getOrganizationManager().addDepartmentAccount(nodeId, accountInfo, pwd);
                break;
            }

            case "removeDepartmentAccount": {
                Node nodeId = findNode(call, "nodeId");
                ret = CPClient.getInstance().getOrganizationManager().removeDepartmentAccount(nodeId);
                break;
            }

            case "modifyAccountInfo": {
                Node nodeId = findNode(call, "nodeId");
                AccountInfo accountInfo = AccountInfo.fromPBuffer(call.argument("accountInfo"));
                ret = CPClient.getInstance().getOrganizationManager().modifyAccountInfo(nodeId, accountInfo);
                break;
            }

            case "getAccountInfo": {
                Node nodeId = findNode(call, "nodeId");
                ret = CPClient.getInstance().getOrganizationManager().getAccountInfo(nodeId);
                break;
            }

            case "moveDepartmentAccount": {
                Node srcNode = findNode(call, "srcNode");
                Node destNode = findNode(call, "destNode");
                // Move and copy of accounts use the keys "srcNode" and "destNode", unlike the
                // department moves, which use "nodeId" and "dstNodeId".
                ret = CPClient.getInstance().getOrganizationManager().moveDepartmentAccount(srcNode, destNode);
                break;
            }

            case "copyDepartmentAccount": {
                Node srcNode = findNode(call, "srcNode");
                Node destNode = findNode(call, "destNode");
                ret = CPClient.getInstance().getOrganizationManager().copyDepartmentAccount(srcNode, destNode);
                break;
            }

            case "modifyAccountPassword": {
                Node nodeId = findNode(call, "nodeId");
                String srcPwd = call.argument("srcPwd");
                String dstPwd = call.argument("dstPwd");
                ret = CPClient.getInstance().getOrganizationManager().modifyAccountPassword(nodeId, srcPwd, dstPwd);
                break;
            }

            case "kickoutAccount": {
                Node node = findNode(call, "node");
                // The argument is unboxed straight to int, so it must arrive as an Integer rather
                // than going through Helpers.toLong like the other numeric arguments.
                int kickoutType = call.argument("kickoutType");
                ret = CPClient.getInstance().getOrganizationManager().kickoutAccount(node, kickoutType);
                break;
            }

            case "setOrganizationNodeVisitor": {
                Node nodeId = findNode(call, "nodeId");
                // Allow and ban lists are decoded independently; either may be empty, which sends
                // an empty array for that side.
                List<byte[]> allowVisitorList = call.argument("allowVisitors");
                OrganizationNodeVisitor[] allowVisitors = new OrganizationNodeVisitor[allowVisitorList.size()];
                for (int i = 0; i < allowVisitorList.size(); i++) {
                    allowVisitors[i] = OrganizationNodeVisitor.fromPBuffer(allowVisitorList.get(i));
                }
                List<byte[]> banVisitorList = call.argument("banVisitors");
                OrganizationNodeVisitor[] banVisitors = new OrganizationNodeVisitor[banVisitorList.size()];
                for (int i = 0; i < banVisitorList.size(); i++) {
                    banVisitors[i] = OrganizationNodeVisitor.fromPBuffer(banVisitorList.get(i));
                }
                // The node version takes a resolved tree node, in contrast to
                // setOrganizationVisitor below, which takes a raw long id.
                ret = CPClient.getInstance().getOrganizationManager().setOrganizationNodeVisitor(nodeId, allowVisitors, banVisitors);
                break;
            }

            case "modifyConfVerificationCode": {
                Node confNodeId = findNode(call, "confNodeId");
                ConfRoomVerificationCode code = ConfRoomVerificationCode.fromPBuffer(call.argument("code"));
                ret = CPClient.getInstance().getOrganizationManager().modifyConfVerificationCode(confNodeId, code);
                break;
            }

            case "removeConfVerificationCode": {
                Node confNodeId = findNode(call, "confNodeId");
                // The code type is sent as an index into the enum's declared constants: 1 picks
                // values()[1], the second constant. onRemoveConfVerificationCode sends ordinal()
                // back, so the same number goes both ways.
                CPConstants.VerificationCodeType codetype = CPConstants.VerificationCodeType.values()[(Integer) call.argument("codetype")];
                String code = call.argument("code");
                ret = CPClient.getInstance().getOrganizationManager().removeConfVerificationCode(confNodeId, codetype, code);
                break;
            }

            case "getConfAccessList": {
                // Like the other bare-argument cases, the single value is the whole argument and
                // is named notifyhandle here.
                long notifyhandle = Helpers.toLong(call.arguments);
                ret = CPClient.getInstance().getOrganizationManager().getConfAccessList(notifyhandle);
                break;
            }

            case "getOrganizationVisitorList": {
                // The bare argument is a node id as a long; the visitor list itself is delivered
                // by onGetOrganizationVisitorList.
                long srcNode = Helpers.toLong(call.arguments);
                ret = CPClient.getInstance().getOrganizationManager().getOrganizationVisitorList(srcNode);
                break;
            }

            case "setOrganizationVisitor": {
                // Visitor buffers decode to OrganizationVisitor here, not OrganizationNodeVisitor,
                // and the node is a plain long, so no tree lookup is done.
                long nodeId = Helpers.toLong(call.argument("nodeId"));
                List<byte[]> allowVisitorList = call.argument("allowVisitors");
                OrganizationVisitor[] allowVisitors = new OrganizationVisitor[allowVisitorList.size()];
                for (int i = 0; i < allowVisitorList.size(); i++) {
                    allowVisitors[i] = OrganizationVisitor.fromPBuffer(allowVisitorList.get(i));
                }
                List<byte[]> banVisitorList = call.argument("banVisitors");
                OrganizationVisitor[] banVisitors = new OrganizationVisitor[banVisitorList.size()];
                for (int i = 0; i < banVisitorList.size(); i++) {
                    banVisitors[i] = OrganizationVisitor.fromPBuffer(banVisitorList.get(i));
                }
                ret = CPClient.getInstance().getOrganizationManager().setOrganizationVisitor(nodeId, allowVisitors, banVisitors);
                break;
            }

            default:
                // Returning at once keeps the shared success call below from sending a second
                // reply, since a Result takes only one.
                result.notImplemented();
                return;
        }

        // Reached only by cases that assigned ret; the reply is the manager's code, and the
        // outcome of the request comes through the events.
        result.success(ret);
    }

    @Override
    public void onAddDepartment(int result, long requestId, long nodeHandle, Node parent, DepartmentInfo departmentInfo) {
        // Every callback checks the static sink first, so nothing is built while no Dart listener
        // is attached.
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onAddDepartment");
        args.put("result", result);
        args.put("requestId", requestId);
        args.put("nodeHandle", nodeHandle);
        // Whole nodes are converted by AccountPlugin.makeNodeMap, while bare NodeIds in other
        // events go out as Gson JSON strings.
        args.put("parent", AccountPlugin.makeNodeMap(parent));
        args.put("departmentInfo", departmentInfo.getPBuffer());
        mEvents.success(args);
    }

    @Override
    public void onRemoveDepartment(int result, long requestId, long nodeHandle, NodeId nodeId) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onRemoveDepartment");
        args.put("result", result);
        args.put("requestId", requestId);
        args.put("nodeHandle", nodeHandle);
        // The removed node's id is sent as the same JSON string form findNode parses, so the Dart
        // side can match it against ids it holds.
        args.put("nodeId", new Gson().toJson(nodeId));
        mEvents.success(args);
    }

    @Override
    public void onModifyDepartment(int result, long requestId, long nodeHandle, NodeId[] nodeId, DepartmentInfo departmentInfo) {
        if (mEvents == null) {
            return;
        }

        // One JSON string per NodeId, in array order: two ids in give a two-element list of
        // strings.
        ArrayList<Object> nodeIdList = new ArrayList<>();
        for (NodeId one : nodeId) {
            nodeIdList.add(new Gson().toJson(one));
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onModifyDepartment");
        args.put("result", result);
        args.put("requestId", requestId);
        args.put("nodeHandle", nodeHandle);
        args.put("nodeId", nodeIdList);
        args.put("departmentInfo", departmentInfo.getPBuffer());
        mEvents.success(args);
    }

    @Override
    public void onMoveDepartment(int result, long requestId, long nodeHandle, NodeId source, NodeId destination, NodeId departmentId) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onMoveDepartment");
        args.put("result", result);
        args.put("requestId", requestId);
        args.put("nodeHandle", nodeHandle);
        // A move reports three ids, source, destination and the moved department, each as its own
        // JSON string.
        args.put("source", new Gson().toJson(source));
        args.put("destination", new Gson().toJson(destination));
        args.put("departmentId", new Gson().toJson(departmentId));
        mEvents.success(args);
    }

    @Override
    public void onAddDepartmentAdmin(int result, long requestId, long nodeHandle, DepartmentAdmin departmentAdmin) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onAddDepartmentAdmin");
        args.put("result", result);
        args.put("requestId", requestId);
        args.put("nodeHandle", nodeHandle);
        args.put("departmentAdmin", departmentAdmin.getPBuffer());
        mEvents.success(args);
    }

    @Override
    public void onRemoveDepartmentAdmin(int result, long requestId, long nodeHandle, long nodeHandleId, long adminHandleId) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onRemoveDepartmentAdmin");
        args.put("result", result);
        args.put("requestId", requestId);
        args.put("nodeHandle", nodeHandle);
        args.put("nodeHandleId", nodeHandleId);
        args.put("adminHandleId", adminHandleId);
        mEvents.success(args);
    }

    @Override
    public void onModifyDepartmentAdmin(int result, long requestId, long nodeHandle, DepartmentAdmin departmentAdmin) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onModifyDepartmentAdmin");
        args.put("result", result);
        args.put("requestId", requestId);
        args.put("nodeHandle", nodeHandle);
        args.put("departmentAdmin", departmentAdmin.getPBuffer());
        mEvents.success(args);
    }

    @Override
    public void onAddDepartmentAccount(int result, long requestId, long nodeHandle, Node parent, AccountInfo departmentAccount) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onAddDepartmentAccount");
        args.put("result", result);
        args.put("requestId", requestId);
        args.put("nodeHandle", nodeHandle);
        // Shapes this map like onAddDepartment: the parent node as a map plus the new item's
        // buffer under its own key.
        args.put("parent", AccountPlugin.makeNodeMap(parent));
        args.put("departmentAccount", departmentAccount.getPBuffer());
        mEvents.success(args);
    }

    @Override
    public void onRemoveDepartmentAccount(int result, long requestId, long nodeHandle, NodeId nodeId) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onRemoveDepartmentAccount");
        args.put("result", result);
        args.put("requestId", requestId);
        args.put("nodeHandle", nodeHandle);
        args.put("nodeId", new Gson().toJson(nodeId));
        mEvents.success(args);
    }

    @Override
    public void onModifyAccountInfo(int result, long requestId, long nodeHandle, NodeId[] nodeId, AccountInfo accountInfo) {
        if (mEvents == null) {
            return;
        }

        ArrayList<Object> nodeIdList = new ArrayList<>();
        for (NodeId one : nodeId) {
            nodeIdList.add(new Gson().toJson(one));
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onModifyAccountInfo");
        args.put("result", result);
        args.put("requestId", requestId);
        args.put("nodeHandle", nodeHandle);
        args.put("nodeId", nodeIdList);
        args.put("accountInfo", accountInfo.getPBuffer());
        mEvents.success(args);
    }

    @Override
    public void onKickoutAccount(int result, long requestId, long nodeHandle, long srcNodeId, int kickoutType) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onKickoutAccount");
        args.put("result", result);
        args.put("requestId", requestId);
        args.put("nodeHandle", nodeHandle);
        // The kicked node comes as a long here, while kickoutType is forwarded as the int it
        // arrived as.
        args.put("srcNodeId", srcNodeId);
        args.put("kickoutType", kickoutType);
        mEvents.success(args);
    }

    @Override
    public void onMoveDepartmentAccount(int result, long requestId, long nodeHandle, NodeId source, NodeId destination, NodeId accountId) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onMoveDepartmentAccount");
        args.put("result", result);
        args.put("requestId", requestId);
        args.put("nodeHandle", nodeHandle);
        args.put("source", new Gson().toJson(source));
        args.put("destination", new Gson().toJson(destination));
        args.put("accountId", new Gson().toJson(accountId));
        mEvents.success(args);
    }

    @Override
    public void onModifyAccountPassword(int result, long requestId, long nodeHandle) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        // Carries no payload beyond the common result, requestId and nodeHandle keys.
        args.put("event", "onModifyAccountPassword");
        args.put("result", result);
        args.put("requestId", requestId);
        args.put("nodeHandle", nodeHandle);
        mEvents.success(args);
    }

    @Override
    public void onCopyDepartmentAccount(int result, long requestId, long nodeHandle, Node origin, NodeId source, NodeId destination) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onCopyDepartmentAccount");
        args.put("result", result);
        args.put("requestId", requestId);
        args.put("nodeHandle", nodeHandle);
        // A copy reports the origin as a full node map and the two ends as JSON strings, so the
        // keys differ in type within one event.
        args.put("origin", AccountPlugin.makeNodeMap(origin));
        args.put("source", new Gson().toJson(source));
        args.put("destination", new Gson().toJson(destination));
        mEvents.success(args);
    }

    @Override
    public void onGetDepartmentInfo(int result, long requestId, long nodeHandle, NodeId[] nodeId, DepartmentInfo info) {
        if (mEvents == null) {
            return;
        }

        ArrayList<Object> nodeIdList = new ArrayList<>();
        for (NodeId one : nodeId) {
            nodeIdList.add(new Gson().toJson(one));
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onGetDepartmentInfo");
        args.put("result", result);
        args.put("requestId", requestId);
        args.put("nodeHandle", nodeHandle);
        args.put("nodeId", nodeIdList);
        args.put("info", info.getPBuffer());
        mEvents.success(args);
    }

    @Override
    public void onAddDepartmentConfRoom(int result, long requestId, long nodeHandle, Node parent, ConfRoom confRoom) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onAddDepartmentConfRoom");
        args.put("result", result);
        args.put("requestId", requestId);
        args.put("nodeHandle", nodeHandle);
        args.put("parent", AccountPlugin.makeNodeMap(parent));
        // Conference rooms are sent as the nested map from makeConfRoomMap, not as a single
        // buffer.
        args.put("confRoom", makeConfRoomMap(confRoom));
        mEvents.success(args);
    }

    @Override
    public void onModifyDepartmentConfRoom(int result, long requestId, long nodeHandle, NodeId[] nodeId, ConfRoomInfo confRoomInfo) {
        if (mEvents == null) {
            return;
        }

        ArrayList<Object> nodeIdList = new ArrayList<>();
        for (NodeId one : nodeId) {
            nodeIdList.add(new Gson().toJson(one));
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onModifyDepartmentConfRoom");
        args.put("result", result);
        args.put("requestId", requestId);
        args.put("nodeHandle", nodeHandle);
        args.put("nodeId", nodeIdList);
        args.put("confRoomInfo", confRoomInfo.getPBuffer());
        mEvents.success(args);
    }

    @Override
    public void onRemoveDepartmentConfRoom(int result, long requestId, long nodeHandle, NodeId confRoomId) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onRemoveDepartmentConfRoom");
        args.put("result", result);
        args.put("requestId", requestId);
        args.put("nodeHandle", nodeHandle);
        args.put("confRoomId", new Gson().toJson(confRoomId));
        mEvents.success(args);
    }

    @Override
    public void onCopyDepartmentConfRoom(int result, long requestId, long nodeHandle, Node origin, NodeId source, NodeId destination) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onCopyDepartmentConfRoom");
        args.put("result", result);
        args.put("requestId", requestId);
        args.put("nodeHandle", nodeHandle);
        args.put("origin", AccountPlugin.makeNodeMap(origin));
        args.put("source", new Gson().toJson(source));
        args.put("destination", new Gson().toJson(destination));
        mEvents.success(args);
    }

    @Override
    public void onMoveDepartmentConfRoom(int result, long requestId, long nodeHandle, NodeId source, NodeId destination, NodeId confRoomId) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onMoveDepartmentConfRoom");
        args.put("result", result);
        args.put("requestId", requestId);
        args.put("nodeHandle", nodeHandle);
        args.put("source", new Gson().toJson(source));
        args.put("destination", new Gson().toJson(destination));
        args.put("confRoomId", new Gson().toJson(confRoomId));
        mEvents.success(args);
    }

    @Override
    public void onGetDepartmentConfRoomInfo(int result, long requestId, long nodeHandle, NodeId[] nodeId, ConfRoom confroom) {
        if (mEvents == null) {
            return;
        }

        ArrayList<Object> nodeIdList = new ArrayList<>();
        for (NodeId one : nodeId) {
            nodeIdList.add(new Gson().toJson(one));
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onGetDepartmentConfRoomInfo");
        args.put("result", result);
        args.put("requestId", requestId);
        args.put("nodeHandle", nodeHandle);
        args.put("nodeId", nodeIdList);
        // The key is lower-case "confroom" here and in onGetAppointmentConfRoomInfo, but
        // "confRoom" in onAddDepartmentConfRoom.
        args.put("confroom", makeConfRoomMap(confroom));
        mEvents.success(args);
    }

    @Override
    public void onAddAppointmentConfRoom(int result, long requestId, long nodeHandle, ConfRoomInfo confRoomInfo) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onAddAppointmentConfRoom");
        args.put("result", result);
        args.put("requestId", requestId);
        args.put("nodeHandle", nodeHandle);
        // Only the room's info buffer is sent, without codes, unlike the get events that send the
        // full room map.
        args.put("confRoomInfo", confRoomInfo.getPBuffer());
        mEvents.success(args);
    }

    @Override
    public void onGetMeetingNoticeList(int result, long requestId, long nodeHandle, MeetingNotice[] notices) {
        if (mEvents == null) {
            return;
        }

        ArrayList<Object> noticeList = new ArrayList<>();
        // Notices become a list of their buffers in array order; an empty array gives an empty
        // list.
        for (MeetingNotice meetingNotice : notices) {
            noticeList.add(meetingNotice.getPBuffer());
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onGetMeetingNoticeList");
        args.put("result", result);
        args.put("requestId", requestId);
        args.put("nodeHandle", nodeHandle);
        args.put("notices", noticeList);
        mEvents.success(args);
    }

    @Override
    public void onGetAppointmentConfRoomInfo(int result, long requestId, long nodeHandle, ConfRoom confroom) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onGetAppointmentConfRoomInfo");
        args.put("result", result);
        args.put("requestId", requestId);
        args.put("nodeHandle", nodeHandle);
        args.put("confroom", makeConfRoomMap(confroom));
        mEvents.success(args);
    }

    @Override
    public void onModifyAppointmentConfRoom(int result, long requestId, long nodeHandle, ConfRoomInfo confroom) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onModifyAppointmentConfRoom");
        args.put("result", result);
        args.put("requestId", requestId);
        args.put("nodeHandle", nodeHandle);
        // Under the "confroom" key this event holds a ConfRoomInfo buffer, while the get events
        // hold a ConfRoom map under the same key.
        args.put("confroom", confroom.getPBuffer());
        mEvents.success(args);
    }

    @Override
    public void onRemoveAppointmentConfRoom(int result, long requestId, long nodeHandle, long confRoomId) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onRemoveAppointmentConfRoom");
        args.put("result", result);
        args.put("requestId", requestId);
        args.put("nodeHandle", nodeHandle);
        args.put("confRoomId", confRoomId);
        mEvents.success(args);
    }

    @Override
    public void onGetAccountInfo(int result, long requestId, long nodeHandle, NodeId[] nodeId, AccountInfo info) {
        if (mEvents == null) {
            return;
        }

        ArrayList<Object> nodeIdList = new ArrayList<>();
        for (NodeId one : nodeId) {
            nodeIdList.add(new Gson().toJson(one));
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onGetAccountInfo");
        args.put("result", result);
        args.put("requestId", requestId);
        args.put("nodeHandle", nodeHandle);
        args.put("nodeId", nodeIdList);
        args.put("info", info.getPBuffer());
        mEvents.success(args);
    }

    @Override
    public void onSearchMeetingNotice(int result, int count, int pageIndex, int pageSize, int totalCount, MeetingNotice[] notices) {
        if (mEvents == null) {
            return;
        }

        ArrayList<Object> noticeList = new ArrayList<>();
        for (MeetingNotice meetingNotice : notices) {
            noticeList.add(meetingNotice.getPBuffer());
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onSearchMeetingNotice");
        args.put("result", result);
        args.put("count", count);
        args.put("pageIndex", pageIndex);
        args.put("pageSize", pageSize);
        args.put("totalCount", totalCount);
        args.put("notices", noticeList);
        mEvents.success(args);
    }

    @Override
    public void onUpdateMeetingNotice(MeetingNotice notice) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onUpdateMeetingNotice");
        // Pushed with no result code, as an update rather than a reply to a request.
        args.put("notice", notice.getPBuffer());
        mEvents.success(args);
    }

    @Override
    public void onRemoveMeetingNotice(long requestId, long accountId) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onRemoveMeetingNotice");
        // Carries only the request id and account id, with no result code.
        args.put("requestId", requestId);
        args.put("accountId", accountId);
        mEvents.success(args);
    }

    @Override
    public void onMeetingInvitation(int result, long requestId, long notifyHandle, long nodeHandle, String meerId, long ownerId, long accountId, int meetId, String pwd, String subject, boolean isDirect) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onMeetingInvitation");
        args.put("result", result);
        args.put("requestId", requestId);
        args.put("notifyHandle", notifyHandle);
        args.put("nodeHandle", nodeHandle);
        // All invitation fields are forwarded as they arrive, including "meerId" as a string and
        // "meetId" as an int.
        args.put("meerId", meerId);
        args.put("ownerId", ownerId);
        args.put("accountId", accountId);
        args.put("meetId", meetId);
        args.put("pwd", pwd);
        args.put("subject", subject);
        args.put("isDirect", isDirect);
        mEvents.success(args);
    }

    @Override
    public void onKickoutAccountNotice(long nodeId, long remoteNodeId, int kickoutType) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onKickoutAccountNotice");
        // A notice about a kick, with both node ids as plain longs and no request id.
        args.put("nodeId", nodeId);
        args.put("remoteNodeId", remoteNodeId);
        args.put("kickoutType", kickoutType);
        mEvents.success(args);
    }

    @Override
    public void onModifyConfVerificationCode(int result, long requestId, long nodeHandle, ConfRoomVerificationCode code) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onModifyConfVerificationCode");
        args.put("result", result);
        args.put("requestId", requestId);
        args.put("nodeHandle", nodeHandle);
        args.put("code", code.getPBuffer());
        mEvents.success(args);
    }

    @Override
    public void onRemoveConfVerificationCode(int result, long requestId, long nodeHandle, long confNodeId, CPConstants.VerificationCodeType codetype, String conenence) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onRemoveConfVerificationCode");
        args.put("result", result);
        args.put("requestId", requestId);
        args.put("nodeHandle", nodeHandle);
        args.put("confNodeId", confNodeId);
        // The enum goes out as its ordinal, the same index the removeConfVerificationCode call
        // expects in "codetype".
        args.put("codetype", codetype.ordinal());
        // The key repeats the parameter name "conenence" as it stands, so the Dart side must read
        // that exact key.
        args.put("conenence", conenence);
        mEvents.success(args);
    }

    @Override
    public void onGetConfAccessList(int result, long requestId, ServerInfo[] list) {
        if (mEvents == null) {
            return;
        }

        ArrayList<Object> serverInfoList = new ArrayList<>();
        for (ServerInfo serverInfo : list) {
            // Server entries are sent as Gson JSON strings, the only list in this file not sent as
            // buffers or node maps.
            serverInfoList.add(new Gson().toJson(serverInfo));
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onGetConfAccessList");
        args.put("result", result);
        args.put("requestId", requestId);
        args.put("list", serverInfoList);
        mEvents.success(args);
    }

    @Override
    public void onAddNodes(long requestId, Node[] list) {
        if (mEvents == null) {
            return;
        }

        ArrayList<Object> nodeList = new ArrayList<>();
        for (Node node : list) {
            // Added nodes arrive whole and become node maps, in array order.
            nodeList.add(AccountPlugin.makeNodeMap(node));
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onAddNodes");
        args.put("requestId", requestId);
        args.put("list", nodeList);
        mEvents.success(args);
    }

    @Override
    public void onRemoveNodes(long requestId, NodeId[] list) {
        if (mEvents == null) {
            return;
        }

        ArrayList<Object> nodeIdList = new ArrayList<>();
        for (NodeId nodeId : list) {
            // Removed nodes are reported only by id, each as a JSON string.
            nodeIdList.add(new Gson().toJson(nodeId));
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onRemoveNodes");
        args.put("requestId", requestId);
        args.put("list", nodeIdList);
        mEvents.success(args);
    }

    @Override
    public void onModifyNodes(long requestId, NodeId[] list) {
        if (mEvents == null) {
            return;
        }

        ArrayList<Object> nodeIdList = new ArrayList<>();
        for (NodeId nodeId : list) {
            // Like removals, modified nodes come as ids only, so the Dart side must fetch fresh
            // details itself.
            nodeIdList.add(new Gson().toJson(nodeId));
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onModifyNodes");
        args.put("requestId", requestId);
        args.put("list", nodeIdList);
        mEvents.success(args);
    }

    @Override
    public void onGetOrganizationVisitorList(int result, long requestId, OrganizationVisitor[] visitors) {
        if (mEvents == null) {
            return;
        }

        ArrayList<Object> visitorList = new ArrayList<>();
        for (OrganizationVisitor organizationVisitor : visitors) {
            // Visitor entries are sent as their buffers, the same form setOrganizationVisitor
            // decodes.
            visitorList.add(organizationVisitor.getPBuffer());
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onGetOrganizationVisitorList");
        args.put("result", result);
        args.put("requestId", requestId);
        args.put("visitors", visitorList);
        mEvents.success(args);
    }

    @Override
    public void onSetOrganizationVisitor(int result, long requestId, long nodeId, OrganizationVisitor[] allowVisitors, OrganizationVisitor[] banVisitors) {
        if (mEvents == null) {
            return;
        }

        // The allow and ban lists echo the two arrays of the request, each kept in its own order.
        ArrayList<Object> allowVisitorList = new ArrayList<>();
        for (OrganizationVisitor organizationVisitor : allowVisitors) {
            allowVisitorList.add(organizationVisitor.getPBuffer());
        }
        ArrayList<Object> banVisitorList = new ArrayList<>();
        for (OrganizationVisitor organizationVisitor : banVisitors) {
            banVisitorList.add(organizationVisitor.getPBuffer());
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onSetOrganizationVisitor");
        args.put("result", result);
        args.put("requestId", requestId);
        // The node id is a plain long here, matching the raw id setOrganizationVisitor sent.
        args.put("nodeId", nodeId);
        args.put("allowVisitors", allowVisitorList);
        args.put("banVisitors", banVisitorList);
        mEvents.success(args);
    }

    @Override
    public void onSetOrganizationNodeVisitor(int result, long requestId, long nodeId, long destNodeId, OrganizationNodeVisitor[] allowVisitors, OrganizationNodeVisitor[] banVisitors) {
        if (mEvents == null) {
            return;
        }

        // Built like onSetOrganizationVisitor but from OrganizationNodeVisitor buffers.
        ArrayList<Object> allowVisitorList = new ArrayList<>();
        for (OrganizationNodeVisitor organizationNodeVisitor : allowVisitors) {
            allowVisitorList.add(organizationNodeVisitor.getPBuffer());
        }
        ArrayList<Object> banVisitorList = new ArrayList<>();
        for (OrganizationNodeVisitor organizationNodeVisitor : banVisitors) {
            banVisitorList.add(organizationNodeVisitor.getPBuffer());
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onSetOrganizationNodeVisitor");
        args.put("result", result);
        args.put("requestId", requestId);
        args.put("nodeId", nodeId);
        // This event carries a second long, destNodeId, alongside nodeId; the request that
        // produced it named its node by JSON through findNode.
        args.put("destNodeId", destNodeId);
        args.put("allowVisitors", allowVisitorList);
        args.put("banVisitors", banVisitorList);
        mEvents.success(args);
    }
}
