/*
 * Handles client-level calls from Flutter on a single method channel with no event channel: start,
 * stop and server address setup, plus synchronous queries on the CPClient singleton. Objects found
 * by a query are returned as their getPBuffer() value, and arrays as lists of those values. Cases
 * that reply themselves return early. The others break out of the switch into a shared
 * success(null), which is also the reply when a query yields null.
 */
package org.lh2015.meeting_plugin.cp;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.lh2015.meeting.cp.api.CPClient;
import org.lh2015.meeting.cp.defines.AccountInfo;
import org.lh2015.meeting.cp.defines.DepartmentAdmin;
import org.lh2015.meeting.cp.defines.Node;
import org.lh2015.meeting.cp.defines.NodeId;
import org.lh2015.meeting.cp.defines.OrganizationNodeVisitor;
import org.lh2015.meeting_plugin.Helpers;
import org.lh2015.meeting_plugin.MeetingPlugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class CPClientPlugin implements MethodChannel.MethodCallHandler {
    public static void registerWith(FlutterPlugin.FlutterPluginBinding registrar, CPClientPlugin instance) {
        final MethodChannel method = new MethodChannel(registrar.getBinaryMessenger(), "org.lh2015.meetingplugin.cp/client");
        method.setMethodCallHandler(instance);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Fetched once per call; every case works on this same singleton.
        CPClient client = CPClient.getInstance();

        switch (call.method) {
            case "start": {
                String guid = call.argument("guid");
                // Needs a boxed Integer: a Long argument throws ClassCastException.
                int appType = call.argument("platform");
                // An absent or empty guid is replaced by one from MeetingPlugin.getGenerateGUID
                // before starting.
                if (guid == null || guid.isEmpty()) {
                    guid = MeetingPlugin.getGenerateGUID();
                }

                // The value returned by start is sent back as is.
                result.success(client.start(guid, appType));
                return;
            }
            case "setPlatformCenterServerAddress": {
                String addr = (String) call.arguments;
                client.setPlatformCenterServerAddress(addr);
                // Breaks to the shared null reply, so Dart learns only that the call finished.
                break;
            }
            case "stop": {
                client.stop();
                break;
            }

            case "getOwnerAccountInfo": {
                AccountInfo ownerAccountInfo = client.getOwnerAccountInfo();
                // A missing owner account replies null rather than an error.
                if (ownerAccountInfo != null) {
                    result.success(ownerAccountInfo.getPBuffer());
                } else {
                    result.success(null);
                }
                return;
            }

            case "getDepartmentAdminList": {
                // Both IDs go through Helpers.toLong, as in ConferencePlugin, so an Integer or a
                // Long is accepted.
                long organID = Helpers.toLong(call.argument("organizationId"));
                long depID = Helpers.toLong(call.argument("departmentId"));
                DepartmentAdmin[] departmentAdminList = client.getDepartmentAdminList(organID, depID);
                // A null array falls through to the null reply, while an empty array replies with
                // an empty list.
                if (departmentAdminList != null) {
                    ArrayList<Object> list = new ArrayList<>();
                    for (DepartmentAdmin depAdmin:
                         departmentAdminList) {
                        list.add(depAdmin.getPBuffer());
                    }

                    result.success(list);
                    return;
                }

                break;
            }

            case "getDepartmentAdminByOwner": {
                long orgID = Helpers.toLong(call.argument("organizationId"));
                // "node" carries a NodeId as a JSON string, decoded with Gson.
                String nodeIdJson = call.argument("node");
                Gson gson = new Gson();
                NodeId nodeId = gson.fromJson(nodeIdJson, NodeId.class);
                // The lookup walks from the organization's node to the child with that id and then
                // to its owner admin; if any step finds nothing, the reply is null.
                Node node = client.getNode(orgID);
                if (node == null) {
                    result.success(null);
                    return;
                }

                Node depNode = node.getChildNodeByNodeId(nodeId);
                if (depNode == null) {
                    result.success(null);
                    return;
                }

                DepartmentAdmin departmentAdminByOwner = depNode.getDepartmentAdminByOwner();
                if (departmentAdminByOwner == null) {
                    result.success(null);
                    return;
                }

                result.success(departmentAdminByOwner.getPBuffer());
                return;
            }

            case "getOrganizationNodeVisitorList": {
                // The whole argument is the organization id, not a map.
                long orgID = Helpers.toLong(call.arguments());
                OrganizationNodeVisitor[] organizationNodeVisitorList = client.getOrganizationNodeVisitorList(orgID);
                if (organizationNodeVisitorList != null) {
                    ArrayList<Object> list = new ArrayList<>();
                    for (OrganizationNodeVisitor v:
                         organizationNodeVisitorList) {
                        list.add(v.getPBuffer());
                    }

                    result.success(list);
                    return;
                }

                break;
            }

            case "getAccountDepAdminList": {
                long orgID = Helpers.toLong(call.argument("organizationId"));
                long accountID = Helpers.toLong(call.argument("accountId"));
                DepartmentAdmin[] departmentAdminList = client.getAccountDepAdminList(orgID, accountID);
                if (departmentAdminList != null) {
                    ArrayList<Object> list = new ArrayList<>();
                    for (DepartmentAdmin depAdmin:
                            departmentAdminList) {
                        list.add(depAdmin.getPBuffer());
                    }

                    result.success(list);
                    return;
                }

                break;
            }

            default:
                result.notImplemented();
                return;
        }

        // Shared reply for every case that breaks out of the switch.
        result.success(null);
    }
}
