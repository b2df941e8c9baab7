/*
 * Android View that hands drawing and touch input to a native whiteboard window created in the
 * constructor. Native code calls update to request a redraw; onDraw then passes the canvas and the
 * visible clip rectangle to nativeDraw. Touch events reach native code only after
 * setEnableTouch(true). The measured size follows the content size given to setDocContentSize, and
 * dispose frees the native object.
 */
package org.lh2015.meeting.conf.wb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import org.chromium.base.annotations.CalledByNative;

public class WbMainWindow extends View
{
    private static native long nativeCreateWbMainWindow(WbMainWindow wbmainwindow);

    private static native void nativeDraw(
            long nativewbmainwindow, Canvas canvas,
            int left_clip, int top_clip, int right_clip, int bottom_clip);

    private static native void nativeFreeWbMainWindow(long nativewbmainwindow);

    private static native void nativeTouchEventActionDown(
            long nativewbmainwindow, float x, float y);

    private static native void nativeTouchEventActionMove(
            long nativewbmainwindow, float x, float y);

    private static native void nativeTouchEventActionUp(
            long nativewbmainwindow, float x, float y);

    private static native void nativeTouchEventDoubleClick(long nativewbmainwindow);

    private static native void nativeTouchEventZoom(
            long nativewbmainwindow, float factor);

    private final long nativeMainWindow;
    private Point mCurDocContentSize = new Point(0, 0);
    private boolean mEnableTouch = false;

    public WbMainWindow(Context context) {
        super(context);
        // Without this flag the View may skip onDraw, and then invalidate would never reach
        // nativeDraw.
        setWillNotDraw(false);
        // Passing this lets native code call update on this view later.
        nativeMainWindow = nativeCreateWbMainWindow(this);
    }

    void dispose() {
        nativeFreeWbMainWindow(nativeMainWindow);
    }

    Point getDocContentSize() {
        return mCurDocContentSize;
    }

    long getNativeMainWindow() {
        return nativeMainWindow;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect clip = new Rect();
        // Only the visible part, in local coordinates, is handed on, so native code can limit its
        // drawing to it.
        getLocalVisibleRect(clip);
        nativeDraw(nativeMainWindow, canvas,
                clip.left, clip.top, clip.right, clip.bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Point size = new Point();
        // With MAX_VALUE as the default, getDefaultSize returns the spec size for AT_MOST and
        // EXACTLY and MAX_VALUE for UNSPECIFIED. It is therefore zero only when the spec size
        // itself is zero.
        int width = View.getDefaultSize(Integer.MAX_VALUE, widthMeasureSpec);
        int height = View.getDefaultSize(Integer.MAX_VALUE, heightMeasureSpec);

        // The content size is used unless a dimension is EXACTLY, which takes the spec size. For
        // example, content 800x2400 with width EXACTLY 1080 and height AT_MOST 1920 measures
        // 1080x2400, because AT_MOST is not applied. A zero content size or zero spec size in
        // either axis gives 0x0.
        if (mCurDocContentSize.x != 0 && mCurDocContentSize.y != 0
                && width != 0 && height != 0) {
            size.x = mCurDocContentSize.x;
            size.y = mCurDocContentSize.y;

            if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY) {
                size.x = width;
            }
            if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
                size.y = height;
            }
        } else {
            size.x = 0;
            size.y = 0;
        }

        setMeasuredDimension(size.x, size.y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // With touch disabled, the base View handles the event and native code sees nothing.
        if (!mEnableTouch) {
            return super.onTouchEvent(e);
        }

        final int action = e.getAction();
        String str = "";
        // Masking strips the pointer index bits so the action type can be compared. Other types,
        // such as pointer down or cancel, are consumed with true and never reach native code.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                nativeTouchEventActionDown(nativeMainWindow, e.getX(), e.getY());
                str = "onTouchEvent ACTION_DOWN x=" + e.getX()
                        + " y=" + e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Move reports only pointer 0; other pointers in a multi-touch move are ignored.
                nativeTouchEventActionMove(nativeMainWindow, e.getX(0), e.getY(0));
                str = "onTouchEvent ACTION_MOVE x=" + e.getX(0) + " y=" + e.getY(0);
                break;
            case MotionEvent.ACTION_UP:
                nativeTouchEventActionUp(nativeMainWindow, e.getX(), e.getY());
                str = "onTouchEvent ACTION_UP  x=" + e.getX() + " y=" + e.getY();
                break;
            default:
                return true;
        }
        Log.d("chromium", str);
        // Returning true keeps the later move and up events of the gesture coming to this view.
        return true;
    }

    void setDocContentSize(int x, int y) {
        mCurDocContentSize.x = x;
        mCurDocContentSize.y = y;
    }

    void setEnableTouch(boolean enable) {
        mEnableTouch = enable;
    }

    void touchDoubleClick() {
        nativeTouchEventDoubleClick(nativeMainWindow);
    }

    /**
     * Sends only an action down, with no matching up.
     */
    void touchSingleClick(float x, float y) {
        nativeTouchEventActionDown(nativeMainWindow, x, y);
    }

    void touchZoom(float factor) {
        nativeTouchEventZoom(nativeMainWindow, factor);
    }

    /**
     * Called from native code. The region and tile arguments are ignored and the whole view is
     * invalidated, which schedules onDraw with the current visible clip.
     */
    @CalledByNative
    void update(int x, int y, int width, int height, boolean tilemode) {
        invalidate();
    }
}
