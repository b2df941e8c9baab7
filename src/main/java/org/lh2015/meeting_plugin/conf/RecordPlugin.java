/*
 * Exposes the conference client's recording and push-streaming component to Flutter over a method
 * channel and reports its results over an event channel. Start calls read named values from a map
 * argument and turn the accounts list into a String array. They then pass everything positionally
 * to ConfRecord and return its int status. Stop calls and setters return null. Listener callbacks
 * are wrapped as maps with an "event" name and an "error" code and are sent only while the static
 * sink is set.
 */
package org.lh2015.meeting_plugin.conf;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;

import org.lh2015.meeting.conf.api.ConfClient;
import org.lh2015.meeting.conf.api.ConfRecord;
import org.lh2015.meeting_plugin.Helpers;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class RecordPlugin implements MethodChannel.MethodCallHandler, ConfRecord.Listener {

    /**
     * Static and shared by every RecordPlugin instance. It is set on listen and cleared on cancel,
     * and each callback drops its event while it is null.
     */
    private static EventChannel.EventSink mEvents;

    /**
     * Same wiring as the playback plugin, on separate record channel names. Only the method
     * channel is bound to the instance.
     */
    public static void registerWith(FlutterPlugin.FlutterPluginBinding binding, RecordPlugin instance) {
        final MethodChannel channel = new MethodChannel(
                binding.getBinaryMessenger(),
                "org.lh2015.meetingplugin.conf/record_method");

        channel.setMethodCallHandler(instance);

        final EventChannel eventChannel = new EventChannel(
                binding.getBinaryMessenger(), "org.lh2015.meetingplugin.conf/record_event");

        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                mEvents = events;
            }

            @Override
            public void onCancel(Object arguments) {
                mEvents = null;
            }
        });
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "startModuleRecord": {
                // call.argument reads a key from the map argument. Each int below is unboxed on
                // assignment, so a missing key throws NullPointerException. The "accounts" list
                // must also be present, because toArray is called on it.
                String filePath = call.argument("file");
                int layoutType = call.argument("mode");
                List<String> accounts = call.argument("accounts");
                // The Dart key "flags" supplies the layoutSplitScreen parameter.
                int layoutSplitScreen = call.argument("flags");
                // toArray(new String[0]) yields a String[] sized to the list. An empty list
                // becomes an empty array.
                int error = ConfClient.getInstance().confRecord().startModuleRecord(filePath, layoutType,
                        accounts.toArray(new String[0]), layoutSplitScreen);
                result.success(error);
                break;
            }
            case "stopModuleRecord": {
                ConfClient.getInstance().confRecord().stopModuleRecord();
                result.success(null);
                break;
            }
            case "startMixingRecord": {
                String filePath = call.argument("file");
                // In this case "mode" fills layoutType, "layout" fills the separate layoutType1
                // and "split" fills customStyle. Dart must send all fourteen keys.
                int layoutType = call.argument("mode");
                List<String> accounts = call.argument("accounts");
                int fileType = call.argument("format");
                int frameRate = call.argument("rate");
                int cameraLevel = call.argument("quality");
                int videoWidth = call.argument("width");
                int videoHeight = call.argument("height");
                int audioSampleRate = call.argument("sampleRate");
                int channelNum = call.argument("channels");
                int customStyle = call.argument("split");
                // "length" goes through Helpers.toLong instead of being unboxed like the int keys,
                // and it lands in a long.
                long subDuration = Helpers.toLong(call.argument("length"));
                int layoutType1 = call.argument("layout");
                int fillMode = call.argument("fill");
                // Arguments follow ConfRecord's positional order. Many are ints, so swapping two
                // locals here would compile but pass values to the wrong parameters.
                int error = ConfClient.getInstance().confRecord().startMixingRecord(filePath, layoutType,
                        accounts.toArray(new String[0]), fileType, frameRate, cameraLevel, videoWidth, videoHeight,
                        audioSampleRate, channelNum, customStyle, subDuration, layoutType1, fillMode);
                result.success(error);
                break;
            }
            case "stopMixingRecord": {
                ConfClient.getInstance().confRecord().stopMixingRecord();
                result.success(null);
                break;
            }
            case "startScreenRecord": {
                String filePath = call.argument("file");
                // Screen recording takes no accounts, width or height, but adds "zoom" and
                // "flags".
                int fileType = call.argument("format");
                int zoom = call.argument("zoom");
                int frameRate = call.argument("rate");
                int cameraLevel = call.argument("quality");
                int flags = call.argument("flags");
                int audioSampleRate = call.argument("sampleRate");
                int channelNum = call.argument("channels");
                int customStyle = call.argument("split");
                long subDuration = Helpers.toLong(call.argument("length"));
                int error = ConfClient.getInstance().confRecord().startScreenRecord(filePath, fileType, zoom, frameRate,
                        cameraLevel, flags, audioSampleRate, channelNum, customStyle, subDuration);
                result.success(error);
                break;
            }
            case "stopScreenRecord": {
                ConfClient.getInstance().confRecord().stopScreenRecord();
                result.success(null);
                break;
            }
            case "startSignalPointRecord": {
                String filePath = call.argument("file");
                // Point recording takes accounts and audio settings but none of the video keys
                // (rate, quality, width, height).
                int layoutType = call.argument("mode");
                List<String> accounts = call.argument("accounts");
                int fileType = call.argument("format");
                int audioSampleRate = call.argument("sampleRate");
                int channelNum = call.argument("channels");
                int customStyle = call.argument("split");
                long subDuration = Helpers.toLong(call.argument("length"));
                int error = ConfClient.getInstance().confRecord().startSignalPointRecord(filePath, layoutType,
                        accounts.toArray(new String[0]), fileType, audioSampleRate, channelNum, customStyle, subDuration);
                result.success(error);
                break;
            }
            case "stopSignalPointRecord": {
                ConfClient.getInstance().confRecord().stopSignalPointRecord();
                result.success(null);
                break;
            }
            case "getRecordType": {
                int recordType = ConfClient.getInstance().confRecord().getRecordType();
                result.success(recordType);
                break;
            }
            case "startScreenPushStream": {
                // Streams to the "url" and "key" strings with the same capture keys as screen
                // recording, minus format, split and length.
                String pushUrl = call.argument("url");
                String pushKey = call.argument("key");
                int zoom = call.argument("zoom");
                int frameRate = call.argument("rate");
                int cameraLevel = call.argument("quality");
                int flags = call.argument("flags");
                int audioSampleRate = call.argument("sampleRate");
                int channelNum = call.argument("channels");
                int error = ConfClient.getInstance().confRecord().startScreenPushStream(pushUrl, pushKey,
                        zoom, frameRate, cameraLevel, flags, audioSampleRate, channelNum);
                result.success(error);
                break;
            }
            case "stopScreenPushStream": {
                ConfClient.getInstance().confRecord().stopScreenPushStream();
                result.success(null);
                break;
            }
            case "startMixingPushStream": {
                String pushUrl = call.argument("url");
                // In this case the value under "key" goes to backUrl and "layout" goes to
                // customStyle. So "layout" feeds a different ConfRecord parameter here than in
                // startMixingRecord.
                String backUrl = call.argument("key");
                int layoutType = call.argument("mode");
                List<String> accounts = call.argument("accounts");
                int frameRate = call.argument("rate");
                int cameraLevel = call.argument("quality");
                int videoWidth = call.argument("width");
                int videoHeight = call.argument("height");
                int audioSampleRate = call.argument("sampleRate");
                int channelNum = call.argument("channels");
                int customStyle = call.argument("layout");
                int fillMode = call.argument("fill");
                // Twelve arguments in ConfRecord's positional order, and neither a file format nor
                // a segment length is passed.
                int error = ConfClient.getInstance().confRecord().startMixingPushStream(pushUrl, backUrl,
                        layoutType, accounts.toArray(new String[0]), frameRate, cameraLevel, videoWidth, videoHeight,
                        audioSampleRate, channelNum, customStyle, fillMode);
                result.success(error);
                break;
            }
            case "stopMixingPushStream": {
                ConfClient.getInstance().confRecord().stopMixingPushStream();
                result.success(null);
                break;
            }
            case "stopPushStream": {
                // These two general stops sit beside the per-mode stops. Like them, they forward
                // the call and reply null without a status.
                ConfClient.getInstance().confRecord().stopPushStream();
                result.success(null);
                break;
            }
            case "stop": {
                ConfClient.getInstance().confRecord().stop();
                result.success(null);
                break;
            }
            case "setMixingFillMode": {
                // Takes a bare int argument instead of a map, and it is unboxed under the same
                // null and type rule as the other casts.
                int mode = (int) call.arguments;
                ConfClient.getInstance().confRecord().setMixingFillMode(mode);
                result.success(null);
                break;
            }
            case "setMixingLayoutType": {
                int type = (int) call.arguments;
                ConfClient.getInstance().confRecord().setMixingLayoutType(type);
                result.success(null);
                break;
            }
            default:
                result.notImplemented();
        }
    }

    @Override
    public void onScreenPushStreamError(int errorCode) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onScreenPushStreamError");
        // Push-stream error codes and start results go under the same "error" key, so Dart tells
        // them apart only by the "event" name.
        map.put("error", errorCode);
        mEvents.success(map);
    }

    @Override
    public void onMixingPushStreamError(int errorCode) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onMixingPushStreamError");
        map.put("error", errorCode);
        mEvents.success(map);
    }

    @Override
    public void onStartScreenPushStream(int result) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onStartScreenPushStream");
        // The start result is reported under "error" like the other events.
        map.put("error", result);
        mEvents.success(map);
    }

    @Override
    public void onStartMixingPushStream(int result) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onStartMixingPushStream");
        map.put("error", result);
        mEvents.success(map);
    }
}
