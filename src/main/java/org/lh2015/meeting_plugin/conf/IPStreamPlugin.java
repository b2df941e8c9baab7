/*
 * Lets Flutter add and remove IP stream channels in a conference and receive updates on their
 * state. onMethodCall maps add and remove onto ConfClient.getInstance().confIPStream(), replying
 * with the channel id from add and with null from remove. The added, run-error and completed
 * callbacks are forwarded as event maps through the static sink mEvents. The event channel's
 * stream handler sets that sink on listen and clears it on cancel.
 */
package org.lh2015.meeting_plugin.conf;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import org.lh2015.meeting.conf.api.ConfClient;
import org.lh2015.meeting.conf.api.ConfIPStream;
import org.lh2015.meeting_plugin.Helpers;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class IPStreamPlugin  implements MethodChannel.MethodCallHandler, ConfIPStream.Listener {
    /**
     * One sink is shared by every instance, and events are dropped while it is null.
     */
    private static EventChannel.EventSink mEvents;

    public static void registerWith(FlutterPlugin.FlutterPluginBinding registrar, IPStreamPlugin plugin) {
        final MethodChannel methodChannel = new MethodChannel(registrar.getBinaryMessenger(), "org.lh2015.meetingplugin.conf/ipstream_method");
        methodChannel.setMethodCallHandler(plugin);
        final EventChannel eventChannel = new EventChannel(registrar.getBinaryMessenger(), "org.lh2015.meetingplugin.conf/ipstream_event");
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
        switch (call.method) {
            // This case has no braces, so its locals are scoped to the whole switch. A variable
            // with the same name, such as uri, could not be declared in a later case.
            case "add":
                    String uri = call.argument("uri");
                    String username = call.argument("username");
                    String password = call.argument("password");
                // caching is read through Helpers.toLong rather than an unboxing cast. disable and
                // mic are unboxed directly, so a missing boolean throws here before add is called.
                long caching = Helpers.toLong(call.argument("caching"));
                boolean disable = call.argument("disable");
                boolean mic = call.argument("mic");
                String videoName = call.argument("video");
                String audioname = call.argument("audio");

                int id = ConfClient.getInstance().confIPStream().add(uri,username,password,caching,disable,mic,videoName,audioname);
                // The id returned by add is replied unchanged. remove later takes a channel id as
                // a bare int argument.
                result.success(id);
                break;
            case "remove":{
                    int channelId = (int)call.arguments;
                    ConfClient.getInstance().confIPStream().remove(channelId);
                    // remove's outcome is not passed back, and Dart gets null once the call
                    // returns.
                    result.success(null);
                }
                break;
            default:
                result.notImplemented();
        }
    }


    @Override
    public  void onIPStreamAdded(int channelId,int errorCode){
        if (mEvents == null)
            return;
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("event","onIPStreamAdded");
        // Every event here carries the channel id under id, and error codes, where present, go
        // under error.
        map.put("id",channelId);
        map.put("error",errorCode);
        mEvents.success(map);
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
        mEvents.success(map);
    };
    ;
    @Override
    public void onIPStreamCompleted(int channelId){
        if (mEvents == null)
            return;
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("event","onIPStreamCompleted");
        map.put("id",channelId);
        mEvents.success(map);
    };
}
