package org.lh2015.meeting_plugin.cp;

import f1.c_2;
import f1.i_2;
import f1.j_2;

import h0.e_2;

import java.util.ArrayList;
import java.util.HashMap;

import org.lh2015.meeting.cp.api.AccountManager;
import org.lh2015.meeting.cp.api.CPClient;
import org.lh2015.meeting.cp.defines.FriendOrgName;
import org.lh2015.meeting.cp.defines.LoginName;
import org.lh2015.meeting.cp.defines.Node;

import w0.a_2;

/**
 * Turns account callbacks into maps whose "event" entry names the callback, and answers account
 * calls by their method name.
 */
public class AccountPlugin implements j_2.c_2, AccountManager.Listener {
    /**
     * Static, so all instances share one sink. It is set on listen and cleared on cancel, and
     * every callback returns early while it is null, so events raised with no listener are
     * dropped.
     */
    private static c_2.b_2 mEvents;

    /**
     * Builds the node tree recursively, one map per node. "type" is the enum ordinal, so
     * reordering that enum changes the numbers sent. For example, a node with two leaf children
     * gives a map with a two-element "childes" list whose entries have no "childes" key.
     */
    private static HashMap<String, Object> makeNodeMap(Node node) {
        HashMap<String, Object> nodeMap = new HashMap<>();

        nodeMap.put("id", new e_2().r(node.getNodeId()));
        nodeMap.put("name", node.getName());
        nodeMap.put("type", node.getType().ordinal());

        int childCount = node.childCount();
        // A leaf gets no "childes" key at all, not an empty list.
        if (childCount > 0) {
            ArrayList<Object> childList = new ArrayList<>();
            nodeMap.put("childes", childList);

            for (int i = 0; i < childCount; i++) {
                Node childNode = node.childAt(i);
                childList.add(makeNodeMap(childNode));
            }
        }

        return nodeMap;
    }

    /**
     * Only method calls reach the instance. Events go through the static sink, so a second
     * registration replaces the sink for every instance.
     */
    public static void registerWith(a_2.b_2 registrar, AccountPlugin instance) {
        final j_2 method = new j_2(registrar.b(), "org.lh2015.meetingplugin.cp/account_method");
        method.e(instance);

        final c_2 event = new c_2(registrar.b(), "org.lh2015.meetingplugin.cp/account_event");
        event.d(new c_2.d_2() {
            @Override
            public void onListen(Object o, c_2.b_2 eventSink) {
                // Replaces any earlier sink, so only the latest listener receives events.
                mEvents = eventSink;
            }

            @Override
            public void onCancel(Object o) {
                mEvents = null;
            }
        });
    }

    @Override
    public void onAddFriendOrganization(FriendOrgName orgName) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onAddFriendOrganization");
        args.put("orgName", new e_2().r(orgName));
        mEvents.a(args);
    }

    @Override
    public void onConnect(long gateOrganizationID, LoginName name) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onConnect");
        args.put("organizationId", gateOrganizationID);
        args.put("orgName", new e_2().r(name));
        mEvents.a(args);
    }

    @Override
    public void onDisconnect(long gateOrganizationID, LoginName name, int errorCode) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onDisconnect");
        args.put("organizationId", gateOrganizationID);
        args.put("orgName", new e_2().r(name));
        args.put("error", errorCode);
        mEvents.a(args);
    }

    @Override
    public void onGetFriendOrganizationInfo(int error, long organizationID, LoginName name) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onGetFriendOrganizationInfo");
        args.put("result", error);
        args.put("organizationId", organizationID);
        args.put("orgName", new e_2().r(name));

        // The node tree is attached only on success. On a nonzero error the event carries just the
        // result and names.
        if (error == 0) {
            CPClient client = CPClient.getInstance();
            Node node = client.getNode(organizationID);
            if (node == null) {
                return;
            }

            args.put("node", makeNodeMap(node));
        }

        mEvents.a(args);
    }

    @Override
    public void onGetFriendOrganizationList(int error, int indexOfPage, int countOfPage,
                                            int totalCount, FriendOrgName[] friendOrganizations) {
        if (mEvents == null) {
            return;
        }

        ArrayList<Object> orgNames = new ArrayList<>();
        // friendOrganizations must be non-null here, even on error, or the for-each throws
        // NullPointerException.
        for (FriendOrgName name:
             friendOrganizations) {
            orgNames.add(new e_2().r(name));
        }

        HashMap<String, Object> ret = new HashMap<>();
        ret.put("event", "onGetFriendOrganizationList");
        ret.put("indexOfPage", indexOfPage);
        ret.put("countOfPage", countOfPage);
        ret.put("totalCount", totalCount);
        ret.put("orgNames", orgNames);
        mEvents.a(ret);
    }

    @Override
    public void onGetOwnerOrganizationInfo(int resultCode) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onGetOwnerOrganizationInfo");
        args.put("result", resultCode);

        // On failure only "event" and "result" are sent. The ID and node keys are present only
        // when resultCode is 0.
        if (resultCode != 0) {
            mEvents.a(args);
            return;
        }

        // The owner IDs and node are read from the client only after a successful result.
        CPClient client = CPClient.getInstance();
        long orgId = client.getOwnerOrganizationID();
        long ownerId = client.getOwnerAccountID();
        Node node = client.getNode(orgId);
        if (node == null) {
            return;
        }

        args.put("organizationId", orgId);
        args.put("accountId", ownerId);
        args.put("node", makeNodeMap(node));
        mEvents.a(args);
    }

    @Override
    public void onLogin(int result) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onLogin");
        args.put("result", result);
        mEvents.a(args);
    }

    @Override
    public void onLostFriendOrganization(LoginName name) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onLostFriendOrganization");
        args.put("orgName", new e_2().r(name));
        mEvents.a(args);
    }

    @Override
    public void onMethodCall(i_2 call, j_2.d_2 result) {
        // Integer rather than int, so logout can reply with null.
        Integer ret;
        switch (call.a) {
            case "getFriendOrganizationList": {
                int offset = call.a("indexOfPage");
                int count = call.a("countOfPage");
                ret = CPClient.getInstance().getAccountManager().getFriendOrganizationList(offset, count);
                break;
            }

            case "getFriendOrganizationInfo": {
                String name = (String)call.b;
                LoginName orgName = new e_2().h(name, LoginName.class);
                ret = CPClient.getInstance().getAccountManager().getFriendOrganizationInfo(orgName);
                break;
            }

            case "removeFriendOrganization": {
                // The cast needs a boxed Long. An Integer argument throws ClassCastException.
                long orgID = (long)call.b;
                ret = CPClient.getInstance().getAccountManager().removeFriendOrganization(orgID);
                break;
            }

            case "login": {
                String ownerNameStr = (String)call.a("ownerName");
                String accountNameStr = (String)call.a("accountName");
                String password = (String)call.a("password");

                e_2 gson = new e_2();
                LoginName ownerName = gson.h(ownerNameStr, LoginName.class);
                LoginName accountName = gson.h(accountNameStr, LoginName.class);

                ret = CPClient.getInstance().getAccountManager().login(ownerName, accountName, password);
                break;
            }

            case "logout": {
                CPClient.getInstance().getAccountManager().logout();
                ret = null;
                break;
            }

            // Returns so that the shared reply after the switch is skipped for unknown names.
            default:
                result.b();
                return;
        }

        // Single reply point for every case that breaks out of the switch.
        result.a(ret);
    }
}
