/*
 * Hosts a screen-share video surface inside a FrameLayout that lives as long as this object.
 * createPreviewer builds a viewer through the shared QRtcClient, wraps its surface in a
 * ZoomScrollLayout, adds that to the container and registers the viewer's native window with the
 * conference base, keeping the returned pointer. releasePreviewer undoes those steps. A non-null
 * mZoomScrollLayout marks the created state, so repeated calls of either method are no-ops until
 * the other one runs.
 */
package org.lh2015.meeting.conf.api;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.lh2015.meeting.common.Initializer;
import org.lh2015.meeting.utils.ZoomScrollLayout;
import org.lh2015.qrtc.QRtcClient;
import org.webrtc.RendererCommon;

public class ScreenShareViewer {

    final Context mContext;
    final int mColor;
    final FrameLayout mContainer;
    ZoomScrollLayout mZoomScrollLayout;

    QRtcClient.Viewer mViewer;
    long nativeViewerPointer;

    public ScreenShareViewer(Context context, int color) {
        mContext = context;
        mColor = color;
        mContainer = new FrameLayout(mContext);
        mContainer.setBackgroundColor(mColor);
        mContainer.setLayoutParams(
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void createPreviewer(String account, boolean onTop) {

        // Already created: returning here stops a second viewer and a second stacked layout from
        // being added to the container.
        if (mZoomScrollLayout != null) {
            return;
        }

        mViewer = Initializer.getInstance().getQRtcClient().createVideoViewer(RendererCommon.ScalingType.SCALE_ASPECT_FIT, onTop);
        // If no viewer comes back, nothing is built and mZoomScrollLayout stays null, so a later
        // call can retry and releasePreviewer does nothing.
        if (mViewer != null) {
            mZoomScrollLayout = new ZoomScrollLayout(mContext);
            mZoomScrollLayout.setBackgroundColor(mColor);
            mZoomScrollLayout.addView(mViewer.getSurfaceView());

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mZoomScrollLayout.setLayoutParams(params);
            mZoomScrollLayout.setGravity(Gravity.CENTER);

            mContainer.addView(mZoomScrollLayout);

            // getNativeViewer returns this pointer; it stays 0 until this line runs.
            nativeViewerPointer = ConfClient.getInstance().confBase().createSSViewer(account, mViewer.getNativeWindow());
        }
    }

    public long getNativeViewer() {
        return nativeViewerPointer;
    }

    public View getView() {
        return mContainer;
    }

    public void releasePreviewer() {
        if (mZoomScrollLayout == null) {
            return;
        }

        // The native viewer is released while the window it was given is still alive; the surface
        // is removed and the Java viewer disposed only afterwards. Resetting to 0 makes
        // getNativeViewer report no viewer.
        if (nativeViewerPointer != 0) {
            ConfClient.getInstance().confBase().releaseSSViewer(nativeViewerPointer);
            nativeViewerPointer = 0;
        }

        mContainer.removeView(mZoomScrollLayout);

        mZoomScrollLayout.removeView(mViewer.getSurfaceView());

        mViewer.dispose();

        // Clearing both fields returns to the not-created state, so createPreviewer can build a
        // fresh viewer.
        mZoomScrollLayout = null;
        mViewer = null;
    }

}
