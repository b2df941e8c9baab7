/*
 * Wraps one QRtc viewer as a Flutter platform view, built with scaling options sent from Dart.
 * Flutter shows the viewer's surface view. On dispose, the owner is told the view id before the
 * viewer is disposed, so any renderer drawing into it can be detached first.
 */
package org.lh2015.meeting_plugin.rtc;

import android.annotation.SuppressLint;
import android.view.View;

import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

import org.lh2015.qrtc.QRtcClient;
import org.webrtc.RendererCommon;

public class RtcVideoView implements PlatformView {
    private final int id;
    private final OnDisposeListener listener;
    private final QRtcClient.Viewer viewer;

    public interface OnDisposeListener {
        void onDispose(int viewId);
    }

    /**
     * @param client  RtcClient
     * @param id      View Id, for OnDisposeListener Callback
     * @param params  scalingType, enableHardwareScale
     * @param listener OnDisposeListener
     */
    public RtcVideoView(QRtcClient client, int id, Map<String, Object> params, OnDisposeListener listener) {
        this.id = id;
        this.listener = listener;

        // scalingType indexes RendererCommon.ScalingType in declaration order, so 0 selects the
        // first constant. An index past the end throws, and a missing key fails at the unboxing
        // cast.
        int scalingType = (int) params.get("scalingType");
        boolean enableHardwareScale = (boolean) params.get("enableHardwareScale");
        viewer = client.createVideoViewer(
                RendererCommon.ScalingType.values()[scalingType], enableHardwareScale);
    }

    @Override
    public View getView() {
        return viewer.getSurfaceView();
    }

    @Override
    public void dispose() {
        // Notifies the owner before disposing the viewer, while the viewer's window still exists
        // for the renderer detach.
        listener.onDispose(id);
        viewer.dispose();
    }

    public QRtcClient.Viewer getViewer() {
        return viewer;
    }

    @Override
    @SuppressLint("NewApi")
    public void onFlutterViewAttached(View view) {
        PlatformView.super.onFlutterViewAttached(view);
    }

    @Override
    @SuppressLint("NewApi")
    public void onFlutterViewDetached() {
        PlatformView.super.onFlutterViewDetached();
    }

    @Override
    @SuppressLint("NewApi")
    public void onInputConnectionLocked() {
        PlatformView.super.onInputConnectionLocked();
    }

    @Override
    @SuppressLint("NewApi")
    public void onInputConnectionUnlocked() {
        PlatformView.super.onInputConnectionUnlocked();
    }
}
