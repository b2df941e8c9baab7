package org.lh2015.meeting_plugin.cp;

import f1.c_2;
import f1.i_2;
import f1.j_2;

import java.util.HashMap;

import org.lh2015.meeting.cp.api.CPClient;
import org.lh2015.meeting.cp.api.ConferenceManager;
import org.lh2015.meeting.cp.defines.CPConstants;
import org.lh2015.meeting_plugin.Helpers;

import w0.a_2;

/**
 * Turns conference-entry callbacks into maps keyed by "event" and starts entry requests by method
 * name.
 */
public class ConferencePlugin implements j_2.c_2, ConferenceManager.Listener {
    /**
     * Static and shared by all instances. It is set on listen and cleared on cancel, and callbacks
     * return early while it is null.
     */
    private static c_2.b_2 mEvents;

    public static void registerWith(a_2.b_2 registrar, ConferencePlugin instance) {
        final j_2 method = new j_2(registrar.b(), "org.lh2015.meetingplugin.cp/conf_method");
        method.e(instance);

        final c_2 event = new c_2(registrar.b(), "org.lh2015.meetingplugin.cp/conf_event");
        event.d(new c_2.d_2() {
            @Override
            public void onListen(Object o, c_2.b_2 eventSink) {
                mEvents = eventSink;
            }

            @Override
            public void onCancel(Object o) {
                mEvents = null;
            }
        });
    }

    @Override
    public void onApplyEnterConferenceByCodeID(int resultCode, long organizerID, String codeID,
                                               long roomID, int mediaRoomID, String authCode,
                                               String authServerInfo, String title,
                                               String hint, CPConstants.VerificationCodeType codeType) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        // The event string ends in "Id", not "ID", unlike the Java method name.
        args.put("event", "onApplyEnterConferenceByCodeId");
        args.put("result", resultCode);
        args.put("codeId", codeID);
        args.put("organizationId", organizerID);
        args.put("roomId", roomID);
        // The media room ID is sent under "onlineRoomId", separate from "roomId".
        args.put("onlineRoomId", mediaRoomID);
        args.put("serverInfo", authServerInfo);
        args.put("password", title);
        args.put("roomName", hint);
        // Sent as the enum ordinal, so reordering VerificationCodeType changes the value received.
        args.put("codeType", codeType.ordinal());
        mEvents.a(args);
    }

    @Override
    public void onApplyEnterConferenceByRoomID(int resultCode, long organizerID, long roomID,
                                               int mediaRoomID, String authCode,
                                               String authServerInfo, String title,
                                               String hint) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        args.put("event", "onApplyEnterConferenceByRoomId");
        args.put("result", resultCode);
        args.put("organizationId", organizerID);
        args.put("roomId", roomID);
        args.put("onlineRoomId", mediaRoomID);
        args.put("roomToken", authCode);
        args.put("serverInfo", authServerInfo);
        args.put("password", title);
        args.put("roomName", hint);
        mEvents.a(args);
    }

    @Override
    public void onMethodCall(i_2 call, j_2.d_2 result) {
        // A plain int is enough because both calls return a result code. Unknown names return
        // before it is used.
        int ret;
        switch (call.a) {
            case "applyEnterConferenceByRoomId": {
                // Converted through Helpers.toLong instead of a cast. A direct (long) cast would
                // accept only a boxed Long.
                long organizationID = Helpers.toLong(call.a("organizationId"));
                long roomID = Helpers.toLong(call.a("roomId"));
                ret = CPClient.getInstance().getConferenceManager().applyEnterConferenceByRoomID(organizationID, roomID);
                break;
            }

            case "applyEnterConferenceByCodeId": {
                String verificationCodeID = (String) call.a("codeId");
                ret = CPClient.getInstance().getConferenceManager().applyEnterConferenceByCodeID(verificationCodeID);
                break;
            }

            default:
                // Returns so that the shared reply below is skipped for unknown names.
                result.b();
                return;
        }

        result.a(ret);
    }
}
