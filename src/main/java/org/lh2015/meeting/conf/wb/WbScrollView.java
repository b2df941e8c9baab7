/*
 * Bridges scrolling between Java and a native scroll view object. The constructor gives Callbacks
 * to native code, through which it can enable scrolling, read and set slider positions, read the
 * viewport size and resize the window. In the other direction, mHVScrollViewChangedListener
 * forwards begin, end, scroll and size events to the same native handle. dispose frees the native
 * object.
 */
package org.lh2015.meeting.conf.wb;

import android.util.Size;

class WbScrollView
{
    interface Callbacks
    {
        void enableScroll(boolean enable);

        int getSliderPosition(boolean horizontal);

        Size getViewPortSize();

        void resizeWindow(int w, int h);

        void setSliderPosition(int position, boolean horizontal);
    }

    private static native void freeWrappedWbScrollView(long nativewbscrollview);
    private static native void nativeOnBeginScroll(long nativewbscrollview);
    private static native void nativeOnEndScroll(long nativewbscrollview);
    private static native void nativeOnWbScrollViewScroll(long nativewbscrollview, int x, int y);
    private static native void nativeOnWbScrollViewSize(long nativewbscrollview, int w, int h);
    private static native long nativeWrapWbScrollView(Callbacks callbacks);

    private final long nativeWbScrollview;

    WbScrollView(Callbacks callbacks) {
        // The final handle is captured by the listener below, so every forwarded event targets
        // this one native object.
        nativeWbScrollview = nativeWrapWbScrollView(callbacks);
    }

    void dispose() {
        freeWrappedWbScrollView(nativeWbScrollview);
    }

    /**
     * Created once per instance, and the getter returns this same object each time. Each method
     * passes its arguments unchanged together with the handle, for example onScroll(120, 40)
     * becomes nativeOnWbScrollViewScroll(handle, 120, 40).
     */
    final WbWorkspace.HVScrollViewChangedListener mHVScrollViewChangedListener =
            new WbWorkspace.HVScrollViewChangedListener() {
                @Override
                public void onBeginScroll() {
                    nativeOnBeginScroll(nativeWbScrollview);
                }

                @Override
                public void onEndScroll() {
                    nativeOnEndScroll(nativeWbScrollview);
                }

                @Override
                public void onScroll(int l, int t) {
                    nativeOnWbScrollViewScroll(nativeWbScrollview, l, t);
                }

                @Override
                public void onSize(int w, int h) {
                    nativeOnWbScrollViewSize(nativeWbScrollview, w, h);
                }
            };

    WbWorkspace.HVScrollViewChangedListener getHVScrollViewChangedListener() {
        return mHVScrollViewChangedListener;
    }

    long getNativeWbScrollview() {
        return nativeWbScrollview;
    }
}
