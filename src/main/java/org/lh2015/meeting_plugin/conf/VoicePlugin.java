/*
 * Connects the conference client's voice engine to Flutter. Dart calls arrive on one method
 * channel, are matched by name, and each runs a single ConfVoice call whose return value goes back
 * either unchanged or as JSON. Device descriptors cross the channel as Gson JSON strings in both
 * directions, so the Dart side must send and read the same field layout. Engine callbacks travel
 * the other way through an event channel, using the static sink that the stream handler sets and
 * clears. Calls work at any time after registration, but events reach Dart only while a listener
 * is attached.
 */
package org.lh2015.meeting_plugin.conf;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.lh2015.meeting.conf.api.ConfClient;
import org.lh2015.meeting.conf.api.ConfVoice;
import org.lh2015.meeting.conf.defines.AudioPlayoutDeviceDescriptor;
import org.lh2015.meeting.conf.defines.AudioRecordingDeviceDescriptor;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

/**
 * Bridges ConfVoice to Flutter. Calls are dispatched by method name, and voice callbacks are sent
 * as maps with an "event" key through the one static event sink.
 */
public class VoicePlugin implements MethodChannel.MethodCallHandler, ConfVoice.Listener {
    /**
     * Static, so every instance shares one event sink. It is set on listen and cleared on cancel,
     * and events raised while it is null are dropped.
     */
    private static EventChannel.EventSink mEvents;

    /**
     * Builds both channels on the binding's messenger and must run before Dart uses either channel
     * name. The method channel dispatches to the given instance, while the event channel writes
     * into the class-wide sink, so whichever event channel last receives a listen sets the sink
     * for all instances.
     */
    public static void registerWith(FlutterPlugin.FlutterPluginBinding binding, VoicePlugin instance) {
        final MethodChannel channel = new MethodChannel(
                binding.getBinaryMessenger(),
                "org.lh2015.meetingplugin.conf/voice_method");

        // Incoming calls run on the instance passed in rather than on a new one, so the caller
        // owns the single handler object.
        channel.setMethodCallHandler(instance);

        final EventChannel eventChannel = new EventChannel(
                binding.getBinaryMessenger(), "org.lh2015.meetingplugin.conf/voice_event");

        // The anonymous handler touches only the static sink and keeps no reference to any plugin
        // instance.
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                // Each new listen overwrites the previous sink. Nothing is queued, so events
                // raised before this point are lost.
                mEvents = events;
            }

            @Override
            public void onCancel(Object arguments) {
                // After cancel, both listener callbacks return early, so no event is sent to a
                // closed stream.
                mEvents = null;
            }
        });
    }

    /**
     * Every branch answers the result exactly once, with success or notImplemented. ConfVoice is
     * looked up again on each call through ConfClient.getInstance(), so no engine reference is
     * cached here. Arguments come in two shapes: a bare value in call.arguments for
     * single-parameter calls, or a map read with call.argument for calls that need two named
     * values.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "disableExternalDataInput": {
                // The cast unboxes a Boolean, so Dart must pass a plain bool; null or any other
                // type throws here before the engine is touched. The disable setters return
                // nothing, so the reply is null, and Dart learns the new state only through the
                // matching isDisable query.
                boolean bDisable = (boolean) call.arguments;
                ConfClient.getInstance().confVoice().disableExternalDataInput(bDisable);
                result.success(null);
                break;
            }
            case "disableExternalDataInputLocalOutput": {
                boolean bDisable = (boolean) call.arguments;
                ConfClient.getInstance().confVoice().disableExternalDataInputLocalOutput(bDisable);
                result.success(null);
                break;
            }
            case "disableIPCameraInput": {
                boolean bDisable = (boolean) call.arguments;
                ConfClient.getInstance().confVoice().disableIPCameraInput(bDisable);
                result.success(null);
                break;
            }
            case "disableIPCameraInputLocalOutput": {
                boolean bDisable = (boolean) call.arguments;
                ConfClient.getInstance().confVoice().disableIPCameraInputLocalOutput(bDisable);
                result.success(null);
                break;
            }
            case "disableIPStreamInput": {
                boolean bDisable = (boolean) call.arguments;
                ConfClient.getInstance().confVoice().disableIPStreamInput(bDisable);
                result.success(null);
                break;
            }
            case "disableIPStreamInputLocalOutput": {
                boolean bDisable = (boolean) call.arguments;
                ConfClient.getInstance().confVoice().disableIPStreamInputLocalOutput(bDisable);
                result.success(null);
                break;
            }
            case "disableMediaPlayerInput": {
                boolean bDisable = (boolean) call.arguments;
                ConfClient.getInstance().confVoice().disableMediaPlayerInput(bDisable);
                result.success(null);
                break;
            }
            case "disableMediaPlayerInputLocalOutput": {
                boolean bDisable = (boolean) call.arguments;
                ConfClient.getInstance().confVoice().disableMediaPlayerInputLocalOutput(bDisable);
                result.success(null);
                break;
            }
            case "disableMicrophone": {
                boolean bDisable = (boolean) call.arguments;
                ConfClient.getInstance().confVoice().disableMicrophone(bDisable);
                result.success(null);
                break;
            }
            case "disablePlaybackInput": {
                boolean bDisable = (boolean) call.arguments;
                ConfClient.getInstance().confVoice().disablePlaybackInput(bDisable);
                result.success(null);
                break;
            }
            case "disablePlaybackInputLocalOutput": {
                boolean bDisable = (boolean) call.arguments;
                ConfClient.getInstance().confVoice().disablePlaybackInputLocalOutput(bDisable);
                result.success(null);
                break;
            }
            case "disableSpeaker": {
                boolean bDisable = (boolean) call.arguments;
                ConfClient.getInstance().confVoice().disableSpeaker(bDisable);
                result.success(null);
                break;
            }
            case "enableAgc": {
                boolean enable = (boolean) call.arguments;
                // Unlike the disable setters, the enable calls forward the engine's return value,
                // so Dart receives whatever enableAgc reports instead of null. The same holds for
                // the other enable and set calls below.
                result.success(ConfClient.getInstance().confVoice().enableAgc(enable));
                break;
            }
            case "enableEc": {
                boolean enable = (boolean) call.arguments;
                result.success(ConfClient.getInstance().confVoice().enableEc(enable));
                break;
            }
            case "enableHighPassFilter": {
                boolean enable = (boolean) call.arguments;
                result.success(ConfClient.getInstance().confVoice().enableHighPassFilter(enable));
                break;
            }
            case "enableNs": {
                boolean enable = (boolean) call.arguments;
                result.success(ConfClient.getInstance().confVoice().enableNs(enable));
                break;
            }
            case "enableSendCNG": {
                boolean enable = (boolean) call.arguments;
                result.success(ConfClient.getInstance().confVoice().enableSendCNG(enable));
                break;
            }
            case "enableSoundTouch": {
                // Reads two named values from a map argument. If Dart omits either key, the lookup
                // yields null, and unboxing that into the primitive throws.
                boolean enable = call.argument("enable");
                int sdolSpeed = call.argument("sdolSpeed");
                result.success(ConfClient.getInstance().confVoice().enableSoundTouch(enable, sdolSpeed));
                break;
            }
            case "enableVAD": {
                boolean enable = (boolean) call.arguments;
                result.success(ConfClient.getInstance().confVoice().enableVAD(enable));
                break;
            }
            case "getCodecType": {
                // The codec type object is sent as a JSON string rather than a map, so the Dart
                // side has to decode it itself. The two current-device queries below follow the
                // same rule.
                result.success(new Gson().toJson(ConfClient.getInstance().confVoice().getCodecType()));
                break;
            }
            case "getCurrentPlayoutDevice": {
                result.success(new Gson().toJson(ConfClient.getInstance().confVoice().getCurrentPlayoutDevice()));
                break;
            }
            case "getCurrentRecordingDevice": {
                result.success(new Gson().toJson(ConfClient.getInstance().confVoice().getCurrentRecordingDevice()));
                break;
            }
            case "getPlayoutDevices": {
                // Each descriptor becomes its own JSON string, and the list of strings is
                // returned, so Dart receives a list of strings rather than one JSON array. An
                // empty device array gives an empty list.
                AudioPlayoutDeviceDescriptor[] devices = ConfClient.getInstance().confVoice().getPlayoutDevices();
                List<Object> ret = new ArrayList<>();
                for (AudioPlayoutDeviceDescriptor device : devices) {
                    // A fresh Gson is built for each device. setPlayoutDevice parses this same
                    // JSON form back, so a string taken from this list can be passed back
                    // unchanged to select that device.
                    ret.add(new Gson().toJson(device));
                }
                result.success(ret);
                break;
            }
            // The volume is returned exactly as the engine gives it, with no conversion in this
            // class.
            case "getPlayoutVolume": {
                result.success(ConfClient.getInstance().confVoice().getPlayoutVolume());
                break;
            }
            case "getRecordingDevices": {
                AudioRecordingDeviceDescriptor[] devices = ConfClient.getInstance().confVoice().getRecordingDevices();
                List<Object> ret = new ArrayList<>();
                for (AudioRecordingDeviceDescriptor device : devices) {
                    ret.add(new Gson().toJson(device));
                }
                result.success(ret);
                break;
            }
            case "getRecordingVolume": {
                result.success(ConfClient.getInstance().confVoice().getRecordingVolume());
                break;
            }
            case "getVoiceIOMode": {
                result.success(ConfClient.getInstance().confVoice().getVoiceIOMode());
                break;
            }
            // The isDisable and isEnable queries ignore call.arguments and pass the engine's
            // answer straight through, pairing with the setters above that share their suffix.
            case "isDisableExternalDataInput": {
                result.success(ConfClient.getInstance().confVoice().isDisableExternalDataInput());
                break;
            }
            case "isDisableExternalDataInputLocalOutput": {
                result.success(ConfClient.getInstance().confVoice().isDisableExternalDataInputLocalOutput());
                break;
            }
            case "isDisableIPCameraInput": {
                result.success(ConfClient.getInstance().confVoice().isDisableIPCameraInput());
                break;
            }
            case "isDisableIPCameraInputLocalOutput": {
                result.success(ConfClient.getInstance().confVoice().isDisableIPCameraInputLocalOutput());
                break;
            }
            case "isDisableIPStreamInput": {
                result.success(ConfClient.getInstance().confVoice().isDisableIPStreamInput());
                break;
            }
            case "isDisableIPStreamInputLocalOutput": {
                result.success(ConfClient.getInstance().confVoice().isDisableIPStreamInputLocalOutput());
                break;
            }
            case "isDisableMediaPlayerInput": {
                result.success(ConfClient.getInstance().confVoice().isDisableMediaPlayerInput());
                break;
            }
            case "isDisableMediaPlayerInputLocalOutput": {
                result.success(ConfClient.getInstance().confVoice().isDisableMediaPlayerInputLocalOutput());
                break;
            }
            case "isDisableMicrophone": {
                result.success(ConfClient.getInstance().confVoice().isDisableMicrophone());
                break;
            }
            case "isDisablePlaybackInput": {
                result.success(ConfClient.getInstance().confVoice().isDisablePlaybackInput());
                break;
            }
            case "isDisablePlaybackInputLocalOutput": {
                result.success(ConfClient.getInstance().confVoice().isDisablePlaybackInputLocalOutput());
                break;
            }
            case "isDisableSpeaker": {
                result.success(ConfClient.getInstance().confVoice().isDisableSpeaker());
                break;
            }
            case "isEnableAgc": {
                result.success(ConfClient.getInstance().confVoice().isEnableAgc());
                break;
            }
            case "isEnableEc": {
                result.success(ConfClient.getInstance().confVoice().isEnableEc());
                break;
            }
            case "isEnableHighPassFilter": {
                result.success(ConfClient.getInstance().confVoice().isEnableHighPassFilter());
                break;
            }
            case "isEnableNs": {
                result.success(ConfClient.getInstance().confVoice().isEnableNs());
                break;
            }
            case "isEnableSendCNG": {
                result.success(ConfClient.getInstance().confVoice().isEnableSendCNG());
                break;
            }
            case "isEnableVAD": {
                result.success(ConfClient.getInstance().confVoice().isEnableVAD());
                break;
            }
            case "isValidDelayMode": {
                // Both values are required keys in a map argument. For example, Dart sends
                // {"delayMode": m, "delay": d}, and the pair is passed to the engine in that
                // order.
                int delayMode = call.argument("delayMode");
                int delay = call.argument("delay");
                result.success(ConfClient.getInstance().confVoice().isValidDelayMode(delayMode, delay));
                break;
            }
            case "setCodecType": {
                // codecType and codecBitrate come from a map in the same way as for
                // isValidDelayMode, and the engine's return value is sent back as-is.
                int codecType = call.argument("codecType");
                int codecBitrate = call.argument("codecBitrate");
                result.success(ConfClient.getInstance().confVoice().setCodecType(codecType, codecBitrate));
                break;
            }
            case "setPlayoutDevice": {
                // The argument must be a JSON string in the form produced by getPlayoutDevices.
                // Gson fills the descriptor's fields from matching keys, ignores keys without a
                // field, and leaves absent fields at their defaults before the descriptor goes to
                // the engine.
                AudioPlayoutDeviceDescriptor audioPlayoutDescriptor = new Gson().fromJson((String) call.arguments, AudioPlayoutDeviceDescriptor.class);
                result.success(ConfClient.getInstance().confVoice().setPlayoutDevice(audioPlayoutDescriptor));
                break;
            }
            case "setPlayoutVolume": {
                // Flutter's standard codec delivers a Dart double as a Java Double, so Dart must
                // send a double such as 0.5. An integer literal like 1 arrives as Integer, and
                // this cast throws.
                double playoutVolume = (double) call.arguments;
                result.success(ConfClient.getInstance().confVoice().setPlayoutVolume(playoutVolume));
                break;
            }
            case "setRecordingDevice": {
                // Mirrors setPlayoutDevice: the JSON should come from getRecordingDevices, so the
                // descriptor's field names match on both sides.
                AudioRecordingDeviceDescriptor audioRecordingDescriptor = new Gson().fromJson((String) call.arguments, AudioRecordingDeviceDescriptor.class);
                result.success(ConfClient.getInstance().confVoice().setRecordingDevice(audioRecordingDescriptor));
                break;
            }
            case "setRecordingVolume": {
                double recordingVolume = (double) call.arguments;
                result.success(ConfClient.getInstance().confVoice().setRecordingVolume(recordingVolume));
                break;
            }
            case "setVoiceIOMode": {
                // The mode is a plain int. A Dart int that fits in 32 bits arrives as Integer,
                // which this cast unboxes.
                int ioMode = (int) call.arguments;
                result.success(ConfClient.getInstance().confVoice().setVoiceIOMode(ioMode));
                break;
            }
            default:
                // Any other name is answered with notImplemented, which Dart sees as a
                // missing-plugin error rather than as a failure reported by the engine.
                result.notImplemented();
        }
    }

    /**
     * Sends only the event name. The map carries no device data, so Dart must call the device
     * queries again to learn what changed.
     */
    @Override
    public void onAudioDeviceChanged() {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onAudioDeviceChanged");
        mEvents.success(map);
    }

    /**
     * Packs one level report into a map keyed by the parameter names, so Dart reads
     * "audioIPCameraInput", "str" and "value" from the same event alongside "event".
     */
    @Override
    public void onVoiceLevelNotify(String audioIPCameraInput, String[] str, int[] value) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onVoiceLevelNotify");
        map.put("audioIPCameraInput", audioIPCameraInput);
        // The standard codec has no encoding for String[], so the array is wrapped as a List.
        // Arrays.asList gives a view over the passed array, not a copy.
        map.put("str", Arrays.asList(str));
        // The standard codec encodes int[] directly, and it arrives on the Dart side as an
        // Int32List, so no conversion is needed here.
        map.put("value", value);
        mEvents.success(map);
    }
}
