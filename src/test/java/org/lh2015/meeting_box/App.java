/*
 * Each test builds an App, which adds a camera and the telephony feature, then launches
 * MainActivity, as a view intent when a URL is given. It then subscribes to every event channel
 * the messenger lists, storing each event under its short channel name. invoke, call, createView,
 * key and answerScreenCapture each end in idle, so main-looper work and service stops settle
 * before the test looks at results. answerScreenCapture starts the screen capture service and
 * lists it as running, and idle destroys it once the app stops it, clearing the list and ending
 * the projection.
 */
package org.lh2015.meeting_box;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.net.Uri;
import android.os.Looper;
import android.util.Range;
import android.util.Size;
import android.view.KeyEvent;
import android.view.View;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import org.lh2015.meeting.cp.defines.ConfRoomInfo;
import org.lh2015.meeting.cp.defines.ConfRoomVerificationCode;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.webrtc.ScreenCapturerAndroid;

/**
 * The app as its user starts it: MainActivity built by Robolectric, whose Flutter engine attached
 * MeetingPlugin through the app's GeneratedPluginRegistrant. This object plays the Dart side: it
 * calls the channels, listens on every event channel and creates platform views.
 */
public class App {
    public static final String PREFIX = "org.lh2015.meetingplugin";

    public final MainActivity activity;
    public final BinaryMessenger messenger;
    /**
     * Keyed by short channel name; a list is made on the first event or the first lookup.
     */
    private final HashMap<String, List<Map<?, ?>>> events = new HashMap<>();
    /**
     * Set by answerScreenCapture when the service starts; cleared by idle when it stops.
     */
    private ServiceController<ScreenCaptureService> screenCaptureService;
    private Intent screenCaptureGrant;
    /**
     * Static, so organization ids 1000, 1001, … never repeat across the App instances of one run.
     */
    private static long guests;

    public App(String url) {
        this(url, (channel, event) -> {});
    }

    /** Starts the app, optionally with a launch URL, and tells each event to onEvent as it comes. */
    public App(String url, BiConsumer<String, Object> onEvent) {
        // Done before the activity is built, so the camera exists when the app starts.
        addCamera();
        // The device has an earpiece beside its speaker: the telephony feature, which the host lacks.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // A null or empty URL keeps the ACTION_MAIN launch.
        if (url != null && !url.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        // setup drives the activity through create, start and resume until it is visible.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        messenger = activity.getFlutterEngine().getBinaryMessenger();
        // Read after setup, so the channels registered while the engine started are included.
        for (String channel : messenger.eventChannels()) {
            String name = shortName(channel);
            messenger.listen(channel, new EventChannel.EventSink() {
                @Override
                public void success(Object event) {
                    // Success events are kept only as maps; anything else throws
                    // ClassCastException before onEvent sees it.
                    events.computeIfAbsent(name, k -> new ArrayList<>()).add((Map<?, ?>) event);
                    onEvent.accept(name, event);
                }

                @Override
                public void error(String code, String message, Object details) {
                    // Errors and end of stream go only to onEvent and are never stored in events.
                    onEvent.accept(name, "error " + code + ": " + message);
                }

                @Override
                public void endOfStream() {
                    onEvent.accept(name, "end of stream");
                }
            });
        }
    }

    /**
     * The device's camera: "0", facing back, capturing 1280x720 and 640x480 at 15 to 30 fps. The
     * host has none.
     */
    private static void addCamera() {
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        try {
            // Skips adding when "0" exists, so a second App in one test does not add it twice.
            if (List.of(cameras.getCameraIdList()).contains("0")) {
                return;
            }
        } catch (CameraAccessException e) {
            throw new IllegalStateException(e);
        }
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics characteristics = Shadow.extract(camera);
        characteristics.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        characteristics.set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK);
        characteristics.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, new Range[] {new Range<>(15, 30)});
        characteristics.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(new Size(1280, 720)).addOutputSize(new Size(640, 480)).build());
        shadowOf(cameras).addCamera("0", camera);
    }

    /** Channel names drop the prefix org.lh2015.meetingplugin; the root channel is "". */
    public static String fullName(String channel) {
        // ".cp/client" becomes PREFIX + ".cp/client" and "" becomes PREFIX; names already starting
        // with "org." pass unchanged.
        return channel.startsWith("org.") ? channel : PREFIX + channel;
    }

    static String shortName(String channel) {
        // The reverse of fullName: PREFIX + ".cp/account_event" gives ".cp/account_event"; other
        // names pass unchanged.
        return channel.startsWith(PREFIX) ? channel.substring(PREFIX.length()) : channel;
    }

    /** The reply to a method call: "success", "error" or "notImplemented", with its value. */
    public static class Reply {
        /**
         * Stays null when no result method was called by the time invoke returns.
         */
        public String kind;
        public Object value;

        @Override
        public String toString() {
            return kind + (value == null ? "" : " " + value);
        }
    }

    public Reply invoke(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        // The callback only fills reply; idle then runs main-looper work, so an answer posted
        // there is in place before reply is returned.
        messenger.invokeMethod(fullName(channel), method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply.kind = "success";
                reply.value = result;
            }

            @Override
            public void error(String code, String message, Object details) {
                reply.kind = "error";
                reply.value = code + ": " + message;
            }

            @Override
            public void notImplemented() {
                reply.kind = "notImplemented";
            }
        });
        idle();
        return reply;
    }

    /** Calls a method and gives its successful result; an error or no answer fails. */
    public Object call(String channel, String method, Object arguments) {
        Reply reply = invoke(channel, method, arguments);
        // A null kind, meaning no answer, also fails.
        if (!"success".equals(reply.kind)) {
            throw new AssertionError(channel + " " + method + ": " + reply);
        }
        return reply.value;
    }

    /** The events that came on a channel so far, e.g. ".cp/account_event". */
    public List<Map<?, ?>> events(String channel) {
        // Returns the stored list itself, so it grows as events arrive.
        return events.computeIfAbsent(channel, k -> new ArrayList<>());
    }

    /** The last event of that name on the channel, or null. */
    public Map<?, ?> event(String channel, String name) {
        // Every match overwrites found, so the last one wins.
        Map<?, ?> found = null;
        for (Map<?, ?> event : events(channel)) {
            if (name.equals(event.get("event"))) {
                found = event;
            }
        }
        return found;
    }

    /** Signs a guest in by the code, which a room of a new organization is given first, with the client started; the login's result. */
    public Object guest(String nickName, String code) {
        // The first guest uses organization 1000: department node {"parent":0,"child":1000}, then
        // conference node {"parent":1000,"child":1}, matching room ID 1.
        long organization = 1000 + guests++;
        ConfRoomInfo room = new ConfRoomInfo();
        room.setRoomID(1);
        call(".cp/organization_method", "addDepartmentConfRoom", Map.of("organizationId", organization,
                "departmentNode", "{\"parent\":0,\"child\":" + organization + "}", "confRoomInfo", room.getPBuffer()));
        ConfRoomVerificationCode verification = new ConfRoomVerificationCode();
        verification.setCode(code);
        call(".cp/organization_method", "modifyConfVerificationCode", Map.of("organizationId", organization,
                "confNodeId", "{\"parent\":" + organization + ",\"child\":1}", "code", verification.getPBuffer()));
        // The client is started after the room and code exist and before the login.
        call(".cp/client", "start", Map.of("guid", "", "platform", 9));
        return call(".cp/guest_method", "login", Map.of("nickName", nickName, "authCode", code));
    }

    /** Creates a platform view as the Dart side's widget does and shows it in the window. */
    public View createView(String viewType, int id, Object params) {
        PlatformView view = activity.getFlutterEngine().getPlatformViewRegistry()
                .createView(activity, fullName(viewType), id, params);
        // Added to the Flutter view so it is in the window before idle runs.
        activity.getFlutterView().addView(view.getView());
        idle();
        return view.getView();
    }

    /** A key pressed and released, or held long, on the remote control. */
    public void key(int keyCode, boolean longPress) {
        // A plain press is down then up with repeat 0. A long press inserts a second down with
        // repeat 1 and FLAG_LONG_PRESS between them.
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0));
        if (longPress) {
            activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 1, 0, 0, 0, KeyEvent.FLAG_LONG_PRESS));
        }
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, keyCode, 0));
        idle();
    }

    /** Answers the screen-capture permission dialog that the app opened; false when none is open. */
    public boolean answerScreenCapture(boolean allow) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        // No pending request for a result means no dialog to answer.
        if (request == null) {
            return false;
        }
        // Allowing returns RESULT_OK with a placeholder grant intent; denying returns
        // RESULT_CANCELED with no data.
        shadow.receiveResult(request.intent, allow ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                allow ? new Intent("screen-capture-grant") : null);
        // The system starts the service that the app asked for, and lists it as running.
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        // Only when the app started a service in answer to the result.
        if (service != null) {
            // Kept so idle can end this grant's projection when the service stops.
            screenCaptureGrant = service.getParcelableExtra("data");
            screenCaptureService = Robolectric.buildService(ScreenCaptureService.class, service).create().startCommand(0, 1);
            ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
            running.service = new ComponentName(activity, ScreenCaptureService.class);
            running.started = true;
            running.foreground = true;
            // The running list is replaced with this one service.
            shadowOf(activityManager()).setServices(new ArrayList<>(List.of(running)));
        }
        idle();
        return true;
    }

    private ActivityManager activityManager() {
        return (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Runs what is due on the main looper. The system stops the screen capture service that the app
     * stopped and drops it from the running services; with its media-projection foreground service
     * gone, the system also ends the screen projection of the grant it was started with.
     */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent stopped;
        // Drains every stopped service; stops of other services are consumed without action.
        while ((stopped = shadowOf(activity.getApplication()).getNextStoppedService()) != null) {
            if (screenCaptureService != null && ScreenCaptureService.class.getName().equals(stopped.getComponent().getClassName())) {
                screenCaptureService.destroy();
                screenCaptureService = null;
                shadowOf(activityManager()).setServices(new ArrayList<>());
                ScreenCapturerAndroid.endProjection(screenCaptureGrant);
                // Runs again so work posted by destroy and endProjection is done before idle
                // returns.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }
}
