/*
 * Bridges a Flutter method channel and event channel to the conference client's playback
 * component. Each incoming method call is matched by name and forwarded to the ConfPlayback object
 * reached through ConfClient.getInstance(). Its return value (an int status, a position, a flag or
 * a list of JSON strings) is sent straight back as the call result. ConfPlayback.Listener
 * callbacks flow the other way: each becomes a map tagged with an "event" name and is pushed into
 * the event sink, which is set only while the Dart side is listening.
 */
package org.lh2015.meeting_plugin.conf;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.lh2015.meeting.conf.api.ConfClient;
import org.lh2015.meeting.conf.api.ConfPlayback;
import org.lh2015.meeting.conf.defines.RecordSessionInfo;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class PlaybackPlugin implements MethodChannel.MethodCallHandler, ConfPlayback.Listener {

    /**
     * Static, so every PlaybackPlugin instance shares one sink. onListen sets it and a later
     * onListen replaces it; onCancel clears it. Every listener callback below checks it for null
     * and drops the event when nobody is listening.
     */
    private static EventChannel.EventSink mEvents;

    /**
     * Wires one instance to both channels on the binding's messenger. The method channel delivers
     * calls to instance.onMethodCall, while the event channel's anonymous handler only manages the
     * static sink.
     */
    public static void registerWith(FlutterPlugin.FlutterPluginBinding binding, PlaybackPlugin instance) {
        final MethodChannel channel = new MethodChannel(
                binding.getBinaryMessenger(),
                "org.lh2015.meetingplugin.conf/playback_method");

        channel.setMethodCallHandler(instance);

        final EventChannel eventChannel = new EventChannel(
                binding.getBinaryMessenger(), "org.lh2015.meetingplugin.conf/playback_event");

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
            case "getRecSessions": {
                // The argument must be a bare Integer, not a map. The cast unboxes it, so a null
                // argument throws NullPointerException and a Long throws ClassCastException.
                int recType = (int) call.arguments;
                RecordSessionInfo[] recordSessionInfos = ConfClient.getInstance().confPlayback().getRecSessionInfos(recType);
                List<Object> recSessionInfos = new ArrayList<>();
                for (RecordSessionInfo recordSessionInfo : recordSessionInfos) {
                    // Each session is serialized to its own JSON string, so Dart receives a list
                    // of strings and must decode each one separately. For example, two sessions
                    // yield a two-element list of JSON texts.
                    recSessionInfos.add(new Gson().toJson(recordSessionInfo));
                }
                result.success(recSessionInfos);
                break;
            }
            case "startPlayback": {
                String filename = (String) call.arguments;
                // The int status from startPlayback is returned as a normal success value, so a
                // failure reaches Dart as a code, not as a channel error.
                int error = ConfClient.getInstance().confPlayback().startPlayback(filename);
                result.success(error);
                break;
            }
            case "stopPlayback": {
                int error = ConfClient.getInstance().confPlayback().stopPlayback();
                result.success(error);
                break;
            }
            case "pausePlayback": {
                int error = ConfClient.getInstance().confPlayback().pausePlayback();
                result.success(error);
                break;
            }
            case "continuePlayback": {
                int error = ConfClient.getInstance().confPlayback().continuePlayback();
                result.success(error);
                break;
            }
            case "skipPlayback": {
                // The position is unboxed under the same rule as recType and passed unchanged to
                // skipPlayback.
                int pos = (int) call.arguments;
                int error = ConfClient.getInstance().confPlayback().skipPlayback(pos);
                result.success(error);
                break;
            }
            case "getCurrentPlaybackPosition": {
                int position = ConfClient.getInstance().confPlayback().getCurrentPlaybackPosition();
                result.success(position);
                break;
            }
            case "getPlaybackDuration": {
                int duration = ConfClient.getInstance().confPlayback().getPlaybackDuration();
                result.success(duration);
                break;
            }
            case "isPlaying": {
                // The native isPlaybacking flag is exposed to Dart under the method name
                // "isPlaying".
                boolean isPlaying = ConfClient.getInstance().confPlayback().isPlaybacking();
                result.success(isPlaying);
                break;
            }
            case "startRepair": {
                String filename = (String) call.arguments;
                int error = ConfClient.getInstance().confPlayback().startRepair(filename);
                result.success(error);
                break;
            }
            case "stopRepair": {
                int error = ConfClient.getInstance().confPlayback().stopRepair();
                result.success(error);
                break;
            }
            case "isRepairing": {
                boolean isRepairing = ConfClient.getInstance().confPlayback().isRepairing();
                result.success(isRepairing);
                break;
            }
            case "playbackFileValid": {
                String filename = (String) call.arguments;
                // This is the only case that calls a static ConfPlayback method, so it does not go
                // through the ConfClient singleton.
                int valid = ConfPlayback.playbackFileValid(filename);
                result.success(valid);
                break;
            }
            default:
                // An unknown method name makes Dart's invokeMethod throw MissingPluginException.
                result.notImplemented();
        }
    }

    @Override
    public void onPlaybackOpened(int status) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        // Each status callback sends its int under the key "error", so Dart reads every status
        // code from that key.
        map.put("event", "onPlaybackOpened");
        map.put("error", status);
        mEvents.success(map);
    }

    @Override
    public void onRepairBegin(int status) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onRepairBegin");
        map.put("error", status);
        mEvents.success(map);
    }

    @Override
    public void onRepairProgress(long current, long duration) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onRepairProgress");
        // Both longs are sent as they are, and the standard message codec delivers them as Dart
        // ints. Repair progress uses the key "duration", whereas position changes use "total".
        map.put("current", current);
        map.put("duration", duration);
        mEvents.success(map);
    }

    @Override
    public void onRepairEnd(int status) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onRepairEnd");
        map.put("error", status);
        mEvents.success(map);
    }

    @Override
    public void onPlaybackContinue(int status) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onPlaybackContinue");
        map.put("error", status);
        mEvents.success(map);
    }

    @Override
    public void onPlaybackPause(int status) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onPlaybackPause");
        map.put("error", status);
        mEvents.success(map);
    }

    @Override
    public void onPlaybackPlay(int status) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onPlaybackPlay");
        map.put("error", status);
        mEvents.success(map);
    }

    @Override
    public void onPlaybackSkip(int status) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onPlaybackSkip");
        map.put("error", status);
        mEvents.success(map);
    }

    @Override
    public void onPlaybackCompleted() {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        // This event carries only its name, with no status or position.
        map.put("event", "onPlaybackCompleted");
        mEvents.success(map);
    }

    @Override
    public void onPlaybackPositionChanged(long current, long total) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onPlaybackPositionChanged");
        // Here the end value goes under "total", not "duration" as in onRepairProgress, so Dart
        // must choose the key by event name.
        map.put("current", current);
        map.put("total", total);
        mEvents.success(map);
    }
}
