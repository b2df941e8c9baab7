/*
 * Bridges a Flutter method channel to the `ConfClient` video API and forwards that API's video
 * listener callbacks to Flutter over an event channel. `registerWith` has to run first: it builds
 * both channels and installs the handler for each. Each incoming method call is dispatched by name
 * in `onMethodCall`. Arguments are read from `call.arguments`, either as a single value or as a
 * map of named values. Results are sent back as primitives, as lists or maps, or, for SDK objects,
 * as Gson JSON strings. The static `mEvents` sink ties the event side together: the stream handler
 * sets it when Flutter listens and clears it on cancel, and both listener callbacks emit only
 * while it is set.
 */
package org.lh2015.meeting_plugin.conf;

import android.util.Size;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lh2015.meeting.conf.api.ConfClient;
import org.lh2015.meeting.conf.api.ConfVideo;
import org.lh2015.meeting.conf.defines.ConfAttendee;
import org.lh2015.meeting.conf.defines.VideoConfig;
import org.lh2015.meeting.conf.defines.VideoDeviceDescriptor;
import org.lh2015.meeting.conf.defines.VideoEncodeLimits;
import org.lh2015.meeting.conf.defines.VideoFormat;
import org.lh2015.qrtc.QRtcClient;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

/**
 * Serves two roles: it answers channel calls through `MethodCallHandler`, and it receives camera
 * and device events through `ConfVideo.Listener`. It keeps no per-call state, so every query goes
 * straight to `ConfClient.getInstance().confVideo()`.
 */
public class VideoPlugin implements MethodChannel.MethodCallHandler, ConfVideo.Listener {
    /**
     * Static, so every instance shares the single sink from the most recent `onListen`. It is null
     * before anyone listens and again after `onCancel`, and the listener callbacks check for null
     * before sending.
     */
    private static EventChannel.EventSink mEvents;

    /**
     * Both channels are created on the binding's binary messenger. The channel name strings must
     * match the ones the Flutter side opens, or calls and events never arrive.
     */
    public static void registerWith(FlutterPlugin.FlutterPluginBinding registrar, VideoPlugin instance) {
        final MethodChannel methodChannel = new MethodChannel(registrar.getBinaryMessenger(),
                "org.lh2015.meetingplugin.conf/video_method");
        methodChannel.setMethodCallHandler(instance);
        EventChannel eventChannel = new EventChannel(registrar.getBinaryMessenger(), "org.lh2015.meetingplugin.conf/video_event");
        // The stream handler only stores or clears the sink. It ignores the `arguments` value
        // passed in `onListen` and `onCancel`.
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
        // Dispatches on the method name. Every recognised case calls `result` exactly once, and
        // names not listed fall through to `notImplemented`.
        final String method = call.method;
        switch (method){
            case "getVideoEncodeLimits":
                // Gson turns the limits object into a JSON string, so the Dart side has to decode
                // it. A null limits object serializes to the text "null".
                result.success(new Gson().toJson(ConfClient.getInstance().confVideo().getVideoEncodeLimits()));
                break;
            case "getVideoEncodeSizes":{
                String format = call.argument("format");
                // `call.argument` returns a boxed `Integer`, and assigning it to an `int` unboxes
                // it. A missing "type" key therefore throws `NullPointerException`. The same holds
                // for every named int, double or boolean argument read this way below.
                int type = call.argument("type");

                // The format arrives as a JSON string and is rebuilt into a `VideoFormat` with
                // Gson. Its field names must match the JSON keys, or those fields stay at their
                // defaults.
                VideoFormat _format = new Gson().fromJson(format, VideoFormat.class);

                Size[] sizes = ConfClient.getInstance().confVideo().getVideoEncodeSizes(type, _format);

                // `Size` is not a type the standard channel codec can send, so each entry becomes
                // a map with "width" and "height". A 1280x720 size, for example, becomes {width:
                // 1280, height: 720}.
                List<HashMap<String, Object>> ret = new ArrayList<>();
                for (Size size : sizes){
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("width", size.getWidth());
                    data.put("height", size.getHeight());
                    ret.add(data);
                }
                result.success(ret);
                break;
            }
            case "setVideoEncodeSize":{
                int id = call.argument("id");
                int width = call.argument("width");
                int height = call.argument("height");
                result.success(ConfClient.getInstance().confVideo().setVideoEncodeSize(id, width, height));
                break;
            }
            case "setVideoEncodeFrameRate":{
                int id = call.argument("id");
                int rate = call.argument("fps");
                result.success(ConfClient.getInstance().confVideo().setVideoEncodeFrameRate(id, rate));
                break;
            }
            case "setVideoEncodeScale":{
                int id = call.argument("id");
                // A Dart double arrives as a `Double`. If the caller passes an integer literal
                // instead, it arrives as an `Integer` and the unboxing here throws
                // `ClassCastException`.
                double scale = call.argument("scale");
                result.success(ConfClient.getInstance().confVideo().setVideoEncodeScale(id, scale));
                break;
            }
            case "setVideoEncodeQuality":{
                int id = call.argument("id");
                int quality = call.argument("quality");
                result.success(ConfClient.getInstance().confVideo().setVideoEncodeQuality(id, quality));
                break;
            }
            case "setEncodeRCMode":{
                // The bare argument must be an Integer. The cast unboxes, so null throws
                // NullPointerException and another type throws ClassCastException. The same holds
                // for every bare cast of call.arguments below.
                int mode = (int)call.arguments;
                ConfClient.getInstance().confVideo().setEncodeRCMode(mode);
                result.success(null);
                break;
            }
            case "getEncodeRCMode":{
                int mode = ConfClient.getInstance().confVideo().getEncodeRCMode();
                result.success(mode);
                break;
            }
            case "getVideoDeviceDescriptors":{
                VideoDeviceDescriptor[] descriptors = ConfClient.getInstance().confVideo().getVideoDeviceDescriptors();

                // Unlike the size lists, each descriptor is sent as its own JSON string, so the
                // result is a list of strings.
                List<Object> ret = new ArrayList<>();
                for (VideoDeviceDescriptor d : descriptors){
                    ret.add(new Gson().toJson(d));
                }

                result.success(ret);
                break;
            }
            case "getVideoDeviceDescriptor":{
                int deviceId = (int)call.arguments;
                VideoDeviceDescriptor d = ConfClient.getInstance().confVideo().getVideoDeviceDescriptor(deviceId);

                result.success(new Gson().toJson(d));

                break;
            }
            case "setDegradationPreference":{
                int preference = (int)call.arguments;
                ConfClient.getInstance().confVideo().setDegradationPreference(preference);
                result.success(null);
                break;
            }
            case "getDegradationPreference":{
                int preference = ConfClient.getInstance().confVideo().getDegradationPreference();
                result.success(preference);
                break;
            }
            case "setQualityScale":{
                // The channel delivers a `Double`, which is narrowed to the `float` the SDK setter
                // takes.
                double scale = (double)call.arguments;
                ConfClient.getInstance().confVideo().setQualityScale((float) scale);
                result.success(null);
                break;
            }
            case "getQualityScale":{
                float scale = ConfClient.getInstance().confVideo().getQualityScale();
                // Widened back to `double` so the getter returns the same numeric type the setter
                // receives.
                result.success((double)scale);
                break;
            }
            case "getBackCameraFormats":{
                VideoFormat[] formats = ConfClient.getInstance().confVideo().getBackFacingCameraFormats();

                List<Object> ret = new ArrayList<>();
                for (VideoFormat format : formats){
                    ret.add(new Gson().toJson(format));
                }
                result.success(ret);
                break;
            }
            case "getFrontCameraFormats":{
                VideoFormat[] formats = ConfClient.getInstance().confVideo().getFrontFacingCameraFormats();

                List<Object> ret = new ArrayList<>();
                for (VideoFormat format : formats){
                    ret.add(new Gson().toJson(format));
                }
                result.success(ret);
                break;
            }
            // Collects front and back camera formats, encode limits and candidate encode sizes in
            // one round trip. Each piece is added to the map only when it is non-null.
            case "getInitParams":{
                VideoFormat[] frontFormats = ConfClient.getInstance().confVideo().getFrontFacingCameraFormats();
                VideoFormat[] backFormats = ConfClient.getInstance().confVideo().getBackFacingCameraFormats();
                VideoEncodeLimits limits = ConfClient.getInstance().confVideo().getVideoEncodeLimits();

                // Use the larger end format of either camera to derive the encode sizes
                VideoFormat format = null;
                // Only the first and last entries are compared, by pixel area, and the `<=` makes
                // a tie pick the last one. For example, with front formats running from 640x480
                // (307200) to 1920x1080 (2073600), the last is chosen.
                if (frontFormats != null && frontFormats.length > 0){
                    format = frontFormats[0];
                    VideoFormat last = frontFormats[frontFormats.length-1];
                    if (format.getWidth()*format.getHeight() <=  last.getWidth()*last.getHeight()){
                        format = last;
                    }
                }
                // The back camera's larger end format replaces the front choice only when its area
                // is strictly greater. A back 1280x720 (921600) against a front 1920x1080
                // (2073600) therefore keeps the front format, and equal areas keep front as well.
                if (backFormats != null && backFormats.length > 0){
                    VideoFormat bFormat = backFormats[0];
                    VideoFormat bLast = backFormats[backFormats.length-1];
                    if (bFormat.getWidth()*bFormat.getHeight() <=  bLast.getWidth()*bLast.getHeight()){
                        bFormat = bLast;
                    }
                    if (format == null){
                        format = bFormat;
                    }else if (bFormat.getWidth()*bFormat.getHeight() > format.getWidth()*format.getHeight()){
                        format = bFormat;
                    }
                }

                // Stays null when neither camera reports any format, and then the "sizes" key is
                // left out of the result.
                Size[] sizes = null;
                if (format != null){
                    // Encode sizes are asked for with type 0 and the chosen largest format, the
                    // same call that "getVideoEncodeSizes" makes with a caller-supplied type.
                    sizes = ConfClient.getInstance().confVideo().getVideoEncodeSizes(0, format);
                }

                HashMap<String, Object> ret = new HashMap<>();
                // A non-null but empty array still yields a "front" key holding an empty list.
                // Only a null array omits the key, and "back" behaves the same way.
                if (frontFormats != null){
                    List<Object> data = new ArrayList<>();
                    for (VideoFormat one:frontFormats){
                        data.add(new Gson().toJson(one));
                    }
                    ret.put("front", data);
                }
                if (backFormats != null){
                    List<Object> data = new ArrayList<>();
                    for (VideoFormat one:backFormats){
                        data.add(new Gson().toJson(one));
                    }
                    ret.put("back", data);
                }
                if (sizes != null){
                    List<Map<String, Object>> data = new ArrayList<>();
                    for (Size one:sizes){
                        HashMap<String, Object> d = new HashMap<>();
                        d.put("width",one.getWidth());
                        d.put("height", one.getHeight());

                        data.add(d);
                    }
                    ret.put("sizes", data);
                }
                // Here a null limits object drops the "limits" key. "getVideoEncodeLimits", by
                // contrast, returns the string "null".
                if (limits != null){
                    ret.put("limits", new Gson().toJson(limits));
                }

                result.success(ret);
                break;
            }
            case "getLocalVideoShowName":{
                int windowId = (int)call.arguments;
                String ret = ConfClient.getInstance().confVideo().getLocalVideoShowName(windowId);
                result.success(ret);
                break;
            }
            case "getRemoteVideoShowName":{
                String account = call.argument("account");
                int windowId = call.argument("id");
                String ret = ConfClient.getInstance().confVideo().getRemoteVideoShowName(account, windowId);
                result.success(ret);
                break;
            }
            case "setVideoConfigWithGuid":{
                String guid = call.argument("guid");
                String config = call.argument("config");
                // The config is sent as JSON and parsed with Gson before being applied to the
                // device that matches the guid.
                VideoConfig _config = new Gson().fromJson(config, VideoConfig.class);
                result.success(ConfClient.getInstance().confVideo().setVideoConfigWithGuid(guid, _config));
                break;
            }
            case "getVideoConfigWithGuid":{
                String guid = (String)call.arguments;
                VideoConfig config = ConfClient.getInstance().confVideo().getVideoConfigWithGuid(guid);
                // The config goes back as a JSON string, mirroring the JSON the setter accepts.
                result.success(new Gson().toJson(config));
                break;
            }
            case "getDeviceIdWithGuid":{
                String guid = (String)call.arguments;
                int deviceId = ConfClient.getInstance().confVideo().getDeviceIdWithGuid(guid);
                result.success(deviceId);
                break;
            }
            case "setVideoConfig":{
                int deviceId = call.argument("id");
                String config = call.argument("config");
                VideoConfig _config = new Gson().fromJson(config, VideoConfig.class);
                result.success(ConfClient.getInstance().confVideo().setVideoConfig(deviceId, _config));
                break;
            }
            case "getVideoConfig":{
                int deviceId = (int)call.arguments;
                VideoConfig config = ConfClient.getInstance().confVideo().getVideoConfig(deviceId);
                result.success(new Gson().toJson(config));
                break;
            }
            case "enableCodecForceSwAcceleration":{
                boolean enable = (boolean)call.arguments;
                QRtcClient.forceVideoCodecSwAcceleration(enable);
                result.success(null);
                break;
            }
            case "frontFacingCameraIsActive":{
                result.success(ConfClient.getInstance().confVideo().frontFacingCameraIsActive());
                break;
            }
            // Takes the wanted facing as a boolean, with true for front, and switches only when
            // the active camera differs. Asking for the facing that is already active does
            // nothing. The switch result is discarded and the call always answers null.
            case "preferenceCamera":{
                boolean front = (boolean)call.arguments;
                boolean isFront = ConfClient.getInstance().confVideo().frontFacingCameraIsActive();
                if (front != isFront){
                    ConfClient.getInstance().confVideo().switchCamera();
                }
                result.success(null);
                break;
            }
            case "switchCamera":{
                // Unlike "preferenceCamera", this case toggles unconditionally and returns
                // whatever `switchCamera` reports.
                result.success(ConfClient.getInstance().confVideo().switchCamera());
                break;
            }
            case "getSVCBitStreamReceiveType":{
                result.success(ConfClient.getInstance().confVideo().getSVCBitStreamReceiveType());
                break;
            }
            case "setSVCBitStreamReceiveType":{
                int type = (int)call.arguments;
                ConfClient.getInstance().confVideo().setSVCBitStreamReceiveType(type);
                result.success(null);
                break;
            }
            case "isSVCEncode":{
                result.success(ConfClient.getInstance().confVideo().isEnableSVCEncode());
                break;
            }
            case "enableSVCEncode":{
                boolean enable = (boolean)call.arguments;
                ConfClient.getInstance().confVideo().enableSVCEncode(enable);
                result.success(null);
                break;
            }
            case "enablePreviewActivityDetection":{
                boolean enable = (boolean)call.arguments;
                ConfClient.getInstance().confVideo().EnablePreviewActivityDetection(enable);
                result.success(null);
                break;
            }
            case "isPreviewActivityDetection":{
                result.success(ConfClient.getInstance().confVideo().isPreviewActivityDetection());
                break;
            }
            case "isDebounceRender":{
                result.success(ConfClient.getInstance().confVideo().isDebounceRender());
                break;
            }
            case "enableDebounceRender":{
                boolean enable = (boolean)call.arguments;
                ConfClient.getInstance().confVideo().enableDebounceRender(enable);
                result.success(null);
                break;
            }
            case "getRemotePreviewState":{
                String account = call.argument("account");
                int windowId = call.argument("id");
                result.success(ConfClient.getInstance().confVideo().getRemotePreviewState(account, windowId));
                break;
            }
            case "enableRemotePreview":{
                String account = call.argument("account");
                int windowId = call.argument("id");
                // The "enable" value is unboxed to a primitive, so it must be a non-null boolean.
                boolean enable = call.argument("enable");
                result.success(ConfClient.getInstance().confVideo().enableRemotePreview(account, windowId, enable));
                break;
            }
            default:
                result.notImplemented();
                break;
        }
    }

    /**
     * Sends a camera switch to Flutter as a map tagged "onSwitchCamera". The event is silently
     * dropped when no listener is attached or when no self attendee is available.
     */
    @Override
    public void onSwitchCamera(int oldType, int newType, boolean isFront) {
        if (mEvents == null){
            return;
        }
        // The payload carries the self attendee's `getPBuffer()` value under "self", so nothing
        // can be sent without an attendee.
        ConfAttendee attendee = ConfClient.getInstance().confBase().getSelfAttendee();
        if (attendee == null){
            return;
        }
        HashMap<String, Object> ret = new HashMap<>();
        ret.put("event", "onSwitchCamera");
        ret.put("old", oldType);
        ret.put("new", newType);
        ret.put("front", isFront);
        ret.put("self",attendee.getPBuffer());

        mEvents.success(ret);
    }

    @Override
    public void onVideoDeviceChanged(int deviceId, boolean added, int count, int oldDevice, int newDevice) {
        if (mEvents == null){
            return;
        }
        ConfAttendee attendee = ConfClient.getInstance().confBase().getSelfAttendee();
        if (attendee == null){
            return;
        }
        HashMap<String, Object> ret = new HashMap<>();
        ret.put("event", "onVideoDeviceChanged");
        ret.put("id", deviceId);
        ret.put("added", added);
        // The count parameter is published under the key "numbers", and Flutter listeners must
        // read it by that name.
        ret.put("numbers", count);
        ret.put("old", oldDevice);
        ret.put("new", newDevice);
        ret.put("self",attendee.getPBuffer());

        mEvents.success(ret);
    }
}
