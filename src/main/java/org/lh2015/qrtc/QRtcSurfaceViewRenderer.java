/*
 * Adapts WebRTC's SurfaceViewRenderer to SurfaceViewRendererBase by forwarding each interface
 * method to the matching superclass method. It also reports surface size changes to an optional
 * listener after the superclass has handled them.
 */
package org.lh2015.qrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

public class QRtcSurfaceViewRenderer extends SurfaceViewRenderer implements SurfaceViewRendererBase {
    /**
     * Null until setSurfaceChangedListener is called; while null, surfaceChanged only does the
     * superclass work.
     */
    private SurfaceChangedListener surfaceChangedListener;

    public QRtcSurfaceViewRenderer(Context context) {
        super(context);
    }

    public QRtcSurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void dispose() {
        release();
    }

    @Override
    public void enableHardwareScaler(boolean enable) {
        setEnableHardwareScaler(enable);
    }

    @Override
    public void enableMirror(boolean enable) {
        setMirror(enable);
    }

    @Override
    public int getShowHeight() {
        // This is the view's laid-out height, so it is 0 before the first layout pass.
        return getHeight();
    }

    @Override
    public int getShowWidth() {
        return getWidth();
    }

    @Override
    public SurfaceView getSurfaceView() {
        return this;
    }

    @Override
    public void setScaling(RendererCommon.ScalingType type) {
        setScalingType(type);
    }

    @Override
    public void setSurfaceChangedListener(SurfaceChangedListener listener) {
        this.surfaceChangedListener = listener;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The superclass runs first, so the renderer has updated its own state before the listener
        // sees the new size.
        super.surfaceChanged(holder, format, width, height);
        // Passing this lets one listener shared by several renderers tell which surface changed.
        if (surfaceChangedListener != null) surfaceChangedListener.onSurfaceChanged(this, width, height);
    }

}
