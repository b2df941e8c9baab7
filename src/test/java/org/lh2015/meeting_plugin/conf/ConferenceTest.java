/*
 * Tests the conference base, client, business, voice, video and screen share channels through a
 * fresh App, started the way the Dart side starts it. start runs ensureInitialize and then the
 * client start, and stop ends the client after every test, so each test begins with no client
 * running. Tests that need the conference entered first set a guest account, then call init and
 * entryConference. Camera tests register Robolectric camera shadows before start, and screen share
 * values are read back from the shadow engine and the RTC layer's capturer factory.
 */
package org.lh2015.meeting_plugin.conf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.media.AudioManager;
import android.os.Build;
import android.util.Range;
import android.util.Size;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lh2015.engine.Engine;
import org.lh2015.meeting.conf.api.ConfClient;
import org.lh2015.meeting.conf.api.ShadowConfScreenShare;
import org.lh2015.meeting.conf.defines.ConfAttendee;
import org.lh2015.meeting_box.App;
import org.lh2015.qrtc.QRtcClient;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;
import org.webrtc.CameraEnumerationAndroid;

/** Jobs 9-14: conference base, client, business, voice, video and screen share, through the app as it starts. */
@RunWith(RobolectricTestRunner.class)
public class ConferenceTest {
    /**
     * One App per test instance, which JUnit creates afresh for each test method.
     */
    private final App app = new App(null);

    /** Starts the conference client as the Dart side does, its RTC layer set up first. */
    private void start() {
        // ensureInitialize runs with box false before the client starts; the client start must
        // return true or the test stops here.
        app.call("", "ensureInitialize", Map.of("box", false));
        assertEquals(true, app.call(".conf/client_method", "start", null));
    }

    @After
    public void stop() {
        // Runs even when a test fails, so a started client never outlives its test.
        app.call(".conf/client_method", "stop", null);
    }

    /** The last event of that name, waited for while the RTC layer's thread sends it. */
    private Map<?, ?> await(String channel, String name, int count) throws InterruptedException {
        // Counts the events of that name rather than testing for one, so a test can wait for the
        // third device change while the first two are already recorded. The loop gives up after
        // 200 tries, about 2 s.
        for (int i = 0; i < 200 && app.events(channel).stream().filter(e -> name.equals(e.get("event"))).count() < count; i++) {
            Thread.sleep(10);
            app.idle();
        }
        return app.event(channel, name);
    }

    @Test
    public void baseInitGivesTheStateAndSettersReadBack() {
        // Before the client starts, init returns false and the whiteboard channel answers with an
        // error.
        assertEquals(false, app.call(".conf/base", "init", "{}"));
        assertEquals("error", app.invoke(".conf/wb_method", "getActiveDoc", null).kind);
        start();
        // The first init after start succeeds and carries screen_copy_fps 12 into
        // getScreenCopyFps.
        assertEquals(true, app.call(".conf/base", "init", "{\"platform\":3,\"screen_copy_fps\":12}"));
        assertEquals("success", app.invoke(".conf/wb_method", "getActiveDoc", null).kind);
        // A second init returns false while the first one is still in force.
        assertEquals(false, app.call(".conf/base", "init", "{}"));
        assertEquals(12, app.call(".conf/base", "getScreenCopyFps", null));
        app.call(".conf/base", "setScreenCopyFps", 25);
        assertEquals(25, app.call(".conf/base", "getScreenCopyFps", null));
        assertEquals(0, app.call(".conf/base", "getConfEntryState", null));
        // With no startup options and no self attendee yet, these read as empty byte arrays rather
        // than null.
        assertArrayEquals(new byte[0], (byte[]) app.call(".conf/base", "getConfStartupOptions", null));
        assertEquals("8.0.8.21", app.call(".conf/base", "getPackageVersion", null));
        assertEquals(Build.VERSION.RELEASE, app.call(".conf/base", "getOSVersion", null));
        assertArrayEquals(new byte[0], (byte[]) app.call(".conf/base", "getSelfAttendee", null));
        // Asking for an unknown account gives null.
        assertNull(app.call(".conf/base", "getAttendee", "ann"));
        Map<?, ?> monitor = (Map<?, ?>) app.call(".conf/base", "getMonitorDataAndNetworkFlow", null);
        assertArrayEquals(new byte[0], (byte[]) monitor.get("flow"));
        // terminate undoes init, so the whiteboard channel errors again, as it did before start.
        app.call(".conf/base", "terminate", null);
        assertEquals("error", app.invoke(".conf/wb_method", "getActiveDoc", null).kind);
    }

    @Test
    public void fileCamerasAndSettingsBeforeInitShapeTheDevicesAndTheSelfAttendee() throws Exception {
        // A real empty temp file, because a path that does not exist is refused as a camera
        // source.
        String clip = File.createTempFile("clip", ".mp4").getPath();
        app.guest("visitor", "1");
        start();
        // The same path with a suffix names no file, so the add returns false and no device is
        // created.
        assertEquals(false, app.call(".conf/base", "addFileVirtualCamera", Map.of("file", clip + ".gone", "desc", "Clip")));
        assertEquals(true, app.call(".conf/base", "addFileVirtualCamera", Map.of("file", clip, "desc", "Clip")));
        // Names the device with guid 0, which then shows as device 0's local show name.
        app.call(".conf/base", "initVideoDeviceName", Map.of("guid", "0", "name", "Box camera"));
        app.call(".conf/base", "initMainVideoDevice", clip);
        // The file camera becomes device 1, after device 0.
        assertEquals(1, app.call(".conf/video_method", "getDeviceIdWithGuid", clip));
        assertEquals("Box camera", app.call(".conf/video_method", "getLocalVideoShowName", 0));
        assertEquals("Clip", app.call(".conf/video_method", "getLocalVideoShowName", 1));
        app.call(".conf/base", "init", "{}");
        app.call(".conf/business_method", "entryConference", "{}");
        assertNull(app.call(".conf/base", "getAttendee", "nobody"));
        ConfAttendee self = ConfAttendee.fromPBBuffer((byte[]) app.call(".conf/base", "getAttendee", "visitor"));
        // Making the clip the main device before entering leaves the self attendee with master
        // video device 1.
        assertEquals(1, self.getMasterVideoDeviceId());
        app.call(".conf/base", "removeFileVirtualCamera", clip);
        // Removing the file camera moves the device change to 0, and its guid no longer maps to
        // any id.
        assertEquals(0, app.event(".conf/video_event", "onVideoDeviceChanged").get("new"));
        assertEquals(-1, app.call(".conf/video_method", "getDeviceIdWithGuid", clip));
    }

    @Test
    public void clientStartRoutesAudioAndMeasuresCpu() throws InterruptedException {
        start();
        // The first device change arrives from the RTC layer's thread and lists devices 0 and 2.
        // They are sorted because their order is not fixed.
        List<?> devices = (List<?>) await(".conf/client_event", "onAudioManagerDevicesChanged", 1).get("devices");
        assertEquals(List.of(0, 2), devices.stream().sorted().toList());
        AudioManager audio = (AudioManager) app.activity.getSystemService(Context.AUDIO_SERVICE);
        // The speakerphone starts on; earpiece mode turns it off and makes device 2 current.
        assertTrue(audio.isSpeakerphoneOn());
        app.call(".conf/client_method", "setAudioEarpieceMode", true);
        assertEquals(2, await(".conf/client_event", "onAudioManagerDevicesChanged", 2).get("current"));
        assertFalse(audio.isSpeakerphoneOn());
        app.call(".conf/client_method", "selectAudioDevice", 0);
        // Waiting for the third change matters, because the earlier events are still recorded
        // under the same name.
        assertEquals(0, await(".conf/client_event", "onAudioManagerDevicesChanged", 3).get("current"));
        app.call(".conf/client_method", "startCpuMonitor", null);
        // Asking keeps this thread busy, so a sample taken reads above 0; none taken reads 0.
        int usage = 0;
        // Polls for up to 6 s, stopping at the first reading above 0.
        for (long end = System.currentTimeMillis() + 6000; usage == 0 && System.currentTimeMillis() < end; ) {
            usage = (Integer) app.call(".conf/client_method", "getCpuUsageCurrent", null);
        }
        assertTrue(usage > 0 && usage <= 100);
        app.call(".conf/client_method", "stopCpuMonitor", null);
        // Once the monitor stops, the usage call returns null rather than a number.
        assertNull(app.call(".conf/client_method", "getCpuUsageCurrent", null));
    }

    @Test
    public void businessEntersChatsVotesAndSpeaks() {
        app.guest("ann", "1");
        start();
        app.call(".conf/base", "init", "{}");
        assertEquals(0, app.call(".conf/business_method", "entryConference", "{}"));
        // The entry answers with u2 0, and the entry state then reads 2 until leaveConference sets
        // it back to 0.
        assertEquals(0, app.event(".conf/business_event", "onEntryConference").get("u2"));
        assertNotNull(app.event(".conf/business_event", "onAddSelfAttendee").get("confAttendee"));
        assertEquals(2, app.call(".conf/base", "getConfEntryState", null));
        byte[] message = {10, 5, 'h', 'e', 'l', 'l', 'o'};
        app.call(".conf/business_method", "relayTextMsgToAll", message);
        Object relayed = app.event(".conf/business_event", "onRelayTextMsgToAllNotify").get("confTextMessage");
        // The relayed message must be the same bytes that were sent, passed through unchanged.
        assertArrayEquals(message, (byte[]) relayed);
        // Granting speech to the user's own account reports ann as the sender and isAccredit true.
        app.call(".conf/business_method", "accreditSpeak", Map.of("targetAccount", "ann", "isRemove", false));
        assertEquals("ann", app.event(".conf/business_event", "onAccreditSpeakOper").get("fromAccount"));
        assertEquals(true, app.event(".conf/business_event", "onAccreditSpeakOper").get("isAccredit"));
        app.call(".conf/business_method", "leaveConference", null);
        assertEquals(0, app.event(".conf/business_event", "onLeaveConference").get("u2"));
        assertEquals(0, app.call(".conf/base", "getConfEntryState", null));
    }

    @Test
    public void businessRequestsKeepVotesGroupsAndNamesAndCarrySelf() {
        // A FULL hardware level camera with id 7 is registered with the camera service before the
        // client starts.
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) Shadow.extract(camera))
                .set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadowOf((CameraManager) app.activity.getSystemService(Context.CAMERA_SERVICE)).addCamera("7", camera);
        app.guest("ann", "1");
        start();
        app.call(".conf/base", "init", "{}");
        app.call(".conf/business_method", "entryConference", "{}");
        // A temp admin request by the guest is reported as coming from ann and granted.
        app.call(".conf/business_method", "applyTempAdmin", false);
        assertEquals("ann", app.event(".conf/business_event", "onApplyTempAdmin").get("fromAccount"));
        assertEquals(true, app.event(".conf/business_event", "onApplyTempAdmin").get("isAccredit"));
        byte[] lunch = {8, 1, 18, 1, 'l'};
        byte[] dinner = {8, 1, 18, 1, 'd'};
        app.call(".conf/business_method", "addVote", lunch);
        app.call(".conf/business_method", "addVote", new byte[] {8, 2, 18, 1, 't'});
        // modifyVote returns 0; only the dinner bytes come back from getVote later, so they
        // replaced the first vote's entry.
        assertEquals(0, app.call(".conf/business_method", "modifyVote", dinner));
        assertEquals(0, app.call(".conf/business_method", "deleteVote", 2));
        // Deleting a vote id that was never added returns -2303, while id 2, the second vote
        // added, is deleted with 0.
        assertEquals(-2303, app.call(".conf/business_method", "deleteVote", 99));
        app.call(".conf/business_method", "getVote", 5);
        List<?> votes = (List<?>) app.event(".conf/business_event", "onVoteGet").get("confVotes");
        // After the modify and the delete, exactly one vote is left.
        assertEquals(1, votes.size());
        assertArrayEquals(dinner, (byte[]) votes.get(0));
        assertEquals(0, app.call(".conf/business_method", "startGroup", new byte[] {10, 1, 'A'}));
        app.call(".conf/business_method", "getGroupState", null);
        // The group bytes given to startGroup come back unchanged from getGroupState.
        assertArrayEquals(new byte[] {10, 1, 'A'}, (byte[]) app.event(".conf/business_event", "onGetGroupState").get("confGroup"));
        assertEquals(0, app.call(".conf/business_method", "dataSyncCommand", new byte[] {8, 3}));
        assertEquals(0, app.event(".conf/business_event", "onDataSyncCommand").get("u2"));
        app.call(".conf/business_method", "updateVideoShowName", Map.of("deviceId", 0, "name", "Front"));
        // Renaming device 0 through the business channel shows in the video channel's local show
        // name.
        assertEquals("Front", app.call(".conf/video_method", "getLocalVideoShowName", 0));
    }

    @Test
    public void voiceSettersReadBackAndDeviceChangesReachDart() {
        start();
        assertEquals(0, app.call(".conf/voice_method", "setCodecType", Map.of("codecType", 3, "codecBitrate", 64)));
        // The codec type and bitrate set together come back as a first and second pair.
        assertEquals("{\"first\":3,\"second\":64}", app.call(".conf/voice_method", "getCodecType", null));
        app.call(".conf/voice_method", "setPlayoutDevice", "{\"defaultDevice\":false}");
        assertNotNull(app.event(".conf/voice_event", "onAudioDeviceChanged"));
        // The playout device that was set appears in the device list and becomes the current
        // device, and setting it raises onAudioDeviceChanged.
        assertTrue(((List<?>) app.call(".conf/voice_method", "getPlayoutDevices", null)).contains("{\"defaultDevice\":false}"));
        assertEquals("{\"defaultDevice\":false}", app.call(".conf/voice_method", "getCurrentPlayoutDevice", null));
    }

    @Test
    public void videoReadsBackDescribesCamerasAndSwitches() throws Exception {
        // One front camera with a 15 to 30 fps range and a 640x480 output, added as id 7 before
        // the client starts.
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(camera);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_FRONT);
        shadow.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, new Range[] {new Range<>(15, 30)});
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(640, 480)).build());
        shadowOf((CameraManager) app.activity.getSystemService(Context.CAMERA_SERVICE)).addCamera("7", camera);
        start();
        app.call(".conf/video_method", "setEncodeRCMode", 2);
        assertEquals(2, app.call(".conf/video_method", "getEncodeRCMode", null));
        // The camera is described as device 1 with a single 640x480 format at 30, the top of its
        // fps range.
        assertEquals("{\"id_device\":1,\"type\":-1,\"source_type\":-1,\"formats\":[{\"width\":640,\"height\":480,\"framerate\":30}]}",
                app.call(".conf/video_method", "getVideoDeviceDescriptor", 1));
        assertEquals(List.of("{\"width\":640,\"height\":480,\"framerate\":30}"),
                app.call(".conf/video_method", "getFrontCameraFormats", null));
        assertEquals(1, app.call(".conf/video_method", "getDeviceIdWithGuid", "7"));
        Map<?, ?> init = (Map<?, ?>) app.call(".conf/video_method", "getInitParams", null);
        // The init sizes list 1280x720 ahead of the camera's own 640x480, and the frame rate limit
        // is the same 30.
        assertEquals(List.of(Map.of("width", 1280, "height", 720), Map.of("width", 640, "height", 480)), init.get("sizes"));
        assertEquals("{\"max_framerate\":30}", init.get("limits"));
        app.call(".conf/video_method", "setVideoEncodeSize", Map.of("id", 1, "width", 320, "height", 240));
        String config = (String) app.call(".conf/video_method", "getVideoConfigWithGuid", "7");
        // An encode size set by device id 1 shows up in the config looked up by guid 7, so both
        // name the same camera.
        assertTrue(config.contains("\"encode_width\":320,\"encode_height\":240"));
        app.call(".conf/base", "init", "{}");
        // switchCamera only succeeds after init; it moves from device 1 to 0 and reports front as
        // false.
        assertEquals(true, app.call(".conf/video_method", "switchCamera", null));
        Map<?, ?> switched = app.event(".conf/video_event", "onSwitchCamera");
        assertEquals(List.of(1, 0, false), List.of(switched.get("old"), switched.get("new"), switched.get("front")));
    }

    @Test
    public void screenShareValuesReachTheEngine() {
        start();
        app.call(".conf/screen_method", "requestRenderData", Map.of("sharer", "ann", "delay", 3));
        app.call(".conf/screen_method", "setEncodeQuality", 70);
        app.call(".conf/screen_method", "setCaptureFormat", Map.of("width", 1280, "height", 720));
        // The engine's screen share object is a Robolectric shadow, so the values the channel set
        // can be read back from its fields.
        ShadowConfScreenShare engine = Shadow.extract(ConfClient.getInstance().confScreenShare());
        assertEquals("ann", Engine.get(engine.screenShare, "renderDataAccount", null));
        // The delay of 3 given with the sharer is stored as the render data frame.
        assertEquals(3, (int) Engine.get(engine.screenShare, "renderDataFrame", 0));
        assertEquals(70, (int) Engine.get(engine.screenShare, "encodeQuality", 0));
        // Read from a private static field of QRtcClient by reflection.
        Object capturers = ReflectionHelpers.getStaticField(QRtcClient.class, "videoCapturerFactory");
        // The engine reads the capture format when it starts capturing the screen.
        List<CameraEnumerationAndroid.CaptureFormat> formats =
                ReflectionHelpers.callInstanceMethod(capturers, "getScreenSupportedFormats");
        // The capture format set as 1280x720 is the first format the factory offers.
        assertEquals(1280, formats.get(0).width);
        assertEquals(720, formats.get(0).height);
    }
}
