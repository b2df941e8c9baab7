/*
 * Bridges a conference data-server monitor to Flutter over a method channel and an event channel.
 * Dart calls arrive in onMethodCall, which reads the arguments, calls the monitor obtained from
 * ConfClient.getInstance() and replies through Result, sending DataServerInfo and PingResult
 * objects as Gson JSON strings. Monitor callbacks arrive through the Listener methods, and each
 * builds a map tagged with an event name and pushes it to the sink held in the static mEvents.
 * registerWith must run first so that both channels exist, and events are delivered only while a
 * Dart listener is subscribed.
 */
package org.lh2015.meeting_plugin.conf;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lh2015.meeting.conf.api.ConfClient;
import org.lh2015.meeting.conf.api.ConfDataServerMonitor;
import org.lh2015.meeting.conf.defines.DataServerInfo;
import org.lh2015.meeting.conf.defines.PingResult;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class DataServerMonitorPlugin  implements MethodChannel.MethodCallHandler, ConfDataServerMonitor.Listener {
    /**
     * Static, so one sink is shared by every instance of this class. onListen sets it, onCancel
     * clears it, and every callback checks it before sending.
     */
    private static EventChannel.EventSink mEvents;

    /**
     * Makes the given plugin the handler of the method channel and installs a stream handler whose
     * only job is to store or clear the event sink.
     */
    public static void registerWith(FlutterPlugin.FlutterPluginBinding registrar, DataServerMonitorPlugin plugin) {
        final MethodChannel methodChannel = new MethodChannel(registrar.getBinaryMessenger(), "org.lh2015.meetingplugin.conf/monitor_method");
        methodChannel.setMethodCallHandler(plugin);
        final EventChannel eventChannel = new EventChannel(registrar.getBinaryMessenger(), "org.lh2015.meetingplugin.conf/monitor_event");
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
        // Each case that completes replies once through result, and a method name not listed here
        // falls through to notImplemented.
        switch (call.method) {
            case "pingDataServer":{
                    String addr = call.argument("address");
                    // These values unbox, so a missing or non-integer argument throws before the
                    // ping is started.
                    int port = call.argument("port");
                    int timeout = call.argument("delay");
                    int context = call.argument("context");
                    boolean udpMode = call.argument("udp");
                    // The ping id is replied as is. Dart later passes an id back to
                    // stopPingDataServer, and onPingResult carries a pingId under the key id.
                    int pingId = ConfClient.getInstance().confDataServerMonitor().pingDataServer(addr,port,timeout,udpMode,context);
                    result.success(pingId);
                }
                break;
            case "stopPingDataServer" : {
                // The id comes as the bare call argument, not inside a map, so a non-integer
                // argument fails this cast.
                int pingId = (int)call.arguments;
                int retCode = ConfClient.getInstance().confDataServerMonitor().stopPingDataServer(pingId);
                result.success(retCode);
            }
                break;
            case "getDataServers" :{
                DataServerInfo[] serverInfos = ConfClient.getInstance().confDataServerMonitor().getDataServers();
                List<String> list = new ArrayList<String>();
                // Each server becomes its own JSON string, so Dart receives a list of strings
                // rather than nested maps.
                for (DataServerInfo info: serverInfos)
                    list.add(new Gson().toJson(info));
                result.success(list);
            }
                break;
            case "getCurConnectDataServer":{
                // The bare argument is the index passed to getCurrentConnectDataServer. A null
                // server is replied as null rather than as an error.
                int idx = (int)call.arguments;
                DataServerInfo serverInfo  = ConfClient.getInstance().confDataServerMonitor().getCurrentConnectDataServer(idx);
                String ret = serverInfo != null ? new Gson().toJson(serverInfo) : null;
                result.success(ret);
            }
            break;
            case "switchDataServer" : {
                int module = call.argument("module");
                String  strJsonInfo = call.argument("server");
                // Expects the JSON form that getDataServers replies with, since both sides go
                // through Gson.
                DataServerInfo serverInfo = new Gson().fromJson(strJsonInfo,DataServerInfo.class);
                int retCode =  ConfClient.getInstance().confDataServerMonitor().switchDataServer(module,serverInfo);
                result.success(retCode);
            }
            break;
            case "getDataServerAndCurConnections" : {
                Gson jsonConverter = new Gson();

                DataServerInfo[] serverInfos = ConfClient.getInstance().confDataServerMonitor().getDataServers();
                List<String> servers = new ArrayList<String>();
                for (DataServerInfo info: serverInfos)
                    servers.add(jsonConverter.toJson(info));


                // Queries indexes 0 to 3 in turn. Null results are skipped below, so connections
                // can hold fewer than four entries and their positions need not match the indexes.
                // For example, with index 1 null and the others set, position 1 holds index 2's
                // server.
                DataServerInfo croomInfo = ConfClient.getInstance().confDataServerMonitor().getCurrentConnectDataServer(0);
                DataServerInfo cuserInfo = ConfClient.getInstance().confDataServerMonitor().getCurrentConnectDataServer(1);
                DataServerInfo cmediaInfo = ConfClient.getInstance().confDataServerMonitor().getCurrentConnectDataServer(2);
                DataServerInfo cmsgInfo = ConfClient.getInstance().confDataServerMonitor().getCurrentConnectDataServer(3);
                List<String> connections = new ArrayList<String>();
                if( croomInfo != null) connections.add(jsonConverter.toJson(croomInfo));
                if( cuserInfo != null) connections.add(jsonConverter.toJson(cuserInfo));
                if( cmediaInfo != null) connections.add(jsonConverter.toJson(cmediaInfo));
                if( cmsgInfo != null) connections.add(jsonConverter.toJson(cmsgInfo));

                // Replies with one map that holds both lists under the keys servers and
                // connections.
                Map<String,Object> map = new HashMap<String,Object>();

                map.put("servers", servers);
                map.put("connections",connections);
                result.success(map);

            }
            break;
            default:
                result.notImplemented();
        }
    }


    @Override
    public void onPingResult(int pingId, PingResult pingResult, long context,int errorCode){
        // Events raised while no Dart listener is attached are dropped, not queued.
        if (mEvents == null)
            return;
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("event","onPingResult");
        map.put("id",pingId);
        map.put("error",errorCode);
        // The long context is narrowed to int, which keeps only its low 32 bits, so 4294967297
        // arrives in Dart as 1.
        map.put("context",(int)context);
        map.put("result",new Gson().toJson(pingResult));
        mEvents.success(map);
    };

    @Override
    public void onDataServerChanged(){
        if (mEvents == null)
            return;
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("event","onDataServerChanged");
        mEvents.success(map);
    };
    @Override
    public void onDataServerConnected(int dataServer, int module, String remoteAddr, int remotePort){
        if (mEvents == null)
            return;
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("event","onDataServerConnected");
        // Dart must match these fixed keys: dataServer goes under id and module goes under
        // endpoint.
        map.put("id",dataServer);
        map.put("endpoint",module);
        map.put("address",remoteAddr);
        map.put("port",remotePort);
        mEvents.success(map);
    };
    @Override
    public void onDataServerAttendeeChanged(int module,int attendees,int pmlServer){
        if (mEvents == null)
            return;
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("event","onDataServerAttendeeChanged");
        // Here module is sent as id, attendees as endpoint and pmlServer as number. The same key
        // names therefore carry different values depending on the event type.
        map.put("id",module);
        map.put("endpoint",attendees);
        map.put("number",pmlServer);
        mEvents.success(map);
    };
}
