/*
 * Forwards room-entry requests from Flutter to the ConferenceManager and reports their outcomes
 * back as events. onMethodCall returns only the manager's immediate integer code. The full answer
 * (room id, media room id, token, server info, password and room name) arrives later through one
 * of the two listener callbacks, which pack it into a map tagged by "event" and push it onto the
 * conference event channel. The sink is a static field set by onListen and cleared by onCancel, so
 * events raised while nothing listens are dropped.
 */
package org.lh2015.meeting_plugin.cp;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

import org.lh2015.meeting.cp.api.CPClient;
import org.lh2015.meeting.cp.api.ConferenceManager;
import org.lh2015.meeting.cp.defines.CPConstants;
import org.lh2015.meeting_plugin.Helpers;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class ConferencePlugin implements MethodChannel.MethodCallHandler, ConferenceManager.Listener {
    /**
     * Static, so all instances share one sink; it is null whenever Dart is not listening.
     */
    private static EventChannel.EventSink mEvents;

    public static void registerWith(FlutterPlugin.FlutterPluginBinding registrar, ConferencePlugin instance) {
        final MethodChannel method = new MethodChannel(registrar.getBinaryMessenger(), "org.lh2015.meetingplugin.cp/conf_method");
        method.setMethodCallHandler(instance);

        final EventChannel event = new EventChannel(registrar.getBinaryMessenger(), "org.lh2015.meetingplugin.cp/conf_event");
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
    public void onApplyEnterConferenceByCodeID(int resultCode, long organizationID, String codeID,
                                               long roomID, int mediaRoomID, String roomToken,
                                               String authServerInfo, String password,
                                               String roomName, CPConstants.VerificationCodeType codeType) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        // The event string ends in "Id" where the callback name ends in "ID"; Dart matches on this
        // exact string.
        args.put("event", "onApplyEnterConferenceByCodeId");
        args.put("result", resultCode);
        args.put("codeId", codeID);
        args.put("organizationId", organizationID);
        args.put("roomId", roomID);
        // The media room id is sent under the key "onlineRoomId".
        args.put("onlineRoomId", mediaRoomID);
        args.put("roomToken", roomToken);
        args.put("serverInfo", authServerInfo);
        args.put("password", password);
        args.put("roomName", roomName);
        // Sent as the enum ordinal, so its meaning depends on the constant order in
        // VerificationCodeType.
        args.put("codeType", codeType.ordinal());
        mEvents.success(args);
    }

    @Override
    public void onApplyEnterConferenceByRoomID(int resultCode, long organizationID, long roomID,
                                               int mediaRoomID, String roomToken,
                                               String authServerInfo, String password,
                                               String roomName) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onApplyEnterConferenceByRoomId");
        args.put("result", resultCode);
        args.put("organizationId", organizationID);
        args.put("roomId", roomID);
        args.put("onlineRoomId", mediaRoomID);
        args.put("roomToken", roomToken);
        args.put("serverInfo", authServerInfo);
        args.put("password", password);
        args.put("roomName", roomName);
        mEvents.success(args);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // A primitive int works here because each handled case yields a code; unknown methods
        // return before it is read.
        int ret;
        switch (call.method) {
            case "applyEnterConferenceByRoomId": {
                // Ids go through Helpers.toLong because the standard codec delivers numbers that
                // fit in 32 bits as Integer and larger ones as Long.
                long organizationID = Helpers.toLong(call.argument("organizationId"));
                long roomID = Helpers.toLong(call.argument("roomId"));
                ret = CPClient.getInstance().getConferenceManager().applyEnterConferenceByRoomID(organizationID, roomID);
                break;
            }

            case "applyEnterConferenceByCodeId": {
                String verificationCodeID = call.argument("codeId");
                ret = CPClient.getInstance().getConferenceManager().applyEnterConferenceByCodeID(verificationCodeID);
                break;
            }

            default:
                result.notImplemented();
                return;
        }

        // The reply carries only the request's immediate code; the outcome arrives as an event.
        result.success(ret);
    }
}
