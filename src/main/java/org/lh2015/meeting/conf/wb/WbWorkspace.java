/*
 * Wraps a whiteboard main window in a two-way scroll view and links it to a native workspace
 * object built from the native handles of the main window, scroll model, tab bar, tool bar and
 * analysis window. The scroll view's gestures and scroll offsets flow to the main window and to
 * the listener obtained from WbScrollView. WbScrollView in turn drives the view through the
 * callbacks: it turns scrolling on or off, reads and sets slider positions, and resizes the
 * document area. When either the content size or the viewport size changes, the scroll view's
 * padding is recomputed so that smaller content sits centered. dispose() detaches the scroll
 * listener and releases the Java parts before freeing the native object.
 */
package org.lh2015.meeting.conf.wb;

import android.content.Context;
import android.graphics.Point;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import org.lh2015.meeting.utils.HVScrollView;

/**
 * 白板工作区。
 */
class WbWorkspace {
    private static native long nativeCreateWbWorkspace(long mainWindows, long scrollView, long tabBarView,
                                                       long toolBarView, long analysisView);

    private static native void nativeFreeWbWorkspace(long handle);

    private final WbMainWindow mMainWindow;
    private final HVScrollView mHVScrollView;
    private final WbScrollView mScrollView;

    private final HVScrollViewChangedListener mListener;
    private final long nativeWbWorkspace;

    /**
     * Records whether onScrollChangedListener is currently registered, so the layout hook removes
     * it before adding it again and never stacks duplicate registrations.
     */
    private boolean isScrollListenerAdded;

    private final ViewTreeObserver.OnScrollChangedListener onScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (mListener != null) {
                mListener.onScroll(mHVScrollView.getScrollX(), mHVScrollView.getScrollY());
                // Redraws the main window after the new offset has been reported, so what is
                // painted matches the scroll position.
                mMainWindow.invalidate();
            }
        }
    };

    /**
     * Workspace 的构造器。
     *
     * @param context      用于构造器的 Context。
     * @param tabBar       TabBar
     * @param toolBar      ToolBar
     * @param analysisView 解析的窗口
     * @param backgroundColor 背景色
     */
    WbWorkspace(Context context, WbTabBar tabBar, WbToolBar toolBar, WbAnalysisWindow analysisView, int backgroundColor) {
        mMainWindow = new WbMainWindow(context);

        mHVScrollView = new HVScrollView(context);
        mHVScrollView.setBackgroundColor(backgroundColor);
        mHVScrollView.setScrollableOutsideChile(false);
        mHVScrollView.setFillViewport(false);
        mHVScrollView.setFlexible(false);
        // mOnScrollListener is already set here even though it is declared further down, because
        // Java runs field initializers before the constructor body.
        mHVScrollView.setListener(
                mOnScrollListener
        );
        mMainWindow.setBackgroundColor(backgroundColor);
        mMainWindow.setLayoutParams(
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        mHVScrollView.addView(mMainWindow);

        // 每次布局变化时重新注册 ViewTreeObserver 的滚动监听。
        mHVScrollView.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (isScrollListenerAdded) {
                mHVScrollView.getViewTreeObserver().removeOnScrollChangedListener(
                        onScrollChangedListener);
            }
            mHVScrollView.getViewTreeObserver().addOnScrollChangedListener(
                    onScrollChangedListener);
            isScrollListenerAdded = true;
        });

        mScrollView = new WbScrollView(mScrollCallbacks);
        // Until this line mListener is null, which is why every listener callback checks it before
        // use.
        mListener = mScrollView.getHVScrollViewChangedListener();

        // Every component passed in must already hold its native handle, since only the handles
        // are passed to the native workspace.
        nativeWbWorkspace = nativeCreateWbWorkspace(
                mMainWindow.getNativeMainWindow(),
                mScrollView.getNativeWbScrollview(),
                tabBar.getNativeWbTabBar(),
                toolBar.getNativeWbToolBar(),
                analysisView.getNativeWbAnalysisWindow());
    }

    /**
     * 释放相关资源。
     */
    void dispose() {
        mHVScrollView.getViewTreeObserver().removeOnScrollChangedListener(onScrollChangedListener);
        mScrollView.dispose();
        mMainWindow.dispose();

        // The native object is freed last, after the scroll listener is removed and the Java-side
        // parts are disposed.
        nativeFreeWbWorkspace(nativeWbWorkspace);
    }

    /**
     * 返回 native 指针。
     *
     * @return 返回 native 指针。
     */
    long getNativeWbWorkspace() {
        return nativeWbWorkspace;
    }

    /**
     * 返回 view 对象。
     *
     * @return 返回 view 对象。
     */
    View getView() {
        return mHVScrollView;
    }

    /**
     * 滚动视图。
     *
     * @param x dx
     * @param y dy
     */
    void scroll(int x, int y) {
        // Shifts the view by a relative offset, and only while scrolling is enabled; scrollTo
        // applies the view's own clamping to the resulting position.
        if (mHVScrollView.isEnableScroll()) {
            mHVScrollView.scrollTo(mHVScrollView.getScrollX() + x, mHVScrollView.getScrollY() + y);
        }
    }

    /**
     * HVScrollViewChangedListener 。
     */
    interface HVScrollViewChangedListener {
        /**
         * 开始滚动。
         */
        void onBeginScroll();

        /**
         * 结束滚动。
         */
        void onEndScroll();

        /**
         * 滚动回调。
         *
         * @param left 左偏移
         * @param top  上偏移。
         */
        void onScroll(int left, int top);

        /**
         * 尺寸改变的回调。
         *
         * @param width  宽度
         * @param height 高度
         */
        void onSize(int width, int height);
    }

    private final WbScrollView.Callbacks mScrollCallbacks = new WbScrollView.Callbacks() {
        @Override
        public void enableScroll(boolean value) {
            mHVScrollView.setEnableScroll(value);
            // Scrolling and touch input on the main window are kept mutually exclusive, so
            // enabling one disables the other.
            mMainWindow.setEnableTouch(!value);
        }

        @Override
        public int getSliderPosition(boolean horizontal) {
            return horizontal ? mHVScrollView.getScrollX() : mHVScrollView.getScrollY();
        }

        @Override
        public Size getViewPortSize() {
            return new Size(mHVScrollView.getWidth(), mHVScrollView.getHeight());
        }

        @Override
        public void resizeWindow(int width, int height) {
            Point contentSize = mMainWindow.getDocContentSize();
            // Skips all work when the reported size equals the stored document size.
            if (width == contentSize.x && height == contentSize.y) {
                return;
            }
            mMainWindow.setDocContentSize(width, height);

            int viewPortWidth = mHVScrollView.getWidth();
            int viewPortHeight = mHVScrollView.getHeight();

            // If the viewport has not been laid out yet, only the new content size is stored;
            // onSizeChanged later recomputes the padding from it.
            if (viewPortWidth == 0 || viewPortHeight == 0) {
                return;
            }

            // Centers smaller content. For example, a 1000x800 viewport with 600x900 content gives
            // left 200 and top 0, then right 200 and bottom 0. With an odd gap, such as a viewport
            // 1001 wide and content 600 wide, the extra pixel goes to the right (200 left, 201
            // right).
            int left = Math.max(0, (viewPortWidth - width) / 2);
            int top = Math.max(0, (viewPortHeight - height) / 2);

            int right = Math.max(0, viewPortWidth - left - width);
            int bottom = Math.max(0, viewPortHeight - top - height);

            if (mHVScrollView.getPaddingLeft() != left
                    || mHVScrollView.getPaddingTop() != top
                    || mHVScrollView.getPaddingRight() != right
                    || mHVScrollView.getPaddingBottom() != bottom) {
                mHVScrollView.setPadding(left, top, right, bottom);
            }

            if (mMainWindow.getWidth() != width || mMainWindow.getHeight() != height) {
                // Requests a new layout only when the main window's measured size differs from the
                // new content size.
                mMainWindow.requestLayout();
            }
        }

        @Override
        public void setSliderPosition(int position, boolean horizontal) {
            if (horizontal) {
                mHVScrollView.scrollTo(position, mHVScrollView.getScrollY());
            } else {
                mHVScrollView.scrollTo(mHVScrollView.getScrollX(), position);
            }
        }
    };

    /**
     * HVScrollView.Listener
     */
    private final HVScrollView.Listener mOnScrollListener = new HVScrollView.Listener() {
        @Override
        public void doubleClick() {
            mMainWindow.touchDoubleClick();
        }

        @Override
        public void onBeginScroll() {
            if (mListener != null) {
                mListener.onBeginScroll();
            }
        }

        @Override
        public void onEndScroll() {
            if (mListener != null) {
                mListener.onEndScroll();
            }
        }

        @Override
        public void onScale(float scale) {
            mMainWindow.touchZoom(scale);
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Ignores callbacks where the size did not actually change.
            if (h == oldh && w == oldw) {
                return;
            }
            // Posted so that the work runs after the current layout pass, when the new width and
            // height are in effect.
            mHVScrollView.post(() -> {
                if (mListener != null) {
                    mListener.onSize(w, h);

                    Point contentSize = mMainWindow.getDocContentSize();
                    // Nothing is centered until a positive document size has been set through
                    // resizeWindow.
                    if (contentSize.x <= 0 || contentSize.y <= 0) {
                        return;
                    }

                    int left = 0;
                    int top = 0;
                    int right = 0;
                    int bottom = 0;

                    int widthDiff = w - contentSize.x;
                    int heightDiff = h - contentSize.y;

                    // When the content fills both axes, the padding resets to zero. Otherwise the
                    // same centering arithmetic as in resizeWindow applies, with each side clamped
                    // at zero.
                    if (widthDiff > 0 || heightDiff > 0) {
                        left = Math.max(0, (w - contentSize.x) / 2);
                        top = Math.max(0, (h - contentSize.y) / 2);
                        right = Math.max(0, (w - left - contentSize.x));
                        bottom = Math.max(0, (h - top - contentSize.y));
                    }

                    if (mHVScrollView.getPaddingLeft() != left
                            || mHVScrollView.getPaddingTop() != top
                            || mHVScrollView.getPaddingRight() != right
                            || mHVScrollView.getPaddingBottom() != bottom) {
                        mHVScrollView.setPadding(left, top, right, bottom);
                    }

                    if (mMainWindow.getWidth() != contentSize.x
                            || mMainWindow.getHeight() != contentSize.y) {
                        mMainWindow.requestLayout();
                    }

                    mMainWindow.invalidate();
                }
            });
        }

        @Override
        public void singleClick(float x, float y) {
            mMainWindow.touchSingleClick(x, y);
        }
    };
}
