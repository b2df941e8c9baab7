/*
 * Bridges a Flutter method channel and platform-view factory to the QRtc client. "start" and
 * "stop" create and close one client, "startCapture" and "stopCapture" own one native capture
 * source handle, and "addPreviewer" and "removePreviewer" attach or detach a per-view renderer on
 * that source. Flutter creates views through create, which records each one in videoViewMap under
 * its view id, and the dispose listener removes it. create passes the current rtcClient to each
 * view, which builds its viewer from it, so "start" needs to run first. addPreviewer succeeds only
 * once a view exists and capture is running, and zero in the handle fields means none.
 */
package org.lh2015.meeting_plugin.rtc;

import android.content.Context;
import android.util.Log;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;

import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.HashMap;
import java.util.Map;

import org.lh2015.meeting.conf.defines.VideoFormat;
import org.lh2015.qrtc.QRtcClient;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class RtcPlugin extends PlatformViewFactory implements MethodChannel.MethodCallHandler {
    private static final String TAG = "RtcPlugin";

    private QRtcClient rtcClient;
    /**
     * Native handle of the capture source. 0 means there is no source, and the capture and
     * previewer methods check it first.
     */
    private long nativeVideoCaptureSource;
    /**
     * Keyed by the Flutter platform view id. Each entry's renderId stays 0 until addPreviewer
     * attaches a renderer.
     */
    private final HashMap<Integer, VideoViewEntry> videoViewMap = new HashMap<>();

    /**
     * Detaches the renderer while the entry still holds its renderId, then drops the entry. In the
     * reverse order the lookup would find nothing and the renderer would stay attached.
     */
    private final RtcVideoView.OnDisposeListener listener = viewId -> {
        removePreviewer(viewId);
        videoViewMap.remove(viewId);
    };

    public RtcPlugin() {
        super(StandardMessageCodec.INSTANCE);
    }

    /**
     * One instance is both the channel handler and the view factory, so method calls and created
     * views share the same map and handles.
     */
    public static void registerWith(FlutterPlugin.FlutterPluginBinding binding, RtcPlugin rtcPlugin) {
        final MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), "org.lh2015.meetingplugin.rtc");
        channel.setMethodCallHandler(rtcPlugin);
        binding.getPlatformViewRegistry().registerViewFactory("org.lh2015.meetingplugin.rtc/VideoView", rtcPlugin);
    }

    /**
     * Detaches and frees the view's renderer, then zeroes renderId so a repeat call, such as
     * stopCapture followed by dispose, does nothing. Unknown ids, views without a renderer and
     * calls with no source are ignored.
     */
    private void removePreviewer(int id) {
        if (nativeVideoCaptureSource == 0) {
            return;
        }
        VideoViewEntry entry = videoViewMap.get(id);
        if (entry != null) {
            if (entry.renderId != 0) {
                QRtcClient.removeRendererFromVideoCaptureSource(nativeVideoCaptureSource, entry.renderId);
                QRtcClient.freeVideoRenderer(entry.renderId);
                entry.renderId = 0;
                Log.d(TAG, "removePreviewer...");
            }
        }
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        Log.d(TAG, "create...");

        // The args are decoded by StandardMessageCodec and must be a map with the keys
        // RtcVideoView reads.
        @SuppressWarnings("unchecked") Map<String, Object> params = (Map<String, Object>) args;
        RtcVideoView videoView = new RtcVideoView(rtcClient, viewId, params, listener);

        VideoViewEntry videoViewEntry = new VideoViewEntry();
        videoViewEntry.videoView = videoView;
        // If a view id is reused, the new entry replaces the old one.
        videoViewMap.put(viewId, videoViewEntry);

        return videoView;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String method = call.method;
        String message = null;

        switch (method) {
            case "start": {
                // A repeated start does nothing and still reports success.
                if (rtcClient != null) {
                    result.success(null);
                    return;
                }

                QRtcClient.startQRtc();
                rtcClient = new QRtcClient();

                result.success(null);
                message = "start...";
                break;
            }

            case "stop": {
                if (rtcClient == null) {
                    result.success(null);
                    return;
                }

                // Closes the client before the library-wide stopQRtc, the reverse of the order in
                // "start".
                rtcClient.close();
                QRtcClient.stopQRtc();
                rtcClient = null;

                result.success(null);
                message = "stop...";
                break;
            }

            case "startCapture": {
                // A source that already exists is not restarted; the call returns false until
                // stopCapture has run.
                if (nativeVideoCaptureSource != 0) {
                    result.success(false);
                    return;
                }

                // call.arguments must be a String holding the encoded VideoFormat.
                String jVideoFormat = (String) call.arguments;
                VideoFormat videoFormat = new com.google.gson.Gson().fromJson(jVideoFormat, VideoFormat.class);
                // A 0 handle means creation failed. The field stays 0, so a later startCapture can
                // try again.
                nativeVideoCaptureSource = QRtcClient.createVideoCaptureSource();
                if (nativeVideoCaptureSource == 0) {
                    result.success(false);
                    return;
                }

                QRtcClient.startVideoCaptureSource(nativeVideoCaptureSource, videoFormat.getWidth(),
                        videoFormat.getHeight(), videoFormat.getFrameRate());

                result.success(true);
                message = "startCapture...";
                break;
            }

            case "stopCapture": {
                if (nativeVideoCaptureSource == 0) {
                    result.success(null);
                    return;
                }

                // The views' renderers are freed while the source is there to detach them from.
                for (int id : videoViewMap.keySet()) {
                    removePreviewer(id);
                }
                // Stops, then frees, then zeroes the handle so later calls see no source.
                QRtcClient.stopVideoCaptureSource(nativeVideoCaptureSource);
                QRtcClient.freeVideoCaptureSource(nativeVideoCaptureSource);
                nativeVideoCaptureSource = 0;

                result.success(null);
                message = "stopCapture...";
                break;
            }

            case "switchCapture": {
                // Passes the switchCamera result through unchanged; there is no check for a
                // capture source here.
                result.success(QRtcClient.switchCamera());
                message = "switchCapture...";
                break;
            }

            case "addPreviewer": {
                // The argument is the platform view id, the same key that create used.
                int id = (int) call.arguments;
                if (nativeVideoCaptureSource == 0) {
                    result.success(false);
                    return;
                }

                VideoViewEntry entry = videoViewMap.get(id);
                // Fails for an unknown view or one that already has a renderer, so each view has
                // at most one.
                if (entry == null || entry.renderId != 0) {
                    result.success(false);
                    return;
                }

                long nativeWindow = entry.videoView.getViewer().getNativeWindow();
                long renderId = QRtcClient.createVideoRenderer(nativeWindow);
                // Stored before the check. A failed creation stores 0, the "no renderer" value, so
                // a retry is still allowed.
                entry.renderId = renderId;
                if (renderId == 0) {
                    result.success(false);
                    return;
                }

                QRtcClient.addRendererToVideoCaptureSource(nativeVideoCaptureSource, renderId);
                result.success(true);
                message = "addPreviewer...";
                break;
            }

            case "removePreviewer": {
                int id = (int) call.arguments;
                // Reports success even when no renderer was attached.
                removePreviewer(id);
                result.success(null);
                break;
            }

            default:
                result.notImplemented();
                break;
        }

        // Only the successful start, stop, startCapture, stopCapture, switchCapture and
        // addPreviewer paths set message; early returns skip the log.
        if (message != null) {
            Log.d(TAG, message);
        }
    }

    /**
     * Pairs a view with the native renderer that feeds it from the capture source; renderId 0
     * means there is none.
     */
    static class VideoViewEntry {
        RtcVideoView videoView;
        long renderId;
    }
}
