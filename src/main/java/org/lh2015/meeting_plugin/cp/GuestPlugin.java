package org.lh2015.meeting_plugin.cp;

import f1.c_2;
import f1.i_2;
import f1.j_2;

import java.util.HashMap;

import org.lh2015.meeting.cp.api.CPClient;
import org.lh2015.meeting.cp.api.GuestManager;

import w0.a_2;

public class GuestPlugin implements j_2.c_2, GuestManager.Listener {
    /**
     * Static and shared by all instances. It is set on listen and cleared on cancel, and callbacks
     * return early while it is null.
     */
    private static c_2.b_2 mEvents;

    public static void registerWith(a_2.b_2 registrar, GuestPlugin instance) {
        final j_2 method = new j_2(registrar.b(), "org.lh2015.meetingplugin.cp/guest_method");
        method.e(instance);

        final c_2 event = new c_2(registrar.b(), "org.lh2015.meetingplugin.cp/guest_event");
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
    public void onLogin(int result, String id, long organizationID, long accountID,
                        long roomID, int mediaRoomID, String authCode, String authServerInfo,
                        String title, String hint, int codeType) {
        if (mEvents == null) {
            return;
        }

        HashMap<String, Object> args = new HashMap<>();
        // The guest login callback is sent as "onAuthenticated", not "onLogin".
        args.put("event", "onAuthenticated");
        args.put("result", result);
        args.put("authCode", id);
        args.put("organizationId", organizationID);
        args.put("accountId", accountID);
        args.put("roomId", roomID);
        args.put("onlineRoomId", mediaRoomID);
        args.put("roomToken", authCode);
        args.put("serverInfo", authServerInfo);
        args.put("password", title);
        args.put("roomName", hint);
        // codeType is already an int here and is sent as is, not as an enum ordinal.
        args.put("codeType", codeType);
        mEvents.a(args);
    }

    @Override
    public void onMethodCall(i_2 call, j_2.d_2 result) {
        // Integer rather than int, so logout can reply with null.
        Integer ret;
        switch (call.a) {
            case "login": {
                String nickName = (String) call.a("nickName");
                String password = (String) call.a("authCode");
                ret = CPClient.getInstance().getGuestManager().login(nickName, password);
                break;
            }

            case "logout": {
                // Logout takes the whole argument as the string, not a keyed entry.
                String authCode = (String) call.b;
                CPClient.getInstance().getGuestManager().logout(authCode);
                ret = null;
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
