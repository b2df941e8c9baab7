// Stand-in for the native library "meeting": ConfWhiteboard's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.api;

import java.util.ArrayList;

import org.lh2015.engine.Engine;
import org.lh2015.engine.Jni;
import org.lh2015.meeting.conf.wb.WbSink;
import org.lh2015.meeting.conf.wb.defines.WBUserSyncInfo;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The whiteboard client is an engine record of the conference (ShadowConfClient's state, as
 * "wbClient") with the Sinks of the viewers made on it and its RefuseSync and RefuseSyncScale
 * choices. Its server is ready while the conference is entered: entering tells each sink the
 * whiteboard works, leaving that it stopped. The data-operation permission of the self attendee
 * is the conference's "dataOper", which business applyDataOper and accreditDataOper of the self
 * set; while the self holds it, the self syncs the others (initiative sync mode normal, else
 * none). Unless it refuses sync, the self is synced by the others (passive sync mode normal, else
 * none). Only a remote chair locks the whiteboard, so it is never locked here.
 */
@Implements(ConfWhiteboard.class)
public class ShadowConfWhiteboard {
    /** The engine hears its own business events: the whiteboard works while the conference is entered. */
    private static final ConfBusiness.Listener business = new ConfBusiness.Listener() {
        @Override
        public void onEntryConference(int code) {
            if (code == 0)
                sinks().forEach(sink -> Jni.callback(sink, "onStartWork"));
        }

        @Override
        public void onLeaveConference(int code) {
            sinks().forEach(sink -> Jni.callback(sink, "onStopWork", code));
        }
    };

    private static long client() {
        long client = Engine.get(ShadowConfClient.conf, "wbClient", 0L);
        if (client == 0) {
            client = Engine.create();
            Engine.set(client, "Sinks", new ArrayList<WbSink>());
            Engine.set(ShadowConfClient.conf, "wbClient", client);
            ConfClient.getInstance().confBusiness().addObserver(business);
        }
        return client;
    }

    private static ArrayList<WbSink> sinks() {
        return new ArrayList<>(Engine.get(client(), "Sinks", new ArrayList<WbSink>()));
    }

    public static boolean serverReady() {
        return Engine.get(ShadowConfClient.conf, "entryState", 0) == 2;
    }

    /** The self attendee is given (or loses) the data-operation permission. */
    static void dataOper(boolean permitted) {
        if (Engine.get(ShadowConfClient.conf, "dataOper", false) == permitted)
            return;
        Engine.set(ShadowConfClient.conf, "dataOper", permitted);
        int mode = permitted ? WBUserSyncInfo.kWBNormalSync : WBUserSyncInfo.kWBNonSync;
        for (WbSink sink : sinks()) {
            Jni.callback(sink, "onOperPermissionChanged", permitted);
            Jni.callback(sink, "onInitiativeSyncModeChanged", mode);
        }
    }

    @Implementation
    protected long getNativeWBClient() {
        return client();
    }

    @Implementation
    protected boolean nativeHasDataOPPermission() {
        return Engine.get(ShadowConfClient.conf, "dataOper", false);
    }

    @Implementation
    protected boolean nativeIsLocked() {
        return Engine.get(client(), "Locked", false);
    }

    @Implementation
    protected boolean nativeIsServerReady() {
        return serverReady();
    }

    @Implementation
    protected void nativeRefuseSync(boolean refuse) {
        if (Engine.get(client(), "RefuseSync", false) == refuse)
            return;
        Engine.set(client(), "RefuseSync", refuse);
        WBUserSyncInfo info = new WBUserSyncInfo();
        info.setSyncType(refuse ? WBUserSyncInfo.kWBNonSync : WBUserSyncInfo.kWBNormalSync);
        sinks().forEach(sink -> Jni.callback(sink, "onPassiveSyncModeChanged", info));
    }

    @Implementation
    protected void nativeRefuseSyncScale(boolean refuse) {
        Engine.set(client(), "RefuseSyncScale", refuse);
    }
}
