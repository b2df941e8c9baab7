// Stand-in for the native library "meeting": ConfBase's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.api;

import java.util.HashMap;
import java.util.UUID;

import org.lh2015.engine.Engine;
import org.lh2015.meeting.conf.defines.ConfAttendee;
import org.lh2015.meeting.conf.defines.ConfAttribute;
import org.lh2015.meeting.conf.defines.ConfFlowStatistics;
import org.lh2015.meeting.conf.defines.ConfRemoteMonitor;
import org.lh2015.meeting.conf.defines.ConfRunState;
import org.lh2015.meeting.conf.defines.ConfSyncState;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Reads the conference state of ShadowConfClient, where each record is kept as its PB bytes. */
@Implements(ConfBase.class)
public class ShadowConfBase {
    @Implementation
    protected static String nativeGetGenerateGUID() {
        return UUID.randomUUID().toString();
    }

    @Implementation
    protected ConfAttendee nativeGetSelfAttendee() {
        byte[] self = Engine.get(ShadowConfClient.conf, "self", null);
        return self == null ? null : ConfAttendee.fromPBBuffer(self);
    }

    @Implementation
    protected int nativeGetConfEntryState() {
        return Engine.get(ShadowConfClient.conf, "entryState", 0);
    }

    @Implementation
    protected ConfRunState nativeGetConfRunState() {
        return ConfRunState.fromPBBuffer(Engine.get(ShadowConfClient.conf, "runState", new byte[0]));
    }

    @Implementation
    protected ConfSyncState nativeGetConfSyncState() {
        return ConfSyncState.fromPBBuffer(Engine.get(ShadowConfClient.conf, "syncState", new byte[0]));
    }

    @Implementation
    protected ConfAttribute nativeGetConfAttribute() {
        return ConfAttribute.fromPBBuffer(Engine.get(ShadowConfClient.conf, "attribute", new byte[0]));
    }

    @Implementation
    protected ConfRemoteMonitor nativeGetMonitorData() {
        return ConfRemoteMonitor.fromPBBuffer(Engine.get(ShadowConfClient.conf, "monitorData", new byte[0]));
    }

    @Implementation
    protected ConfFlowStatistics nativeGetNetworkFlow() {
        return ConfFlowStatistics.fromPBBuffer(Engine.get(ShadowConfClient.conf, "networkFlow", new byte[0]));
    }

    @Implementation
    protected int nativeGetScreenCopyFps() {
        return Engine.get(ShadowConfClient.conf, "screenCopyFps", 0);
    }

    @Implementation
    protected void nativeSetScreenCopyFps(int fps) {
        Engine.set(ShadowConfClient.conf, "screenCopyFps", fps);
    }

    /** The show names of the video devices by GUID, as given before init. */
    static final HashMap<String, String> showNames = new HashMap<>();

    @Implementation
    protected void nativeInitVideoShowNameBeforeInit(String deviceId, String showName) {
        showNames.put(deviceId, showName);
    }

    /** A viewer of the sharer's screen. */
    @Implementation
    protected long nativeCreateSSViewer(String deviceId, long hWindow) {
        long viewer = Engine.create();
        Engine.set(viewer, "sharer", deviceId);
        return viewer;
    }

    @Implementation
    protected void nativeFreeSSViewer(long viewerHandle) {
        Engine.free(viewerHandle);
    }
}
