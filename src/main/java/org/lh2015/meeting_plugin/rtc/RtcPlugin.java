package org.lh2015.meeting_plugin.rtc;

import android.content.Context;
import android.util.Log;

import f1.i_2;
import f1.j_2;
import f1.q_2;

import io.flutter.plugin.platform.d_2;
import io.flutter.plugin.platform.e_2;

import java.util.HashMap;
import java.util.Map;

import org.lh2015.meeting.conf.defines.VideoFormat;
import org.lh2015.qrtc.QRtcClient;

import w0.a_2;

/**
 * Handles calls on the "org.lh2015.meetingplugin.rtc" channel and creates an RtcVideoView for each
 * view id. It keeps at most one capture source and at most one renderer per view.
 */
public class RtcPlugin extends e_2 implements j_2.c_2 {
    private static final String TAG = "RtcPlugin";

    private QRtcClient rtcClient;
    /**
     * A value of 0 means there is no capture source. Every capture and previewer call checks this
     * first.
     */
    private long nativeVideoCaptureSource;
    private final HashMap<Integer, VideoViewEntry> videoViewMap = new HashMap<>();

    /**
     * The renderer is freed before the entry is dropped, because removePreviewer looks up the
     * render id in videoViewMap.
     */
    private final RtcVideoView.OnDisposeListener listener = viewId -> {
        removePreviewer(viewId);
        videoViewMap.remove(viewId);
    };

    public RtcPlugin() {
        super(q_2.a);
    }

    public static void registerWith(a_2.b_2 binding, RtcPlugin rtcPlugin) {
        final j_2 channel = new j_2(binding.b(), "org.lh2015.meetingplugin.rtc");
        channel.e(rtcPlugin);
        binding.c().a("org.lh2015.meetingplugin.rtc/VideoView", rtcPlugin);
    }

    private void removePreviewer(int id) {
        // Detaching a renderer needs the source handle, so nothing is done while it is 0.
        if (nativeVideoCaptureSource == 0) {
            return;
        }
        VideoViewEntry entry = videoViewMap.get(id);
        if (entry != null) {
            if (entry.renderId != 0) {
                QRtcClient.removeRendererFromVideoCaptureSource(nativeVideoCaptureSource, entry.renderId);
                QRtcClient.freeVideoRenderer(entry.renderId);
                // Reset to 0 so that a repeated call, or a later addPreviewer, sees this view as
                // having no renderer.
                entry.renderId = 0;
                Log.d(TAG, "removePreviewer...");
            }
        }
    }

    @Override
    public d_2 create(Context context, int i, Object o) {
        Log.d(TAG, "create...");

        @SuppressWarnings("unchecked") Map<String, Object> params = (Map<String, Object>) o;
        // params must carry scalingType and enableHardwareScale. rtcClient is used directly, so
        // the view can only be built after "start".
        RtcVideoView videoView = new RtcVideoView(rtcClient, i, params, listener);

        VideoViewEntry videoViewEntry = new VideoViewEntry();
        videoViewEntry.videoView = videoView;
        // Entries are keyed by view id. addPreviewer, removePreviewer and the dispose listener all
        // look them up here.
        videoViewMap.put(i, videoViewEntry);

        return videoView;
    }

    @Override
    public void onMethodCall(i_2 call, j_2.d_2 result) {
        String method = call.a;
        String message = null;

        switch (method) {
            case "start": {
                // A repeated start answers success without creating a second client.
                if (rtcClient != null) {
                    result.a(null);
                    return;
                }

                QRtcClient.startQRtc();
                rtcClient = new QRtcClient();

                result.a(null);
                message = "start...";
                break;
            }

            case "stop": {
                // Stop without a running client also answers success.
                if (rtcClient == null) {
                    result.a(null);
                    return;
                }

                rtcClient.close();
                QRtcClient.stopQRtc();
                rtcClient = null;

                result.a(null);
                message = "stop...";
                break;
            }

            case "startCapture": {
                // Only one capture source exists at a time, so a second startCapture answers
                // false.
                if (nativeVideoCaptureSource != 0) {
                    result.a(false);
                    return;
                }

                // call.b must be a String holding the encoded VideoFormat.
                String jVideoFormat = (String) call.b;
                VideoFormat videoFormat = new h0.e_2().h(jVideoFormat, VideoFormat.class);
                nativeVideoCaptureSource = QRtcClient.createVideoCaptureSource();
                // 0 means creation failed. The field stays 0, so startCapture can be retried.
                if (nativeVideoCaptureSource == 0) {
                    result.a(false);
                    return;
                }

                QRtcClient.startVideoCaptureSource(nativeVideoCaptureSource, videoFormat.getWidth(),
                        videoFormat.getHeight(), videoFormat.getFrameRate());

                result.a(true);
                message = "startCapture...";
                break;
            }

            case "stopCapture": {
                if (nativeVideoCaptureSource == 0) {
                    result.a(null);
                    return;
                }

                QRtcClient.stopVideoCaptureSource(nativeVideoCaptureSource);
                QRtcClient.freeVideoCaptureSource(nativeVideoCaptureSource);
                nativeVideoCaptureSource = 0;

                result.a(null);
                message = "stopCapture...";
                break;
            }

            case "switchCapture": {
                QRtcClient.switchCamera();
                message = "switchCapture...";
                break;
            }

            case "addPreviewer": {
                int id = (int) call.b;
                if (nativeVideoCaptureSource == 0) {
                    result.a(false);
                    return;
                }

                VideoViewEntry entry = videoViewMap.get(id);
                // Rejects unknown view ids and views that already have a renderer.
                if (entry == null || entry.renderId != 0) {
                    result.a(false);
                    return;
                }

                long collabWindow = entry.videoView.getViewer().getNativeWindow();
                long renderId = QRtcClient.createVideoRenderer(collabWindow);
                // Stored before the 0 check. A failed create leaves renderId at 0, so the view can
                // be tried again.
                entry.renderId = renderId;
                if (renderId == 0) {
                    result.a(false);
                    return;
                }

                QRtcClient.addRendererToVideoCaptureSource(nativeVideoCaptureSource, renderId);
                result.a(true);
                message = "addPreviewer...";
                break;
            }

            case "removePreviewer": {
                int id = (int) call.b;
                // Answers null whether or not a renderer was attached.
                removePreviewer(id);
                result.a(null);
                break;
            }

            default:
                result.b();
                break;
        }

        if (message != null) {
            Log.d(TAG, message);
        }
    }

    /**
     * Per-view state. renderId is 0 while no renderer is attached.
     */
    static class VideoViewEntry {
        RtcVideoView videoView;
        long renderId;
    }
}
