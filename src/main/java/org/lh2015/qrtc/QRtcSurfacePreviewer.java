/*
 * Previews video on a SurfaceView without drawing frames itself: onFrame is empty, and the surface
 * reaches other code through getSurfaceHolder and the registered SurfaceHolderCallback listeners.
 * onVideoSizeChanged supplies the rotated frame size, which drives both the measured view size,
 * through VideoLayoutMeasure and the scaling type, and a fixed buffer size for the surface. Holder
 * events are forwarded to every registered callback, and the holder is exposed only between
 * surfaceCreated and surfaceDestroyed. Mirroring, hardware scaling, release and surface-changed
 * listeners are delegated to SurfaceViewRendererUtils.
 */
package org.lh2015.qrtc;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

import org.webrtc.RendererCommon;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.VideoSinkDefaults;

/**
 * Preview of video type, other than render
 */
class QRtcSurfacePreviewer extends SurfaceView
        implements SurfaceHolder.Callback, VideoSink, SurfaceViewRendererBase {
    /**
     * Iterated on every surface event; adding or removing a callback from inside one of these
     * callbacks makes the ArrayList iterator throw ConcurrentModificationException.
     */
    private final ArrayList<SurfaceHolderCallback> callbacks =
            new ArrayList<SurfaceHolderCallback>();
    private final RendererCommon.VideoLayoutMeasure videoLayoutMeasure =
            new RendererCommon.VideoLayoutMeasure();
    private SurfaceHolder surfaceHolder;
    /**
     * Zero until onVideoSizeChanged is called; a zero in either dimension makes updateSurfaceSize
     * fall back to the layout size.
     */
    private int rotatedFrameWidth = 0;
    private int rotatedFrameHeight = 0;
    /**
     * Null until setScaling is called, so the first setScaling call always applies its type.
     */
    RendererCommon.ScalingType scalingType;
    /**
     * Last size passed to setFixedSize; zero means the surface currently follows the layout.
     */
    private int surfaceWidth;
    private int surfaceHeight;

    /**
     * Standard View constructor.
     */
    public QRtcSurfacePreviewer(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    /**
     * Standard View constructor.
     */
    public QRtcSurfacePreviewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void addSurfaceHolderCallback(SurfaceHolderCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void dispose() {
        SurfaceViewRendererUtils.release(this);
    }

    @Override
    public void enableHardwareScaler(boolean enabled) {
        SurfaceViewRendererUtils.enableHardwareScaler(this, enabled);
    }

    @Override
    public void enableMirror(boolean enabled) {
        SurfaceViewRendererUtils.setMirror(this, enabled);
    }

    @Override
    public int getShowHeight() {
        return getHeight();
    }

    @Override
    public int getShowWidth() {
        return getWidth();
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    @Override
    public SurfaceView getSurfaceView() {
        return this;
    }

    /**
     * Adjusts the fixed surface size to the frame's aspect ratio and the view size, or falls back
     * to the layout size while the frame or view size is unknown.
     */
    private void updateSurfaceSize() {
        if (rotatedFrameWidth == 0 || rotatedFrameHeight == 0
                || getWidth() == 0 || getHeight() == 0) {
            // Frame or view size not known yet: let the layout decide the surface size.
            surfaceHeight = surfaceWidth = 0;
            getHolder().setSizeFromLayout();
        } else {
            // The frame is cropped to the view's aspect ratio: for a 1080x1920 view (0.5625) and a
            // 1280x720 frame (1.78), the frame is wider, so the drawn size is 405x720, and capping
            // it by the view size gives a 405x720 buffer.
            final float layoutAspectRatio = (float) getWidth() / getHeight();
            final float frameAspectRatio = rotatedFrameWidth / (float) rotatedFrameHeight;
            final int drawnFrameWidth;
            final int drawnFrameHeight;
            if (frameAspectRatio > layoutAspectRatio) {
                drawnFrameWidth = (int) (rotatedFrameHeight * layoutAspectRatio);
                drawnFrameHeight = rotatedFrameHeight;
            } else {
                drawnFrameWidth = rotatedFrameWidth;
                drawnFrameHeight = (int) (rotatedFrameWidth / layoutAspectRatio);
            }
            // Aspect ratio of the drawn frame and the view is the same.
            final int width = Math.min(getWidth(), drawnFrameWidth);
            final int height = Math.min(getHeight(), drawnFrameHeight);

            // setFixedSize is called only when the size changes, so repeated layout passes do not
            // resize the buffer again.
            if (width != surfaceWidth || height != surfaceHeight) {
                surfaceWidth = width;
                surfaceHeight = height;
                getHolder().setFixedSize(width, height);
            }
        }
    }

    @Override
    public void onFrame(VideoFrame videoFrame) {

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Run on every layout pass, because the view size used by updateSurfaceSize may have
        // changed.
        updateSurfaceSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured size depends on the frame size and on the scaling type last set through
        // setScaling.
        final Point size =
                videoLayoutMeasure.measure(widthMeasureSpec, heightMeasureSpec, rotatedFrameWidth, rotatedFrameHeight);
        setMeasuredDimension(size.x, size.y);
    }

    @Override
    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
        // The surface size is updated at once, and requestLayout lets onMeasure recompute the view
        // size from the new frame dimensions.
        rotatedFrameHeight = videoHeight;
        rotatedFrameWidth = videoWidth;
        // Might have a different position on the screen now.
        updateSurfaceSize();
        requestLayout();
    }

    @Override
    public void removeSurfaceHolderCallback(SurfaceHolderCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void setPreviewDisplay(boolean enabled) {
        VideoSinkDefaults.setPreviewDisplay(this, enabled);
    }

    @Override
    public void setScaling(RendererCommon.ScalingType scalingType) {
        // Balanced scaling is treated as fit, so the layout measure never receives
        // SCALE_ASPECT_BALANCED from this view.
        if (scalingType == RendererCommon.ScalingType.SCALE_ASPECT_BALANCED) {
            scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
        }
        if (this.scalingType != scalingType) {
            this.scalingType = scalingType;
            videoLayoutMeasure.setScalingType(scalingType);
            requestLayout();
        }
    }

    @Override
    public void setSurfaceChangedListener(SurfaceChangedListener listener) {
        SurfaceViewRendererUtils.addSurfaceChangedListener(this, listener);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        for (SurfaceHolderCallback callback : callbacks) {
            callback.surfaceChanged(this, holder, format, width, height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Clearing the cached size makes updateSurfaceSize call setFixedSize again for the new
        // surface, even if the size equals the one used before the surface was lost.
        surfaceWidth = surfaceHeight = 0;
        updateSurfaceSize();
        // The holder is stored before callbacks run, so they can already read it through
        // getSurfaceHolder.
        this.surfaceHolder = holder;
        for (SurfaceHolderCallback callback : callbacks) {
            callback.surfaceCreated(this, holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        for (SurfaceHolderCallback callback : callbacks) {
            callback.surfaceDestroyed(this, holder);
        }
        // Cleared only after the callbacks run, so they can still reach the holder while the
        // surface is being destroyed.
        this.surfaceHolder = null;
    }
}
