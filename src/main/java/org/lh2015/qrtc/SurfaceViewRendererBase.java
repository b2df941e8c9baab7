/*
 * Common contract for a video display view: release it, set scaling, mirror and hardware scaler,
 * read its shown size, and get notified when its surface changes size.
 */
package org.lh2015.qrtc;

import android.view.SurfaceView;

import org.webrtc.RendererCommon;

interface SurfaceViewRendererBase {
    void dispose();

    void enableHardwareScaler(boolean enable);

    void enableMirror(boolean enable);

    int getShowHeight();

    int getShowWidth();

    SurfaceView getSurfaceView();

    void setScaling(RendererCommon.ScalingType type);

    void setSurfaceChangedListener(SurfaceChangedListener listener);

    interface SurfaceChangedListener {
        /**
         * Receives the reporting view together with its new surface width and height.
         */
        void onSurfaceChanged(SurfaceViewRendererBase base, int width, int height);
    }
}
