/*
 * Lets Flutter log guests in and out through the GuestManager. A login call returns the manager's
 * immediate code. The outcome comes later through onLogin, which is sent to Dart on the guest
 * event channel as "onAuthenticated", together with the room details. The sink is a static field
 * set and cleared by the stream handler from registerWith, so the callback drops the event when
 * nothing listens.
 */
package org.lh2015.meeting_plugin.cp;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

import org.lh2015.meeting.cp.api.CPClient;
import org.lh2015.meeting.cp.api.GuestManager;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class GuestPlugin implements MethodChannel.MethodCallHandler, GuestManager.Listener {
    /**
     * Static and shared by all instances; it holds a value only between onListen and onCancel.
     */
    private static EventChannel.EventSink mEvents;

    public static void registerWith(FlutterPlugin.FlutterPluginBinding registrar, GuestPlugin instance) {
        final MethodChannel method = new MethodChannel(registrar.getBinaryMessenger(), "org.lh2015.meetingplugin.cp/guest_method");
        method.setMethodCallHandler(instance);

        final EventChannel event = new EventChannel(registrar.getBinaryMessenger(), "org.lh2015.meetingplugin.cp/guest_event");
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
    public void onLogin(int result, String authCode, long organizationID, long accountID,
                        long roomID, int mediaRoomID, String roomToken, String authServerInfo,
                        String password, String roomName, int codeType) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        // The event name differs from the callback name; Dart listens for "onAuthenticated".
        args.put("event", "onAuthenticated");
        args.put("result", result);
        args.put("authCode", authCode);
        args.put("organizationId", organizationID);
        args.put("accountId", accountID);
        args.put("roomId", roomID);
        args.put("onlineRoomId", mediaRoomID);
        args.put("roomToken", roomToken);
        args.put("serverInfo", authServerInfo);
        args.put("password", password);
        args.put("roomName", roomName);
        // Here codeType is already an int and is sent unchanged, not converted from an enum
        // ordinal.
        args.put("codeType", codeType);
        mEvents.success(args);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Boxed so that logout can reply with null.
        Integer ret;
        switch (call.method) {
            case "login": {
                String nickName = call.argument("nickName");
                // The value under "authCode" becomes the second login argument, held in a variable
                // named password.
                String password = call.argument("authCode");
                ret = CPClient.getInstance().getGuestManager().login(nickName, password);
                break;
            }

            case "logout": {
                // logout takes the bare argument as the auth code string, not a map.
                String authCode = (String) call.arguments;
                CPClient.getInstance().getGuestManager().logout(authCode);
                ret = null;
                break;
            }

            default:
                result.notImplemented();
                return;
        }

        // Replies with the login code, or with null after logout.
        result.success(ret);
    }
}
