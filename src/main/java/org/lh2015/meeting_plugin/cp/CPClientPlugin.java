package org.lh2015.meeting_plugin.cp;

import f1.i_2;
import f1.j_2;

import h0.e_2;

import java.util.ArrayList;

import org.lh2015.meeting.cp.api.CPClient;
import org.lh2015.meeting.cp.defines.AccountInfo;
import org.lh2015.meeting.cp.defines.DepartmentAdmin;
import org.lh2015.meeting.cp.defines.Node;
import org.lh2015.meeting.cp.defines.NodeId;
import org.lh2015.meeting.cp.defines.OrganizationNodeVisitor;
import org.lh2015.meeting_plugin.MeetingPlugin;

import w0.a_2;

/**
 * Has no event side; every result comes back through the reply to the call.
 */
public class CPClientPlugin implements j_2.c_2 {
    public static void registerWith(a_2.b_2 registrar, CPClientPlugin instance) {
        final j_2 method = new j_2(registrar.b(), "org.lh2015.meetingplugin.cp/client");
        method.e(instance);
    }

    @Override
    public void onMethodCall(i_2 call, j_2.d_2 result) {
        // Fetched before the switch, so getInstance runs even for unknown method names.
        CPClient client = CPClient.getInstance();

        switch (call.a) {
            case "start": {
                String guid = (String) call.a("guid");
                // The cast needs a boxed Integer. A Long argument throws ClassCastException.
                int appType = (int) call.a("platform");
                // Both null and an empty guid are replaced by a generated one before start.
                if (guid == null || guid.isEmpty()) {
                    guid = MeetingPlugin.getGenerateGUID();
                }

                int r = client.start(guid, appType);
                // Replies with start's result and returns, so the trailing null reply is not sent
                // as well.
                result.a(r);
                return;
            }
            // This case and "stop" break out and get the null reply at the end.
            case "setPlatformCenterServerAddress": {
                String addr = (String) call.b;
                client.setPlatformCenterServerAddress(addr);
                break;
            }
            case "stop": {
                client.stop();
                break;
            }

            case "getOwnerAccountInfo": {
                AccountInfo ownerAccountInfo = client.getOwnerAccountInfo();
                if (ownerAccountInfo != null) {
                    result.a(ownerAccountInfo.getPBuffer());
                } else {
                    result.a(null);
                }
                return;
            }

            case "getDepartmentAdminList": {
                // Both IDs must arrive as boxed Longs for these casts, unlike the Helpers.toLong
                // conversion in ConferencePlugin.
                long organID = (long) call.a("organizationId");
                long depID = (long) call.a("departmentId");
                DepartmentAdmin[] departmentAdminList = client.getDepartmentAdminList(organID, depID);
                if (departmentAdminList != null) {
                    ArrayList<Object> list = new ArrayList<>();
                    for (DepartmentAdmin depAdmin:
                         departmentAdminList) {
                        list.add(depAdmin.getPBuffer());
                    }

                    result.a(list);
                    return;
                }

                // A null list falls through to the null reply, so callers see null, not an empty
                // list.
                break;
            }

            case "getDepartmentAdminByOwner": {
                long orgID = (long) call.a("organizationId");
                String nodeIdJson = (String) call.a("node");
                e_2 gson = new e_2();
                NodeId nodeId = gson.h(nodeIdJson, NodeId.class);
                // Each lookup step replies null and stops on a miss: the organization node, then
                // the child node, then its admin.
                Node node = client.getNode(orgID);
                if (node == null) {
                    result.a(null);
                    return;
                }

                Node depNode = node.getChildNodeByNodeId(nodeId);
                if (depNode == null) {
                    result.a(null);
                    return;
                }

                DepartmentAdmin departmentAdminByOwner = depNode.getDepartmentAdminByOwner();
                if (departmentAdminByOwner == null) {
                    result.a(null);
                    return;
                }

                result.a(departmentAdminByOwner.getPBuffer());
                return;
            }

            case "getOrganizationNodeVisitorList": {
                long orgID = (long) call.b();
                OrganizationNodeVisitor[] organizationNodeVisitorList = client.getOrganizationNodeVisitorList(orgID);
                if (organizationNodeVisitorList != null) {
                    ArrayList<Object> list = new ArrayList<>();
                    for (OrganizationNodeVisitor v:
                         organizationNodeVisitorList) {
                        list.add(v.getPBuffer());
                    }

                    result.a(list);
                    return;
                }

                break;
            }

            case "getAccountDepAdminList": {
                long orgID = (long) call.a("organizationId");
                long accountID = (long) call.a("accountId");
                DepartmentAdmin[] departmentAdminList = client.getAccountDepAdminList(orgID, accountID);
                if (departmentAdminList != null) {
                    ArrayList<Object> list = new ArrayList<>();
                    for (DepartmentAdmin depAdmin:
                            departmentAdminList) {
                        list.add(depAdmin.getPBuffer());
                    }

                    result.a(list);
                    return;
                }

                break;
            }

            default:
                result.b();
                return;
        }

        // Shared null reply for every case that breaks out of the switch.
        result.a(null);
    }
}
