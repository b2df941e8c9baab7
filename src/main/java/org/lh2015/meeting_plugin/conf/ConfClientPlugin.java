/*
 * Connects the device side of a conference to Flutter: audio routing, screen-capture permission,
 * the RTC client's lifecycle and CPU sampling, over one method channel. Native notifications go
 * back over one event channel. The event sink and the plugin binding are static, so every instance
 * emits to the most recent listener, and events are dropped while none is attached. Screen capture
 * depends on a ScreenCapturer supplied through setScreenCapturer. The user's answer returns
 * through the callback exposed by getScreenCapturerCallback and is reported as an event.
 */
package org.lh2015.meeting_plugin.conf;

import android.app.Activity;
import android.content.Intent;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.lh2015.meeting.common.Initializer;
import org.lh2015.meeting.conf.api.ConfClient;
import org.lh2015.qrtc.CpuMonitor;
import org.lh2015.qrtc.QRtcAudioManager;
import org.lh2015.qrtc.QRtcClient;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class ConfClientPlugin implements MethodChannel.MethodCallHandler {
    /**
     * Static, so startCpuMonitor can reach the application context; each registerWith overwrites
     * it.
     */
    private static FlutterPlugin.FlutterPluginBinding mFlutterPluginBinding;
    private ScreenCapturer screenCapturer;
    /**
     * Null whenever no Dart listener is attached; every event method checks it first, so events
     * raised then are dropped.
     */
    private static EventChannel.EventSink mEvents;
    private CpuMonitor cpuMonitor;
    public static void registerWith(FlutterPlugin.FlutterPluginBinding flutterPluginBinding, ConfClientPlugin instance) {
        mFlutterPluginBinding = flutterPluginBinding;
        final MethodChannel channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "org.lh2015.meetingplugin.conf/client_method");
        channel.setMethodCallHandler(instance);
        final EventChannel eventChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(), "org.lh2015.meetingplugin.conf/client_event");
        // onListen and onCancel only swap the shared sink, so a new listener replaces the previous
        // one.
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object args, EventChannel.EventSink events) {
                mEvents = events;
            }

            @Override
            public void onCancel(Object args) {
                mEvents = null;
            }
        });
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String method = call.method;
        switch (method) {
            case "setAudioEarpieceMode": {
                // true routes audio to the earpiece and false to the speaker phone; a null
                // argument throws on unboxing.
                boolean value = (boolean) call.arguments;
                if (value) {
                    Initializer.getInstance().getQRtcClient().setDefaultAudioDevice(QRtcAudioManager.AudioDevice.EARPIECE);
                } else {
                    Initializer.getInstance().getQRtcClient().setDefaultAudioDevice(QRtcAudioManager.AudioDevice.SPEAKER_PHONE);
                }
                result.success(null);
                break;
            }
            case "selectAudioDevice": {
                int value = (int) call.arguments;
                // The integer is an AudioDevice ordinal, the same encoding
                // onAudioManagerDevicesChanged sends, so a value outside 0 to values().length - 1
                // throws ArrayIndexOutOfBoundsException.
                QRtcAudioManager.AudioDevice device = QRtcAudioManager.AudioDevice.values()[value];
                Initializer.getInstance().getQRtcClient().setDefaultAudioDevice(device);
                result.success(null);
                break;
            }
            case "requestScreenCapturePermission": {
                // Requires setScreenCapturer to have been called first; the user's actual answer
                // arrives later through screenCapturerCallback, not in this result.
                boolean rc = screenCapturer.startCapture();
                result.success(rc);
                break;
            }
            case "releaseScreenCapturePermission": {
                screenCapturer.stopCapture();
                result.success(null);
                break;
            }
            case "start": {
                boolean rc = ConfClient.getInstance().start();
                // The RTC client is created only when the conference client starts successfully.
                if (rc) {
                    Initializer.getInstance().createQRtcClient();
                }
                result.success(rc);
                break;
            }
            case "stop": {
                // The reverse of "start": the RTC client is freed before the conference client
                // stops.
                Initializer.getInstance().freeQRtcClient();
                ConfClient.getInstance().stop();
                result.success(null);
                break;
            }
            case "getFrequencyScaleAverage": {
                // Each CPU query answers null while no monitor exists, either because
                // startCpuMonitor was never called or because the platform does not support it.
                if (cpuMonitor != null) {
                    int rc = cpuMonitor.getFrequencyScaleAverage();
                    result.success(rc);
                    break;
                }
                result.success(null);
                break;
            }
            case "getCpuUsageAverage": {
                if (cpuMonitor != null) {
                    int rc = cpuMonitor.getCpuUsageAverage();
                    result.success(rc);
                    break;
                }
                result.success(null);
                break;
            }
            case "getCpuUsageCurrent": {
                if (cpuMonitor != null) {
                    int rc = cpuMonitor.getCpuUsageCurrent();
                    result.success(rc);
                    break;
                }
                result.success(null);
                break;
            }
            case "startCpuMonitor":
                // A second start keeps the existing monitor; on an unsupported platform cpuMonitor
                // stays null, so the queries keep returning null.
                if (cpuMonitor == null) {
                    if (CpuMonitor.isSupported()) {
                        cpuMonitor = new CpuMonitor(mFlutterPluginBinding.getApplicationContext());
                    }
                }
                result.success(null);
                break;
            case "stopCpuMonitor":
                if (cpuMonitor != null) {
                    // Paused and then dropped, so the next start builds a fresh monitor.
                    cpuMonitor.pause();
                    cpuMonitor = null;
                }
                result.success(null);
                break;
            default:
                result.notImplemented();
        }
    }

    public ScreenCapturerCallback getScreenCapturerCallback() {
        return screenCapturerCallback;
    }

    /**
     * The projection permission goes to QRtcClient only on RESULT_OK, but the event fires in both
     * cases, with allow false on refusal.
     */
    private final ScreenCapturerCallback screenCapturerCallback = (Intent data, int resultCode) -> {
        if (resultCode == Activity.RESULT_OK) {
            QRtcClient.setMediaProjectionPermission(data, resultCode);
        }
        if (mEvents != null) {
            Map<String, Object> args = new HashMap<>();
            args.put("event", "onRequestScreenCapturePermission");
            args.put("allow", resultCode == Activity.RESULT_OK);
            mEvents.success(args);
        }
    };

    public void onAudioManagerDevicesChanged(
            QRtcAudioManager.AudioDevice device, Set<QRtcAudioManager.AudioDevice> availableDevices) {
        if (mEvents == null) {
            return;
        }
        Map<String, Object> args = new HashMap<>();
        args.put("event", "onAudioManagerDevicesChanged");
        // "current" is the ordinal of the active device, and "devices" lists ordinals in the set's
        // iteration order, matching what selectAudioDevice accepts.
        args.put("current", device.ordinal());
        List list = new ArrayList();
        for (QRtcAudioManager.AudioDevice item : availableDevices) {
            list.add(item.ordinal());
        }
        args.put("devices", list);

        mEvents.success(args);
    }

    public void onRtcClientError(String description) {
        if (mEvents == null) {
            return;
        }
        Map<String, Object> args = new HashMap<>();
        args.put("event", "onRtcClientError");
        args.put("value", description);

        mEvents.success(args);
    }

    public void setScreenCapturer(ScreenCapturer screenCapturer) {
        this.screenCapturer = screenCapturer;
    }

    public void userRevokedPermissionToCaptureScreen() {
        // Capture stops even when no listener is attached; only the event depends on the sink.
        screenCapturer.stopCapture();
        if (mEvents == null) {
            return;
        }
        Map<String, Object> args = new HashMap<>();
        args.put("event", "onUserRevokedPermissionToCaptureScreen");
        mEvents.success(args);
    }
}
