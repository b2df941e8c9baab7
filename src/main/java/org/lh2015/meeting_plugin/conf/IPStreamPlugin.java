package org.lh2015.meeting_plugin.conf;

import f1.EventChannel;
import f1.MethodCall;
import f1.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import org.lh2015.meeting.conf.api.ConfClient;
import org.lh2015.meeting.conf.api.ConfIPStream;
import org.lh2015.meeting_plugin.Helpers;

import w0.PluginRegistry;

/**
 * Bridges ConfClient's IP stream channels to Flutter over ipstream_method and ipstream_event.
 * Events are keyed by channel id under "id".
 */
public class IPStreamPlugin  implements MethodChannel.MethodCallHandler, ConfIPStream.Listener {
    /**
     * This is static and shared by all instances. It is null between onCancel and the next
     * onListen, and events raised then are dropped.
     */
    private static EventChannel.EventSink mEvents;

    public static void registerWith(PluginRegistry.Registrar registrar, IPStreamPlugin plugin) {
        final MethodChannel methodChannel = new MethodChannel(registrar.binaryMessenger(), "org.lh2015.meetingplugin.conf/ipstream_method");
        methodChannel.setHandler(plugin);
        final EventChannel eventChannel = new EventChannel(registrar.binaryMessenger(), "org.lh2015.meetingplugin.conf/ipstream_event");
        eventChannel.setHandler(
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
        switch (call.method) {
            case "add":
                    Integer id;
                    String uri = call.argument("uri");
                    String username = call.argument("username");
                    String password = call.argument("password");
                // A (long) cast throws ClassCastException on a boxed Integer, so caching goes
                // through Helpers.toLong instead.
                long caching = Helpers.toLong(call.argument("caching"));
                // Unboxing into boolean throws if disable or mic is missing from the call.
                boolean disable = call.argument("disable");
                boolean mic = (boolean)call.argument("mic");
                String videoName = (String)call.argument("video");
                String audioname = (String)call.argument("audio");

                // Replies with whatever add returns. The stream's own start result is reported
                // later by onIPStreamAdded with an error code.
                id = ConfClient.getInstance().confIPStream().add(uri,username,password,caching,disable,mic,videoName,audioname);
                result.reply(id);
                break;
            case "remove":{
                    int channelId = (int)call.arguments;
                    ConfClient.getInstance().confIPStream().remove(channelId);
                    // remove's outcome is not forwarded, so the caller only learns that the call
                    // finished.
                    result.reply(null);
                }
                break;
            default:
                result.unhandled();
        }
    }


    @Override
    public  void onIPStreamAdded(int channelId,int errorCode){
        if (mEvents == null)
            return;
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("event","onIPStreamAdded");
        map.put("id",channelId);
        map.put("error",errorCode);
        mEvents.send(map);
    };

    ;
    @Override
    public void onIPStreamRunError(int channelId,int errorcode){
        if (mEvents == null)
            return;
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("event","onIPStreamRunError");
        map.put("id",channelId);
        map.put("error",errorcode);
        mEvents.send(map);
    };
    ;
    @Override
    public void onIPStreamCompleted(int channelId){
        if (mEvents == null)
            return;
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("event","onIPStreamCompleted");
        map.put("id",channelId);
        mEvents.send(map);
    };
}
