// Stand-in for the native library "meeting": ConfBase's natives, as a Robolectric shadow.
package org.lh2015.meeting.conf.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import org.chromium.base.ContextUtils;
import org.lh2015.engine.Engine;
import org.lh2015.engine.Jni;
import org.lh2015.meeting.conf.defines.ConfAttendee;
import org.lh2015.meeting.conf.defines.ConfAttribute;
import org.lh2015.meeting.conf.defines.ConfFlowStatistics;
import org.lh2015.meeting.conf.defines.ConfRemoteMonitor;
import org.lh2015.meeting.conf.defines.ConfRunState;
import org.lh2015.meeting.conf.defines.ConfStartupOptions;
import org.lh2015.meeting.conf.defines.ConfSyncState;
import org.lh2015.meeting.conf.defines.InitOptions;
import org.lh2015.meeting.conf.defines.PerMonitor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Reads the conference state of ShadowConfClient, where each record is kept as its PB bytes. The
 * attendees are the self attendee, once entered. What is set on the client (the video devices'
 * settings before init, file cameras, box name, station caption) is kept until the client is
 * disposed; a removed file camera's names go with it.
 */
@Implements(ConfBase.class)
public class ShadowConfBase {
    /** The show names of the video devices by GUID: given before init or updated in the conference. */
    static final HashMap<String, String> showNames = new HashMap<>();
    /** The names of the video devices by GUID. */
    static final HashMap<String, String> deviceNames = new HashMap<>();
    /** The file cameras: file path (their GUID) to the name to show. */
    static final LinkedHashMap<String, String> fileCameras = new LinkedHashMap<>();
    /** The file cameras' paths in the order added; null where one was removed, so the later ones keep their ids. */
    static final ArrayList<String> fileCameraIds = new ArrayList<>();
    public static final HashSet<String> removedDevices = new HashSet<>();
    static final HashSet<String> disabledDevices = new HashSet<>();
    static String mainDevice;
    private static final long client = Engine.create();

    static void forget() {
        showNames.clear();
        deviceNames.clear();
        fileCameras.clear();
        fileCameraIds.clear();
        removedDevices.clear();
        disabledDevices.clear();
        mainDevice = null;
        Engine.free(client);
    }

    @Implementation
    protected static String nativeGetGenerateGUID() {
        return UUID.randomUUID().toString();
    }

    /** The version name of the app that initialized the library. */
    @Implementation
    protected static String nativeGetPackageVersion() {
        Context app = ContextUtils.getApplicationContext();
        if (app == null) {
            return null;
        }
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected static String nativeGetOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The defaults of the options record. */
    @Implementation
    protected static InitOptions nativeGetDefaultInitOptions() {
        return new InitOptions();
    }

    @Implementation
    protected ConfAttendee nativeGetSelfAttendee() {
        byte[] self = Engine.get(ShadowConfClient.conf, "self", null);
        return self == null ? null : ConfAttendee.fromPBBuffer(self);
    }

    /** The self attendee while entered, null when not entered. */
    private static byte[] entered() {
        byte[] self = Engine.get(ShadowConfClient.conf, "self", new byte[0]);
        return Engine.get(ShadowConfClient.conf, "entryState", 0) == 2 && self.length > 0 ? self : null;
    }

    /** Attendees are known by their account. */
    @Implementation
    protected ConfAttendee nativeGetAttendee(String attendeeId) {
        byte[] self = entered();
        ConfAttendee attendee = self == null ? null : ConfAttendee.fromPBBuffer(self);
        return attendee != null && attendee.getAccount() != null && attendee.getAccount().equals(attendeeId) ? attendee : null;
    }

    @Implementation
    protected int nativeGetAttendeeCount() {
        return entered() == null ? 0 : 1;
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
    protected ConfStartupOptions nativeGetConfStartupOptions() {
        return ConfStartupOptions.fromPBBuffer(Engine.get(ShadowConfClient.conf, "startupOptions", new byte[0]));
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

    /** Nothing was sent or received: every count is 0 while initialized. */
    @Implementation
    protected PerMonitor nativeGetPerfMon() {
        return ShadowConfClient.conf == 0 ? null : new PerMonitor();
    }

    @Implementation
    protected int nativeGetScreenCopyFps() {
        return Engine.get(ShadowConfClient.conf, "screenCopyFps", 0);
    }

    @Implementation
    protected void nativeSetScreenCopyFps(int fps) {
        Engine.set(ShadowConfClient.conf, "screenCopyFps", fps);
    }

    /** The TTL itself is measured against the access server. */
    @Implementation
    protected void nativeEnableProbeTTL(boolean enabled) {
        Engine.set(client, "probeTTL", enabled);
    }

    @Implementation
    protected void nativeSetBoxName(String boxName) {
        Engine.set(client, "boxName", boxName);
    }

    /** The station caption is drawn from an image file of this machine. */
    @Implementation
    protected int nativeSetStationCaptionImage(String imagePath) {
        if (imagePath == null || !new File(imagePath).isFile()) {
            return -1;
        }
        Engine.set(client, "stationCaptionImage", imagePath);
        return 0;
    }

    @Implementation
    protected int nativeSetStationCaptionSetting(int marginLeft, int marginTop, int width, int height, float alpha) {
        Engine.set(client, "stationCaptionSetting", List.of(marginLeft, marginTop, width, height, alpha));
        return 0;
    }

    @Implementation
    protected void nativeInitVideoShowNameBeforeInit(String deviceId, String showName) {
        showNames.put(deviceId, showName);
    }

    @Implementation
    protected void nativeInitVideoDeviceNameBeforeInit(String deviceId, String deviceName) {
        deviceNames.put(deviceId, deviceName);
    }

    @Implementation
    protected void nativeInitMainVideoDeviceBeforeInit(String deviceId) {
        mainDevice = deviceId;
    }

    @Implementation
    protected void nativeInitRemoveVideoDeviceBeforeInit(String deviceId) {
        removedDevices.add(deviceId);
    }

    @Implementation
    protected void nativeInitDisableVideoDeviceBeforeInit(String deviceId) {
        disabledDevices.add(deviceId);
    }

    /**
     * A file of this machine becomes a video device, known by its path, until removed; the engine
     * tells the change with onVideoDeviceChanged (device id, added, device count, main device
     * before and after).
     */
    @Implementation
    protected boolean nativeAddFileVirtualCamera(String path, String cameraName) {
        if (path == null || !new File(path).isFile() || fileCameras.containsKey(path) || removedDevices.contains(path)) {
            return false;
        }
        int main = ShadowConfVideo.mainDeviceId();
        fileCameras.put(path, cameraName);
        fileCameraIds.add(path);
        videoDeviceChanged(ShadowConfVideo.deviceId(path), true, main);
        return true;
    }

    @Implementation
    protected void nativeRemoveFileVirtualCamera(String path) {
        if (fileCameras.containsKey(path)) {
            int main = ShadowConfVideo.mainDeviceId();
            int id = ShadowConfVideo.deviceId(path);
            fileCameras.remove(path);
            fileCameraIds.set(fileCameraIds.indexOf(path), null);
            showNames.remove(path);
            deviceNames.remove(path);
            Shadow.<ShadowConfVideo>extract(ConfClient.getInstance().confVideo()).forget(path);
            videoDeviceChanged(id, false, main);
        }
    }

    private static void videoDeviceChanged(int deviceId, boolean added, int oldMain) {
        ShadowConfClient.updateSelfDevices();
        int count = ShadowConfVideo.deviceIds().size();
        int newMain = ShadowConfVideo.mainDeviceId();
        Engine.post(() -> Jni.call(ConfClient.getInstance().confVideo(), "onVideoDeviceChanged", deviceId, added, count, oldMain, newMain));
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
