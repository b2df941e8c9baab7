/*
 * Hosts one of two surface views inside the given ViewGroup, either a camera previewer or a WebRTC
 * SurfaceViewRenderer, and swaps between them in setPreviewDisplay. Scaling, hardware scaler,
 * mirror, the size listener and the holder callback are stored in fields. They are also pushed to
 * whichever view exists, so a freshly created view starts with the same settings. Frames from
 * onFrame go only to the WebRTC renderer, and locker keeps that delivery from overlapping the
 * swap. Before the first setPreviewDisplay call neither view exists: setters only store values,
 * and getters that need a view return null.
 */
package org.lh2015.qrtc;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

class QRtcVideoRenderer implements VideoSink, SurfaceViewRendererBase {
    private final Context context;
    private final ViewGroup viewGroup;
    private final EglBase eglBase;
    /**
     * Guards qRtcSurfaceViewRenderer between onFrame and setPreviewDisplay, so a frame is never
     * handed to a renderer being removed and disposed.
     */
    private final Object locker = new Object();
    /**
     * After setPreviewDisplay, at most one of this and qRtcSurfacePreviewer is non-null, because
     * creating one always nulls the other.
     */
    private QRtcSurfaceViewRenderer qRtcSurfaceViewRenderer;
    private QRtcSurfacePreviewer qRtcSurfacePreviewer;
    private RendererCommon.ScalingType scalingType;
    private boolean enableHardwareScaler;
    private boolean isMirror;
    private SurfaceChangedListener listener;
    /**
     * Kept so it can be re-added to whichever view setPreviewDisplay creates next.
     */
    SurfaceHolderCallback callback;

    /**
     * No view is created here, so setPreviewDisplay must be called before anything is shown or any
     * frame is rendered.
     */
    QRtcVideoRenderer(Context context, ViewGroup viewGroup, EglBase eglBase, RendererCommon.ScalingType scalingType,
                             boolean enableHardwareScaler) {
        this.context = context;
        this.viewGroup = viewGroup;
        this.eglBase = eglBase;
        this.scalingType = scalingType;
        this.enableHardwareScaler = enableHardwareScaler;
    }

    @Override
    public void addSurfaceHolderCallback(SurfaceHolderCallback cb) {
        this.callback = cb;
        // Only the current view gets the callback, but storing it first means a later swap re-adds
        // it.
        if (qRtcSurfacePreviewer != null) qRtcSurfacePreviewer.addSurfaceHolderCallback(cb);
        else if (qRtcSurfaceViewRenderer != null) qRtcSurfaceViewRenderer.addSurfaceHolderCallback(cb);
    }

    @Override
    public void dispose() {
        if (qRtcSurfacePreviewer != null) qRtcSurfacePreviewer.dispose();
        else if (qRtcSurfaceViewRenderer != null) qRtcSurfaceViewRenderer.dispose();
    }

    @Override
    public void enableHardwareScaler(boolean enable) {
        // The value is stored before it is forwarded, so a view created by a later
        // setPreviewDisplay uses the same setting.
        this.enableHardwareScaler = enable;
        if (qRtcSurfaceViewRenderer != null) qRtcSurfaceViewRenderer.enableHardwareScaler(enable);
        else if (qRtcSurfacePreviewer != null) qRtcSurfacePreviewer.enableHardwareScaler(enable);
    }

    @Override
    public void enableMirror(boolean enable) {
        this.isMirror = enable;
        if (qRtcSurfaceViewRenderer != null) qRtcSurfaceViewRenderer.enableMirror(enable);
        else if (qRtcSurfacePreviewer != null) qRtcSurfacePreviewer.enableMirror(enable);
    }

    @Override
    public int getShowHeight() {
        // This reports the container's size, not the hosted view's, so it works even before any
        // view exists.
        return viewGroup.getHeight();
    }

    @Override
    public int getShowWidth() {
        return viewGroup.getWidth();
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        if (qRtcSurfacePreviewer != null) return qRtcSurfacePreviewer.getSurfaceHolder();
        else if (qRtcSurfaceViewRenderer != null) return qRtcSurfaceViewRenderer.getSurfaceHolder();
        // This is reached only before setPreviewDisplay has created a view.
        return null;
    }

    @Override
    public SurfaceView getSurfaceView() {
        if (qRtcSurfacePreviewer != null) return qRtcSurfacePreviewer.getSurfaceView();
        else if (qRtcSurfaceViewRenderer != null) return qRtcSurfaceViewRenderer.getSurfaceView();
        return null;
    }

    @Override
    public void onFrame(VideoFrame videoFrame) {
        // While the previewer is shown, or before any view exists, the renderer is null and the
        // frame is dropped.
        synchronized (locker) {
            if (qRtcSurfaceViewRenderer != null) qRtcSurfaceViewRenderer.onFrame(videoFrame);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (qRtcSurfacePreviewer != null) qRtcSurfacePreviewer.onVideoSizeChanged(width, height);
        else if (qRtcSurfaceViewRenderer != null) qRtcSurfaceViewRenderer.onVideoSizeChanged(width, height);
    }

    @Override
    public void removeSurfaceHolderCallback(SurfaceHolderCallback cb) {
        // The stored callback is cleared whatever cb is passed, so a later swap re-adds nothing.
        this.callback = null;
        if (qRtcSurfacePreviewer != null) qRtcSurfacePreviewer.removeSurfaceHolderCallback(cb);
        else if (qRtcSurfaceViewRenderer != null) qRtcSurfaceViewRenderer.removeSurfaceHolderCallback(cb);
    }

    // Swaps the hosted view between the camera previewer and the WebRTC renderer.
    @Override
    public void setPreviewDisplay(boolean isPreview) {
        // These early returns, which run outside the lock, keep repeated calls from recreating the
        // view already shown.
        if (isPreview && qRtcSurfacePreviewer != null) return;
        if (!isPreview && qRtcSurfaceViewRenderer != null) return;
        synchronized (locker) {
            if (isPreview) {
                if (qRtcSurfaceViewRenderer != null) {
                    // The view is detached from the layout before it is released, and the field is
                    // nulled so onFrame stops using it.
                    viewGroup.removeView(qRtcSurfaceViewRenderer);
                    qRtcSurfaceViewRenderer.dispose();
                    qRtcSurfaceViewRenderer = null;
                }
                // Each setting comes from the stored fields, so scaling, mirror, listener and
                // callback survive the swap.
                qRtcSurfacePreviewer = new QRtcSurfacePreviewer(context);
                qRtcSurfacePreviewer.setScaling(scalingType);
                qRtcSurfacePreviewer.enableHardwareScaler(enableHardwareScaler);
                qRtcSurfacePreviewer.enableMirror(isMirror);
                if (listener != null) {
                    qRtcSurfacePreviewer.setSurfaceChangedListener(listener);
                }
                if (callback != null) {
                    qRtcSurfacePreviewer.addSurfaceHolderCallback(callback);
                }
                viewGroup.addView(qRtcSurfacePreviewer);
            } else {
                if (qRtcSurfacePreviewer != null) {
                    viewGroup.removeView(qRtcSurfacePreviewer);
                    qRtcSurfacePreviewer.dispose();
                    qRtcSurfacePreviewer = null;
                }
                qRtcSurfaceViewRenderer = new QRtcSurfaceViewRenderer(context);
                // The renderer shares the caller's EGL context, with no renderer events listener.
                qRtcSurfaceViewRenderer.init(eglBase.getEglBaseContext(), null);
                qRtcSurfaceViewRenderer.setScalingType(scalingType);
                // Media-overlay z-order places this surface above other SurfaceViews in the same
                // window.
                qRtcSurfaceViewRenderer.setZOrderMediaOverlay(true);
                qRtcSurfaceViewRenderer.setEnableHardwareScaler(enableHardwareScaler);
                qRtcSurfaceViewRenderer.enableMirror(isMirror);
                if (listener != null) {
                    qRtcSurfaceViewRenderer.setSurfaceChangedListener(listener);
                }
                if (callback != null) {
                    qRtcSurfaceViewRenderer.addSurfaceHolderCallback(callback);
                }
                viewGroup.addView(qRtcSurfaceViewRenderer);
            }
        }
    }

    @Override
    public void setScaling(RendererCommon.ScalingType type) {
        this.scalingType = type;
        // The renderer is checked before the previewer here, but only one of them exists at a
        // time.
        if (qRtcSurfaceViewRenderer != null) qRtcSurfaceViewRenderer.setScaling(type);
        else if (qRtcSurfacePreviewer != null) qRtcSurfacePreviewer.setScaling(type);
    }

    @Override
    public void setSurfaceChangedListener(SurfaceChangedListener listener) {
        this.listener = listener;
        if (qRtcSurfaceViewRenderer != null) qRtcSurfaceViewRenderer.setSurfaceChangedListener(listener);
        else if (qRtcSurfacePreviewer != null) qRtcSurfacePreviewer.setSurfaceChangedListener(listener);
    }
}
