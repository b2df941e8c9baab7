/*
 * Bridges account operations between Flutter and the CP client. Calls from Dart arrive in
 * onMethodCall, where JSON strings are decoded into LoginName objects with Gson and passed to the
 * AccountManager, whose integer return code goes straight back as the call result. Answers to
 * those requests, and connection changes, come later through the AccountManager.Listener
 * callbacks; each packs a map tagged with an "event" key and pushes it onto the account event
 * channel. The event sink is a static field set and cleared by the stream handler installed in
 * registerWith, so every callback drops its event while no Dart listener is subscribed.
 * Organization trees are turned into nested maps by makeNodeMap.
 */
package org.lh2015.meeting_plugin.cp;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.lh2015.meeting.cp.api.AccountManager;
import org.lh2015.meeting.cp.api.CPClient;
import org.lh2015.meeting.cp.defines.FriendOrgName;
import org.lh2015.meeting.cp.defines.LoginName;
import org.lh2015.meeting.cp.defines.Node;
import org.lh2015.meeting_plugin.Helpers;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class AccountPlugin implements MethodChannel.MethodCallHandler, AccountManager.Listener {
    /**
     * Static, so every instance shares one sink; it holds a value only between onListen and
     * onCancel and is null otherwise.
     */
    private static EventChannel.EventSink mEvents;

    /**
     * Converts a node and, recursively, all of its descendants into nested maps that the message
     * codec can carry. The id is sent as a Gson JSON string, the type as its enum ordinal, and
     * children under the key "childes" in childAt order. A leaf gets no "childes" key at all
     * rather than an empty list: a root with two leaf children yields one map whose "childes" list
     * holds two maps without that key.
     */
    static HashMap<String, Object> makeNodeMap(Node node) {
        HashMap<String, Object> nodeMap = new HashMap<>();

        nodeMap.put("id", new Gson().toJson(node.getNodeId()));
        nodeMap.put("name", node.getName());
        // The ordinal follows the declaration order of the enum constants, so reordering them
        // changes the numbers Dart receives.
        nodeMap.put("type", node.getType().ordinal());

        int childCount = node.childCount();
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
     * Binds the instance to the method channel and installs a stream handler that stores or clears
     * the shared sink; the channel names must match the ones the Dart side opens.
     */
    public static void registerWith(FlutterPlugin.FlutterPluginBinding registrar, AccountPlugin instance) {
        final MethodChannel method = new MethodChannel(registrar.getBinaryMessenger(), "org.lh2015.meetingplugin.cp/account_method");
        method.setMethodCallHandler(instance);

        final EventChannel event = new EventChannel(registrar.getBinaryMessenger(), "org.lh2015.meetingplugin.cp/account_event");
        event.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object o, EventChannel.EventSink eventSink) {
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
        // Events raised before Dart subscribes, or after it cancels, are discarded, not queued.
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onAddFriendOrganization");
        args.put("orgName", new Gson().toJson(orgName));
        mEvents.success(args);
    }

    @Override
    public void onConnect(long gateOrganizationID, LoginName name) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onConnect");
        args.put("organizationId", gateOrganizationID);
        args.put("orgName", new Gson().toJson(name));
        mEvents.success(args);
    }

    @Override
    public void onDisconnect(long gateOrganizationID, LoginName name, int errorCode) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onDisconnect");
        args.put("organizationId", gateOrganizationID);
        args.put("orgName", new Gson().toJson(name));
        args.put("error", errorCode);
        mEvents.success(args);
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
        args.put("orgName", new Gson().toJson(name));

        // The node tree is read from the client only when the code is zero; on any other code the
        // event carries just the code, id and name.
        if (error == 0) {
            CPClient client = CPClient.getInstance();
            // If the client has no node for this id, the "node" key is left out.
            Node node = client.getNode(organizationID);
            if (node != null) {
                args.put("node", makeNodeMap(node));
            }
        }

        mEvents.success(args);
    }

    @Override
    public void onGetFriendOrganizationList(int error, int indexOfPage, int countOfPage,
                                            int totalCount, FriendOrgName[] friendOrganizations) {
        if (mEvents == null) {
            return;
        }

        // Each name is encoded as its own JSON string, so Dart decodes the list entries one by
        // one.
        ArrayList<Object> orgNames = new ArrayList<>();
        for (FriendOrgName name:
             friendOrganizations) {
            orgNames.add(new Gson().toJson(name));
        }

        HashMap<String, Object> ret = new HashMap<>();
        ret.put("event", "onGetFriendOrganizationList");
        ret.put("result", error);
        ret.put("indexOfPage", indexOfPage);
        ret.put("countOfPage", countOfPage);
        ret.put("totalCount", totalCount);
        ret.put("orgNames", orgNames);
        mEvents.success(ret);
    }

    @Override
    public void onGetOwnerOrganizationInfo(int resultCode) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onGetOwnerOrganizationInfo");
        args.put("result", resultCode);

        // On a nonzero code the event carries only "event" and "result".
        if (resultCode != 0) {
            mEvents.success(args);
            return;
        }

        CPClient client = CPClient.getInstance();
        long orgId = client.getOwnerOrganizationID();
        long ownerId = client.getOwnerAccountID();
        Node node = client.getNode(orgId);
        if (node != null) {
            args.put("node", makeNodeMap(node));
        }

        // Both ids are added on success even when no node was found for the organization.
        args.put("organizationId", orgId);
        args.put("accountId", ownerId);
        mEvents.success(args);
    }

    @Override
    public void onLogin(int result) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onLogin");
        args.put("result", result);
        mEvents.success(args);
    }

    @Override
    public void onLostFriendOrganization(LoginName name) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onLostFriendOrganization");
        args.put("orgName", new Gson().toJson(name));
        mEvents.success(args);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Boxed so that logout can reply with null.
        Integer ret;
        switch (call.method) {
            case "getFriendOrganizationList": {
                // Unboxing to int requires both keys to be present with Integer values; a missing
                // key throws NullPointerException.
                int offset = call.argument("indexOfPage");
                int count = call.argument("countOfPage");
                ret = CPClient.getInstance().getAccountManager().getFriendOrganizationList(offset, count);
                break;
            }

            case "getFriendOrganizationInfo": {
                // The whole argument is a JSON string describing a LoginName, not a map.
                String name = (String)call.arguments;
                LoginName orgName = new Gson().fromJson(name, LoginName.class);
                ret = CPClient.getInstance().getAccountManager().getFriendOrganizationInfo(orgName);
                break;
            }

            case "removeFriendOrganization": {
                // Helpers.toLong accepts an Integer or a Long.
                long orgID = Helpers.toLong(call.arguments);
                ret = CPClient.getInstance().getAccountManager().removeFriendOrganization(orgID);
                break;
            }

            case "login": {
                String ownerNameStr = call.argument("ownerName");
                String accountNameStr = call.argument("accountName");
                String password = call.argument("password");

                // Both names arrive as JSON strings and are decoded by the same Gson instance; the
                // password is passed through unchanged.
                Gson gson = new Gson();
                LoginName ownerName = gson.fromJson(ownerNameStr, LoginName.class);
                LoginName accountName = gson.fromJson(accountNameStr, LoginName.class);

                ret = CPClient.getInstance().getAccountManager().login(ownerName, accountName, password);
                break;
            }

            case "logout": {
                CPClient.getInstance().getAccountManager().logout();
                ret = null;
                break;
            }

            default:
                // Unknown method names get notImplemented and skip the success reply below.
                result.notImplemented();
                return;
        }

        // Replies with the manager's immediate code; the outcome of the request arrives later as
        // an event.
        result.success(ret);
    }
}
