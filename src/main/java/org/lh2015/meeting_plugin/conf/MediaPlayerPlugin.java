/*
 * Drives the conference media player from Flutter and reports its playback state back.
 * onMethodCall turns each Dart call into a call on ConfClient.getInstance().confMediaPlayer() and
 * replies with the return value. Most calls reply with an int code, while the duration and
 * position calls reply with a long. Player callbacks are pushed to Dart as maps with an event key
 * through the static sink mEvents. The event channel's stream handler sets that sink on listen and
 * clears it on cancel, so nothing is sent before Dart subscribes.
 */
package org.lh2015.meeting_plugin.conf;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import org.lh2015.meeting.conf.api.ConfClient;
import org.lh2015.meeting.conf.api.ConfMediaPlayer;
import org.lh2015.meeting_plugin.Helpers;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class MediaPlayerPlugin  implements MethodChannel.MethodCallHandler, ConfMediaPlayer.Listener {
    /**
     * Static, so every instance and all of its callbacks share one sink.
     */
    private static EventChannel.EventSink mEvents;

    public static void registerWith(FlutterPlugin.FlutterPluginBinding registrar, MediaPlayerPlugin plugin) {
        final MethodChannel methodChannel = new MethodChannel(registrar.getBinaryMessenger(), "org.lh2015.meetingplugin.conf/mediaplayer_method");
        methodChannel.setMethodCallHandler(plugin);
        final EventChannel eventChannel = new EventChannel(registrar.getBinaryMessenger(), "org.lh2015.meetingplugin.conf/mediaplayer_event");
        eventChannel.setStreamHandler(
                new EventChannel.StreamHandler() {
                    @Override
                    public void onListen(Object listener, EventChannel.EventSink eventSink) {
                        mEvents = eventSink;
                    }

                    @Override
                    public void onCancel(Object listener) {
                        mEvents = null;
                    }
                });
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Calls that take several values read them from a map with call.argument. pause,
        // setCurrentPosition and setVolume each take a single bare argument instead.
        switch (call.method) {
            case "openUri":{
                    String uri = call.argument("uri");
                    String username = call.argument("username");
                    String password = call.argument("password");
                // The long-valued arguments go through Helpers.toLong instead of an unboxing cast.
                long caching = Helpers.toLong(call.argument("caching"));
                long timeout = Helpers.toLong(call.argument("timeout"));;
                long interval = Helpers.toLong(call.argument("interval"));

                    // The arguments are read as caching, timeout, interval, but openUri receives
                    // interval before timeout.
                    int retCode = ConfClient.getInstance().confMediaPlayer().openUri(uri,username,password,caching,interval,timeout);
                    result.success(retCode);
                }
                break;
            case "openFile":{
                    String fileName = call.argument("file");
                long interval = Helpers.toLong(call.argument("interval"));;
                    int retCode = ConfClient.getInstance().confMediaPlayer().openFile(fileName,interval);
                    result.success(retCode);
                }
                break;
            case "close" :
                {
                    int retCode = ConfClient.getInstance().confMediaPlayer().close();
                    result.success(retCode);
                }
                break;
            case "pause":{
                    // The bare argument is the pause flag, so a non-boolean argument fails this
                    // cast.
                    boolean bPause = (boolean)call.arguments;
                    int retCode = ConfClient.getInstance().confMediaPlayer().pause(bPause);
                    result.success(retCode);
                }
                break;
            case "getDuration":{
                    long duration = ConfClient.getInstance().confMediaPlayer().getDuration();
                    result.success(duration);
                }
                break;
            case "getCurrentPosition":{
                    long pos = ConfClient.getInstance().confMediaPlayer().getCurrentPosition();
                    result.success(pos);
                }
                break;
            case "setCurrentPosition":
                {
                    long target = Helpers.toLong(call.arguments);
                    // Replies with the long that setCurrentPosition returns, not with the
                    // requested target.
                    long pos = ConfClient.getInstance().confMediaPlayer().setCurrentPosition(target);
                    result.success(pos);
                }
                break;
            case "setVolume":{
                    // The bare argument is the volume as an int, so a non-integer argument fails
                    // this cast.
                    int volume = (int)call.arguments;
                    int retCode = ConfClient.getInstance().confMediaPlayer().setVolume(volume);
                    result.success(retCode);
                }
                break;
            case "getVolume":{
                    int volume = ConfClient.getInstance().confMediaPlayer().getVolume();
                    result.success(volume);
                }
                break;
            default:
                result.notImplemented();
        }
    }


    @Override
    public void onMediaPlayerOpened(int error){
        // Each callback returns early while no Dart listener is attached, so events raised during
        // that time are lost.
        if (mEvents == null)
            return;
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("event","onMediaPlayerOpened");
        map.put("error",error);
        mEvents.success(map);
    };

    ;
    @Override
    public void onMediaPlayerDurationChanged(long duration){
        if (mEvents == null)
            return;
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("event","onMediaPlayerDurationChanged");
        map.put("duration",duration);
        mEvents.success(map);
    };

    ;
    @Override
    public void onMediaPlayerPositionChanged(long pos){
        if (mEvents == null)
            return;
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("event","onMediaPlayerPositionChanged");
        // Position and duration events send a long under the keys pos and duration respectively.
        map.put("pos",pos);
        mEvents.success(map);
    };

    ;
    @Override
    public void onMediaPlayerCompleted(){
        if (mEvents == null)
            return;
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("event","onMediaPlayerCompleted");
        // The completion event carries only the event name, and errors arrive separately through
        // onMediaPlayerError.
        mEvents.success(map);
    };

    ;
    @Override
    public void onMediaPlayerError(int error){
        if (mEvents == null)
            return;
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("event","onMediaPlayerError");
        map.put("error",error);
        mEvents.success(map);
    };
}
