package org.lh2015.meeting_plugin.conf;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.lh2015.meeting.conf.api.ConfClient;
import org.lh2015.qrtc.QRtcClient;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

/**
 * Method-only bridge for screen sharing. It registers no event channel.
 */
public class ScreenSharePlugin implements MethodChannel.MethodCallHandler {

    public static void registerWith(FlutterPlugin.FlutterPluginBinding binding, ScreenSharePlugin instance) {
        final MethodChannel channel = new MethodChannel(
                binding.getBinaryMessenger(),
                "org.lh2015.meetingplugin.conf/screen_method");

        channel.setMethodCallHandler(instance);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "requestRenderData": {
                // "sharer" is the account whose screen render data is requested.
                String account = call.argument("sharer");
                int delay = call.argument("delay");
                ConfClient.getInstance().confScreenShare().requestRenderData(account, delay);
                result.success(null);
                break;
            }
            case "setEncodeQuality": {
                // The argument is a bare int, not a map.
                int quality = (int) call.arguments;
                ConfClient.getInstance().confScreenShare().setEncodeQuality(quality);
                result.success(null);
                break;
            }
            case "setCaptureFormat": {
                int width = call.argument("width");
                int height = call.argument("height");
                // This goes straight to the static QRtcClient setting rather than through
                // ConfClient.
                QRtcClient.setScreenCaptureFormat(width, height);
                result.success(null);
                break;
            }
            default:
                result.notImplemented();
                break;
        }
    }
}
