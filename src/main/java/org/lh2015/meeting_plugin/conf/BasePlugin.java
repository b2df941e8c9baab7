/*
 * Routes calls arriving on the "conf/base" method channel to the conference library's base object,
 * taken from the ConfClient singleton, and answers Dart with each result. Arguments arrive either
 * as one raw value in call.arguments or as named entries read with call.argument. Init options and
 * performance data cross the channel as Gson JSON strings. Attendee, state, attribute and monitor
 * objects are returned as whatever their getPBuffer yields. Init and terminate also start and stop
 * the whiteboard plugin, reached through the owning MeetingPlugin, so both follow one lifecycle.
 */
package org.lh2015.meeting_plugin.conf;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.lh2015.meeting.conf.api.ConfBase;
import org.lh2015.meeting.conf.api.ConfClient;
import org.lh2015.meeting.conf.defines.ConfAttendee;
import org.lh2015.meeting.conf.defines.ConfFlowStatistics;
import org.lh2015.meeting.conf.defines.ConfRemoteMonitor;
import org.lh2015.meeting.conf.defines.InitOptions;
import org.lh2015.meeting.conf.defines.PerMonitor;
import org.lh2015.meeting_plugin.MeetingPlugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

/**
 * Handles one method channel and holds only the owning plugin, which it needs to reach the
 * whiteboard plugin.
 */
public class BasePlugin implements MethodChannel.MethodCallHandler {
    private final MeetingPlugin mMeetingPlugin;
    public BasePlugin(MeetingPlugin meetingPlugin) {
        mMeetingPlugin = meetingPlugin;
    }
    /**
     * The channel name given here is the key the Dart side must use; the given instance receives
     * every call on it.
     */
    public static void registerWith(FlutterPlugin.FlutterPluginBinding flutterPluginBinding, BasePlugin instance) {
        final MethodChannel channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "org.lh2015.meetingplugin.conf/base");
        channel.setMethodCallHandler(instance);
    }
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String method = call.method;
        switch (method) {
            case "init": {
                String jsonStr = (String) call.arguments;
                Gson converter = new Gson();
                // The argument is a JSON string that Gson decodes into InitOptions before it is
                // passed on unchanged.
                InitOptions options = converter.fromJson(jsonStr, InitOptions.class);
                boolean rc = ConfClient.getInstance().confBase().initWithOptions(options);
                // The whiteboard is started only after the base init reports success, so a failed
                // init leaves it untouched; Dart receives the same boolean either way.
                if(rc){
                    mMeetingPlugin.getWhiteboardPlugin().init();
                }
                result.success(rc);
                break;
            }
            case "terminate": {
                // Teardown runs in the reverse order of init: whiteboard first, then the base
                // object.
                mMeetingPlugin.getWhiteboardPlugin().terminate();
                ConfClient.getInstance().confBase().terminate();
                result.success(null);
                break;
            }
            case "getPerfMon": {
                PerMonitor value = ConfClient.getInstance().confBase().getPerfMon();
                Gson converter = new Gson();
                // Serialised with Gson, so Dart receives a JSON string rather than a map.
                String jsonStr = converter.toJson(value);

                result.success(jsonStr);
                break;
            }
            case "getPackageVersion": {
                // A static call, so it needs no ConfClient instance.
                String value = ConfBase.getPackageVersion();
                result.success(value);
                break;
            }
            case "enableProbeTTL": {
                // The cast unboxes a Boolean, so a null argument throws NullPointerException and a
                // non-boolean one throws ClassCastException.
                boolean value = (boolean) call.arguments;
                ConfClient.getInstance().confBase().enableProbeTTL(value);
                result.success(null);
                break;
            }
            case "getTTLToAccessServer": {
                result.success(ConfClient.getInstance().confBase().getTTLToAccessServer());
                break;
            }
            case "getSelfAttendee": {
                ConfAttendee value = ConfClient.getInstance().confBase().getSelfAttendee();
                result.success(value.getPBuffer());
                break;
            }
            case "getAttendee": {
                String account = (String) call.arguments;
                ConfAttendee attendee = ConfClient.getInstance().confBase().getAttendee(account);
                // An unknown account gives null here, and Dart then receives null. The early
                // return stops the second success call, because a Result may be answered only
                // once.
                if (attendee != null) {
                    result.success(attendee.getPBuffer());
                    return;
                }
                result.success(null);
                break;
            }
            case "getConfRunState": {
                result.success(ConfClient.getInstance().confBase().getConfRunState().getPBuffer());
                break;
            }
            case "getConfEntryState": {
                result.success(ConfClient.getInstance().confBase().getConfEntryState());
                break;
            }
            case "getConfSyncState": {
                result.success(ConfClient.getInstance().confBase().getConfSyncState().getPBuffer());
                break;
            }
            case "getConfStartupOptions": {
                result.success(ConfClient.getInstance().confBase().getConfStartupOptions().getPBuffer());
                break;
            }
            case "getScreenCopyFps": {
                int value = ConfClient.getInstance().confBase().getScreenCopyFps();
                result.success(value);
                break;
            }
            case "setScreenCopyFps": {
                // The argument must arrive as an Integer; it is unboxed and passed on without any
                // range check.
                int value = (int) call.arguments;
                ConfClient.getInstance().confBase().setScreenCopyFps(value);
                result.success(null);
                break;
            }
            case "isUseTcp": {
                boolean value = ConfClient.getInstance().confBase().isUseTcp();
                result.success(value);
                break;
            }
            case "getOSVersion": {
                String value = ConfBase.getOSVersion();
                result.success(value);
                break;
            }
            case "isNetOnline": {
                boolean value = ConfClient.getInstance().confBase().isNetOnline();
                result.success(value);
                break;
            }
            case "getConfAttribute": {
                result.success(ConfClient.getInstance().confBase().getConfAttribute().getPBuffer());
                break;
            }
            case "setBoxName": {
                String value = (String) call.arguments;
                ConfClient.getInstance().confBase().setBoxName(value);
                result.success(null);
                break;
            }
            case "setStationCaptionPictureFile": {
                String value = (String) call.arguments;
                // The native call signals success with 0, so 0 becomes true and any other code,
                // for example -1, becomes false.
                boolean rc = ConfClient.getInstance().confBase().setStationCaptionImage(value) ==0 ? true:false;
                result.success(rc);
                break;
            }
            case "setStationCaptionSetting": {
                // Named arguments come from a map, and each is unboxed to int, so a missing key
                // throws NullPointerException before any setting is applied.
                int flags = call.argument("flags");
                int pos = call.argument("pos");
                int offsetx = call.argument("offsetx");
                int offsety = call.argument("offsety");
                int ratio = call.argument("ratio");
                ConfClient.getInstance().confBase().setStationCaptionSetting(flags, pos, offsetx, offsety, ratio);
                result.success(null);
                break;
            }
            case "getMonitorData": {
                ConfRemoteMonitor value = ConfClient.getInstance().confBase().getMonitorData();
                result.success(value.getPBuffer());
                break;
            }
            case "getNetworkFlow": {
                ConfFlowStatistics value = ConfClient.getInstance().confBase().getNetworkFlow();
                result.success(value.getPBuffer());
                break;
            }
            case "getMonitorDataAndNetworkFlow": {
                // Both snapshots are taken in one call, so Dart gets them together under the keys
                // "data" and "flow".
                ConfRemoteMonitor valueData = ConfClient.getInstance().confBase().getMonitorData();
                ConfFlowStatistics valueFlow = ConfClient.getInstance().confBase().getNetworkFlow();
                Map<String, Object> map = new HashMap<>();
                map.put("data", valueData.getPBuffer());
                map.put("flow", valueFlow.getPBuffer());
                result.success(map);
                break;
            }
            case "addFileVirtualCamera": {
                String file = call.argument("file");
                String desc = call.argument("desc");
                // File path and description are named arguments; the library's boolean is returned
                // unchanged.
                boolean rc = ConfClient.getInstance().confBase().addFileVirtualCamera(file, desc);
                result.success(rc);
                break;
            }
            case "removeFileVirtualCamera": {
                String file = (String) call.arguments;
                ConfClient.getInstance().confBase().removeFileVirtualCamera(file);
                result.success(null);
                break;
            }
            case "initVideoDeviceName": {
                // Guid and name come as named arguments and are forwarded unchanged; the two cases
                // that follow take a bare guid string instead.
                String guid = call.argument("guid");
                String name = call.argument("name");
                ConfClient.getInstance().confBase().initVideoDeviceNameBeforeInit(guid, name);
                result.success(null);
                break;
            }
            case "initVideoShowName": {
                String guid = call.argument("guid");
                String name = call.argument("name");
                ConfClient.getInstance().confBase().initVideoShowNameBeforeInit(guid, name);
                result.success(null);
                break;
            }
            case "initMainVideoDevice": {
                String guid = (String) call.arguments;
                ConfClient.getInstance().confBase().initMainVideoDeviceBeforeInit(guid);
                result.success(null);
                break;
            }
            case "initRemovedVideoDevice": {
                String guid = (String) call.arguments;
                ConfClient.getInstance().confBase().initRemoveVideoDeviceBeforeInit(guid);
                result.success(null);
                break;
            }
            case "initDisableVideoDevice": {
                String guid = (String) call.arguments;
                ConfClient.getInstance().confBase().initDisableVideoDeviceBeforeInit(guid);
                result.success(null);
                break;
            }
            default:
                // Unmatched method names answer notImplemented, which the Dart side sees as a
                // MissingPluginException.
                result.notImplemented();
        }
    }
}
