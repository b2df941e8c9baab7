/*
 * Builds and drives a view tree that shows up to four viewers (video, whiteboard, screen share and
 * media player), along with a remote-control style focus highlight over them. initialize must run
 * first. With a single viewer it wraps that viewer in one FrameLayout; otherwise it stacks the
 * data viewers in a shared FrameLayout, placed beside a fixed-size video viewer in a LinearLayout
 * when video is present. Focus state lives in mRequestFocus, mIsVideoAreaFocusNode, mHideFocus and
 * mShowVideoArea. processKeyEvent moves focus between the video area and the data area, and
 * focusChanged, hideFocusNode and showFocusNode repaint it, either through the video viewer's fake
 * focus or by colouring the background behind data viewers inset by focusSize. A Timer posts to
 * mHandler after ten seconds without activity to hide the highlight, and the abandon and own
 * methods detach and reattach the whiteboard and screen share views, with placeholders and toFront
 * keeping the recorded front view on top.
 */
package org.lh2015.meeting_plugin.conf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.Timer;
import java.util.TimerTask;

import org.lh2015.meeting.conf.api.ScreenShareViewer;
import org.lh2015.meeting.conf.app.VideoContainer;
import org.lh2015.meeting.conf.wb.WbViewer;
import org.lh2015.meeting.utils.KeyEvent;

/**
 * One instance owns one view tree. Public methods that read mOptions throw a NullPointerException
 * if they are called before initialize.
 */
class Container {
    /**
     * Immutable set of viewers, colours and sizes. Which viewer fields are non-null decides which
     * of the five layouts initialize builds.
     */
    public static class InitializationOptions {
        final Context applicationContext;
        final int backgroundColor;
        final VideoContainer videoViewer;
        final WbViewer whiteboardViewer;
        final ScreenShareViewer screenShareViewer;
        final VideoContainer mediaPlayerViewer;
        final boolean needFocus;
        /// 如果值为true，则画面上下排列
        /// 如果值为false，则画面左右排列
        final boolean verticalDirection;
        /// 是否画面间的分隔处画一条线。此线起分隔双方内容区的作用。线的颜色和粗细由splitFrameColor和splitFrameSize控制。
        final boolean drawSplitFrame;

        /// 如果值为true，则摄像头画面在下方或右方（看 verticalDirection）
        /// 如果值为false，则资料画面在下方或右方（看 verticalDirection）
        final boolean videoViewerInBottomOrRight;

        /**
         * Length in pixels of the video viewer along the layout axis (its height when
         * verticalDirection is true, otherwise its width), used only when video shares the screen
         * with data viewers.
         */
        final int videoViewerSize;
        /**
         * Colour painted behind data viewers to show focus, also handed to the video viewer as its
         * fake focus colour.
         */
        final int focusColor;
        /**
         * Border width in pixels. It becomes the margin on every side of each data viewer, so the
         * focus-coloured background shows around it, and it is also handed to the video viewer as
         * its fake focus size.
         */
        final int focusSize;
        final int splitFrameColor;
        /**
         * Applied as the line's height in a vertical layout or its width in a horizontal one, in
         * pixels.
         */
        final int splitFrameSize;

        public InitializationOptions(Context applicationContext, int backgroundColor, VideoContainer videoViewer, WbViewer whiteboardViewer, ScreenShareViewer screenShareViewer, VideoContainer mediaPlayerViewer, boolean needFocus, boolean verticalDirection, boolean drawSplitFrame, boolean videoViewerInBottomOrRight, int videoViewerSize, int focusColor, int focusSize, int splitFrameColor, int splitFrameSize) {
            this.applicationContext = applicationContext;
            this.backgroundColor = backgroundColor;
            this.videoViewer = videoViewer;
            this.whiteboardViewer = whiteboardViewer;
            this.screenShareViewer = screenShareViewer;
            this.mediaPlayerViewer = mediaPlayerViewer;
            this.needFocus = needFocus;
            this.verticalDirection = verticalDirection;
            this.drawSplitFrame = drawSplitFrame;
            this.videoViewerInBottomOrRight = videoViewerInBottomOrRight;
            this.videoViewerSize = videoViewerSize;
            this.focusColor = focusColor;
            this.focusSize = focusSize;
            this.splitFrameColor = splitFrameColor;
            this.splitFrameSize = splitFrameSize;
        }

        /**
         * Starts a Builder whose unset fields keep Java defaults: null viewers, false flags, and 0
         * for colours and sizes.
         */
        public static Builder builder(Context applicationContext) {
            return new Builder(applicationContext);
        }

        /**
         * Each setter returns the builder for chaining. createInitializationOptions copies the
         * current values into a new options object, so later setter calls do not change options
         * already created.
         */
        public static class Builder {
            private final Context applicationContext;
            private int backgroundColor;
            private VideoContainer videoViewer;
            private WbViewer whiteboardViewer;
            private ScreenShareViewer screenShareViewer;
            private VideoContainer mediaPlayerViewer;
            private boolean needFocus;
            private boolean verticalDirection;
            private boolean drawSplitFrame;
            private boolean videoViewerInBottomOrRight;
            private int videoViewerSize;
            private int focusColor;
            private int focusSize;
            private int splitFrameColor;
            private int splitFrameSize;

            Builder(Context applicationContext) {
                this.applicationContext = applicationContext;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(applicationContext, backgroundColor, videoViewer, whiteboardViewer, screenShareViewer, mediaPlayerViewer, needFocus, verticalDirection, drawSplitFrame, videoViewerInBottomOrRight, videoViewerSize, focusColor, focusSize, splitFrameColor, splitFrameSize);
            }

            public Builder setBackgroundColor(int backgroundColor) {
                this.backgroundColor = backgroundColor;
                return this;
            }

            public Builder setDrawSplitFrame(boolean drawSplitFrame) {
                this.drawSplitFrame = drawSplitFrame;
                return this;
            }

            public Builder setFocusColor(int focusColor) {
                this.focusColor = focusColor;
                return this;
            }

            public Builder setFocusSize(int focusSize) {
                this.focusSize = focusSize;
                return this;
            }

            public Builder setMediaPlayerViewer(VideoContainer mediaPlayerViewer) {
                this.mediaPlayerViewer = mediaPlayerViewer;
                return this;
            }

            public Builder setNeedFocus(boolean needFocus) {
                this.needFocus = needFocus;
                return this;
            }

            public Builder setScreenShareViewer(ScreenShareViewer screenShareViewer) {
                this.screenShareViewer = screenShareViewer;
                return this;
            }

            public Builder setSplitFrameColor(int splitFrameColor) {
                this.splitFrameColor = splitFrameColor;
                return this;
            }

            public Builder setSplitFrameSize(int splitFrameSize) {
                this.splitFrameSize = splitFrameSize;
                return this;
            }

            public Builder setVerticalDirection(boolean verticalDirection) {
                this.verticalDirection = verticalDirection;
                return this;
            }

            public Builder setVideoViewer(VideoContainer videoViewer) {
                this.videoViewer = videoViewer;
                return this;
            }

            public Builder setVideoViewerInBottomOrRight(boolean videoViewerInBottomOrRight) {
                this.videoViewerInBottomOrRight = videoViewerInBottomOrRight;
                return this;
            }

            public Builder setVideoViewerSize(int videoViewerSize) {
                this.videoViewerSize = videoViewerSize;
                return this;
            }

            public Builder setWhiteboardViewer(WbViewer whiteboardViewer) {
                this.whiteboardViewer = whiteboardViewer;
                return this;
            }
        }
    }

    /**
     * Which data viewer is kept on top inside the shared frame. The video viewer is never part of
     * this stacking, and the value stays null when no data viewer exists.
     */
    enum FrontViewType {
        WhiteboardFront,
        ScreenShareFront,
        MediaPlayerFront,
    }

    /**
     * Plain view standing in for a detached screen share view that was in front. It is set only by
     * abandonScreenShareViewer and cleared by ownScreenShareViewer.
     */
    private View mScreenSharePlaceholder;
    /**
     * Whiteboard counterpart of mScreenSharePlaceholder, set by abandonWhiteboardViewer and
     * cleared by ownWhiteboardViewer.
     */
    private View mWhiteboardPlaceholder;
    private InitializationOptions mOptions;
    /**
     * Root returned by getView. It is a FrameLayout in the single-viewer layouts, a LinearLayout
     * when video shares space with data viewers, and the same object as mFrameLayout when data
     * viewers share space without video.
     */
    private ViewGroup mViewGroup;
    /**
     * Last data viewer brought to front; toFront replays it after a view is re-added.
     */
    private FrontViewType mFrontViewType;
    /**
     * True when the highlight belongs to the video area, false for the data area. Only the
     * video-only layout starts with true.
     */
    private boolean mIsVideoAreaFocusNode;
    /**
     * Whether the highlight is wanted right now. It starts from needFocus and is toggled by
     * requestFakeFocus and unFakeFocus, and no hide timer is created while it is false.
     */
    private boolean mRequestFocus;
    /**
     * True while the idle timer has hidden the highlight; the next key only shows it again.
     */
    private boolean mHideFocus;
    /**
     * Shared frame stacking the data viewers; it stays null in the four single-viewer layouts.
     */
    private FrameLayout mFrameLayout;
    /**
     * Optional line between the video viewer and the data frame, hidden and shown together with
     * the video viewer.
     */
    private View mSplitFrame;
    /**
     * Mirrors the visibility set by showVideoViewer. Focus is never moved onto a hidden video
     * area.
     */
    private boolean mShowVideoArea;
    /**
     * At most one pending hide timer; null when none is scheduled.
     */
    private Timer hideFocusTimer;

    /**
     * Schedules one hide after 10000 ms unless a timer is already pending, the highlight is not
     * requested, or it is already hidden. Callers wanting a fresh ten seconds call
     * destroyHideFocusTimer first.
     */
    private void createHideFocusTimer() {
        if (hideFocusTimer != null) {
            return;
        }
        if (!mRequestFocus) {
            return;
        }
        if (mHideFocus) {
            return;
        }
        hideFocusTimer = new Timer();
        // The task runs on the Timer's own thread, so it only posts message 0 to mHandler; the
        // view changes then happen on the handler's thread.
        hideFocusTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                final Message message = new Message();
                message.what = 0;
                mHandler.sendMessage(message);
            }
        }, 10000);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this Container,
     * which must have one. Message 0 is the only one acted on.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Clears the finished timer first, because createHideFocusTimer refuses to
                // schedule while the field is non-null.
                destroyHideFocusTimer();
                hideFocusNode();
            }
        }


    };

    /**
     * Cancels any pending hide and clears the field; does nothing when no timer is pending.
     */
    private void destroyHideFocusTimer() {
        if (hideFocusTimer == null) {
            return;
        }
        hideFocusTimer.cancel();
        hideFocusTimer = null;
    }

    /**
     * Repaints the highlight for the current focus flags, using the same layout modes as
     * initialize, then shows it and restarts the idle timer. Single data-viewer layouts colour
     * mViewGroup, mixed layouts colour mFrameLayout, and the video viewer's fake focus is
     * requested only when the video area holds focus and is shown.
     */
    private void focusChanged() {
        if (mOptions.videoViewer != null && mOptions.whiteboardViewer == null && mOptions.screenShareViewer == null && mOptions.mediaPlayerViewer == null) {
            if (mRequestFocus && mIsVideoAreaFocusNode && mShowVideoArea) {
                mOptions.videoViewer.requestFakeFocus();
            } else {
                mOptions.videoViewer.unFakeFocus();
            }
        } else if (mOptions.whiteboardViewer != null && mOptions.videoViewer == null && mOptions.screenShareViewer == null && mOptions.mediaPlayerViewer == null) {
            // With a single data viewer the root's background is the border, so it is painted only
            // while the data area holds a requested focus.
            if (mRequestFocus && !mIsVideoAreaFocusNode) {
                mViewGroup.setBackgroundColor(mOptions.focusColor);
            } else {
                mViewGroup.setBackgroundColor(mOptions.backgroundColor);
            }
        } else if (mOptions.screenShareViewer != null && mOptions.videoViewer == null && mOptions.whiteboardViewer == null && mOptions.mediaPlayerViewer == null) {
            if (mRequestFocus && !mIsVideoAreaFocusNode) {
                mViewGroup.setBackgroundColor(mOptions.focusColor);
            } else {
                mViewGroup.setBackgroundColor(mOptions.backgroundColor);
            }
        } else if (mOptions.mediaPlayerViewer != null && mOptions.videoViewer == null && mOptions.whiteboardViewer == null && mOptions.screenShareViewer == null) {
            if (mRequestFocus && !mIsVideoAreaFocusNode) {
                mViewGroup.setBackgroundColor(mOptions.focusColor);
            } else {
                mViewGroup.setBackgroundColor(mOptions.backgroundColor);
            }
        } else {
            // Data area focused: the video viewer drops its fake focus and the frame background
            // becomes the border.
            if (mRequestFocus && !mIsVideoAreaFocusNode) {
                if (mOptions.videoViewer != null) {
                    mOptions.videoViewer.unFakeFocus();
                }
                mFrameLayout.setBackgroundColor(mOptions.focusColor);
            } else {
                mFrameLayout.setBackgroundColor(mOptions.backgroundColor);
                // Reached when focus is not requested or sits on the video area; only the second
                // case, with video shown, lights the video viewer.
                if (mOptions.videoViewer != null && mShowVideoArea && mRequestFocus) {
                    mOptions.videoViewer.requestFakeFocus();
                } else if (mOptions.videoViewer != null) {
                    mOptions.videoViewer.unFakeFocus();
                }
            }
        }
        // Any repaint makes the highlight visible, so the hidden flag is reset and a full ten
        // seconds start over. With mRequestFocus false, no new timer is created.
        destroyHideFocusTimer();
        mHideFocus = false;
        createHideFocusTimer();
    }

    /**
     * Idle-timeout counterpart of focusChanged. It removes the visible highlight without changing
     * which area owns focus, and sets mHideFocus so showFocusNode can restore it. It does nothing
     * when focus is not requested or is already hidden.
     */
    private void hideFocusNode() {
        if (!mRequestFocus) {
            return;
        }
        if (mHideFocus) {
            return;
        }
        mHideFocus = true;
        if (mOptions.videoViewer != null && mOptions.whiteboardViewer == null && mOptions.screenShareViewer == null && mOptions.mediaPlayerViewer == null) {
            if (mRequestFocus && mIsVideoAreaFocusNode && mShowVideoArea) {
                mOptions.videoViewer.hideFakeFocus();
            }
            return;
        }
        if (mOptions.whiteboardViewer != null && mOptions.videoViewer == null && mOptions.screenShareViewer == null && mOptions.mediaPlayerViewer == null) {
            if (!mRequestFocus || mIsVideoAreaFocusNode) {
                return;
            }
            mViewGroup.setBackgroundColor(mOptions.backgroundColor);
            return;
        }
        if (mOptions.screenShareViewer != null && mOptions.videoViewer == null && mOptions.whiteboardViewer == null && mOptions.mediaPlayerViewer == null) {
            if (!mRequestFocus || mIsVideoAreaFocusNode) {
                return;
            }
            mViewGroup.setBackgroundColor(mOptions.backgroundColor);
            return;
        }
        if (mOptions.mediaPlayerViewer != null && mOptions.videoViewer == null && mOptions.whiteboardViewer == null && mOptions.screenShareViewer == null) {
            if (!mRequestFocus || mIsVideoAreaFocusNode) {
                return;
            }
            mViewGroup.setBackgroundColor(mOptions.backgroundColor);
            return;
        }
        // Mixed layouts: whichever area holds focus loses its visible highlight.
        if (mRequestFocus && !mIsVideoAreaFocusNode) {
            mFrameLayout.setBackgroundColor(mOptions.backgroundColor);
        } else if (mOptions.videoViewer != null && mShowVideoArea && mRequestFocus) {
            mOptions.videoViewer.hideFakeFocus();
        }
    }

    /**
     * Detaches view from its parent, treating that parent as a ViewGroup, and does nothing for a
     * view without one. addView throws for a child that still has a parent.
     */
    public static void removeViewFromParent(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Undoes hideFocusNode: it clears mHideFocus and restores the highlight for the area that
     * holds focus. The single data-viewer branches return early only when the video area owns
     * focus; otherwise they fall through to colour mViewGroup at the end.
     */
    private void showFocusNode() {
        if (!mRequestFocus) {
            return;
        }
        if (!mHideFocus) {
            return;
        }
        mHideFocus = false;
        if (mOptions.videoViewer != null && mOptions.whiteboardViewer == null && mOptions.screenShareViewer == null && mOptions.mediaPlayerViewer == null) {
            if (mRequestFocus && mIsVideoAreaFocusNode && mShowVideoArea) {
                mOptions.videoViewer.showFakeFocus();
            }
            return;
        }
        if (mOptions.whiteboardViewer != null && mOptions.videoViewer == null && mOptions.screenShareViewer == null && mOptions.mediaPlayerViewer == null) {
            if (!mRequestFocus || mIsVideoAreaFocusNode) {
                return;
            }
        } else if (mOptions.screenShareViewer != null && mOptions.videoViewer == null && mOptions.whiteboardViewer == null && mOptions.mediaPlayerViewer == null) {
            if (!mRequestFocus || mIsVideoAreaFocusNode) {
                return;
            }
        } else if (mOptions.mediaPlayerViewer != null && mOptions.videoViewer == null && mOptions.whiteboardViewer == null && mOptions.screenShareViewer == null) {
            if (!mRequestFocus || mIsVideoAreaFocusNode) {
                return;
            }
        } else {
            // Mixed layouts repaint the frame and return here, so the final mViewGroup line is
            // reached only by single data-viewer layouts.
            if (mRequestFocus && !mIsVideoAreaFocusNode) {
                mFrameLayout.setBackgroundColor(mOptions.focusColor);
                return;
            }
            mFrameLayout.setBackgroundColor(mOptions.backgroundColor);
            if (mOptions.videoViewer != null && mShowVideoArea && mRequestFocus) {
                mOptions.videoViewer.showFakeFocus();
            }
            return;
        }
        mViewGroup.setBackgroundColor(mOptions.focusColor);
    }

    /**
     * Re-applies the recorded front viewer after addView has put a newly attached view on top. It
     * does nothing while mFrontViewType is null.
     */
    private void toFront() {
        if (mFrontViewType == FrontViewType.MediaPlayerFront) {
            bringMediaPlayerViewerToFront();
        } else if (mFrontViewType == FrontViewType.ScreenShareFront) {
            bringScreenShareViewerToFront();
        } else if (mFrontViewType == FrontViewType.WhiteboardFront) {
            bringWhiteboardViewerToFront();
        }
    }

    /**
     * Detaches the screen share view, returning early if there is none or it has no parent. When
     * it was the front view, a background-coloured placeholder takes its place on top, so the
     * views stacked beneath stay covered.
     */
    public void abandonScreenShareViewer() {
        if (mOptions.screenShareViewer == null) {
            return;
        }
        if (mOptions.screenShareViewer.getView().getParent() == null) {
            return;
        }
        // Views live in mFrameLayout when it exists (mixed layouts), otherwise directly in the
        // single-viewer root.
        if (mFrameLayout != null) {
            mFrameLayout.removeView(mOptions.screenShareViewer.getView());
            if (mFrontViewType != FrontViewType.ScreenShareFront) {
                return;
            }
            // A fresh placeholder is made on each detach; ownScreenShareViewer removes it again.
            mScreenSharePlaceholder = new View(mOptions.applicationContext);
            mScreenSharePlaceholder.setBackgroundColor(mOptions.backgroundColor);
            mFrameLayout.addView(mScreenSharePlaceholder);
        } else if (mViewGroup != null) {
            mViewGroup.removeView(mOptions.screenShareViewer.getView());
            if (mFrontViewType != FrontViewType.ScreenShareFront) {
                return;
            }
            mScreenSharePlaceholder = new View(mOptions.applicationContext);
            mScreenSharePlaceholder.setBackgroundColor(mOptions.backgroundColor);
            mViewGroup.addView(mScreenSharePlaceholder);
        } else {
            return;
        }
        mScreenSharePlaceholder.bringToFront();
    }

    /**
     * Same steps as abandonScreenShareViewer, for the whiteboard view and mWhiteboardPlaceholder.
     */
    public void abandonWhiteboardViewer() {
        if (mOptions.whiteboardViewer == null) {
            return;
        }
        if (mOptions.whiteboardViewer.getView().getParent() == null) {
            return;
        }
        if (mFrameLayout != null) {
            mFrameLayout.removeView(mOptions.whiteboardViewer.getView());
            if (mFrontViewType != FrontViewType.WhiteboardFront) {
                return;
            }
            mWhiteboardPlaceholder = new View(mOptions.applicationContext);
            mWhiteboardPlaceholder.setBackgroundColor(mOptions.backgroundColor);
            mFrameLayout.addView(mWhiteboardPlaceholder);
        } else if (mViewGroup != null) {
            mViewGroup.removeView(mOptions.whiteboardViewer.getView());
            if (mFrontViewType != FrontViewType.WhiteboardFront) {
                return;
            }
            mWhiteboardPlaceholder = new View(mOptions.applicationContext);
            mWhiteboardPlaceholder.setBackgroundColor(mOptions.backgroundColor);
            mViewGroup.addView(mWhiteboardPlaceholder);
        } else {
            return;
        }
        mWhiteboardPlaceholder.bringToFront();
    }

    /**
     * There is no placeholder path here: the media viewer itself is raised within its parent and
     * the type is recorded.
     */
    public void bringMediaPlayerViewerToFront() {
        if (mOptions.mediaPlayerViewer == null) {
            return;
        }
        mOptions.mediaPlayerViewer.bringToFront();
        mFrontViewType = FrontViewType.MediaPlayerFront;
    }

    /**
     * Raises the real screen share view if it is a child of the active frame, otherwise its
     * placeholder, otherwise nothing. The type is recorded either way, so a later
     * ownScreenShareViewer still puts the view on top through toFront.
     */
    public void bringScreenShareViewerToFront() {
        if (mOptions.screenShareViewer == null) {
            return;
        }
        View view = null;
        if (mFrameLayout != null) {
            if (mOptions.screenShareViewer.getView().getParent() == mFrameLayout) {
                view = mOptions.screenShareViewer.getView();
            } else if (mScreenSharePlaceholder != null) {
                view = mScreenSharePlaceholder;
            }
        } else if (mViewGroup != null) {
            if (mOptions.screenShareViewer.getView().getParent() == mViewGroup) {
                view = mOptions.screenShareViewer.getView();
            } else if (mScreenSharePlaceholder != null) {
                view = mScreenSharePlaceholder;
            }
        }
        if (view != null) {
            view.bringToFront();
        }
        mFrontViewType = FrontViewType.ScreenShareFront;
    }

    /**
     * Whiteboard twin of bringScreenShareViewerToFront.
     */
    public void bringWhiteboardViewerToFront() {
        if (mOptions.whiteboardViewer == null) {
            return;
        }
        View view = null;
        if (mFrameLayout != null) {
            if (mOptions.whiteboardViewer.getView().getParent() == mFrameLayout) {
                view = mOptions.whiteboardViewer.getView();
            } else if (mWhiteboardPlaceholder != null) {
                view = mWhiteboardPlaceholder;
            }
        } else if (mViewGroup != null) {
            if (mOptions.whiteboardViewer.getView().getParent() == mViewGroup) {
                view = mOptions.whiteboardViewer.getView();
            } else if (mWhiteboardPlaceholder != null) {
                view = mWhiteboardPlaceholder;
            }
        }
        if (view != null) {
            view.bringToFront();
        }
        mFrontViewType = FrontViewType.WhiteboardFront;
    }

    /**
     * Stops a pending hide timer; views, focus state and mHandler are left as they are.
     */
    public void dispose() {
        if (hideFocusTimer != null) {
            hideFocusTimer.cancel();
            hideFocusTimer = null;
        }
    }


    /**
     * Reports where focus rests as a fixed string. It returns UnknownArea while focus is not
     * requested, even though mIsVideoAreaFocusNode still records an area.
     */
    public String getFocusNodePos() {
        if (!mRequestFocus) {
            return "UnknownArea";
        }
        if (mIsVideoAreaFocusNode) {
            return "VideoArea";
        }
        return "DataArea";
    }

    public ScreenShareViewer getScreenShareViewer() {
        return mOptions.screenShareViewer;
    }

    public VideoContainer getVideoViewer() {
        return mOptions.videoViewer;
    }

    /**
     * Null until initialize has run.
     */
    public View getView() {
        return mViewGroup;
    }

    /**
     * Chooses one of five layouts from which viewers are non-null, builds the view tree, then
     * starts the idle timer when focus is requested. Focus starts in the data area except in the
     * video-only layout. Whiteboard and screen share views are adopted only if they have no parent
     * yet; a view already attached elsewhere is left where it is.
     */
    public void initialize(InitializationOptions options) {
        mRequestFocus = options.needFocus;
        mIsVideoAreaFocusNode = false;
        mShowVideoArea = false;
        mOptions = options;
        // Video alone: the video viewer draws its own fake focus, so it receives the focus size
        // and colour and holds focus from the start.
        if (mOptions.videoViewer != null && mOptions.whiteboardViewer == null && mOptions.screenShareViewer == null && mOptions.mediaPlayerViewer == null) {
// only video
            mViewGroup = new FrameLayout(mOptions.applicationContext);
            mViewGroup.setBackgroundColor(mOptions.backgroundColor);
            mViewGroup.addView(mOptions.videoViewer);
            if (mOptions.needFocus) {
                mOptions.videoViewer.setFakeFocusSize(mOptions.focusSize);
                mOptions.videoViewer.setFakeFocusColor(mOptions.focusColor);
            }
            mIsVideoAreaFocusNode = true;
            mShowVideoArea = true;
            if (mOptions.needFocus) {
                mOptions.videoViewer.requestFakeFocus();
            } else {
                mOptions.videoViewer.unFakeFocus();
            }
        } else if (mOptions.whiteboardViewer != null && mOptions.videoViewer == null && mOptions.screenShareViewer == null && mOptions.mediaPlayerViewer == null) {
// only whiteboard
            mViewGroup = new FrameLayout(mOptions.applicationContext);
            if (mOptions.needFocus) {
                mViewGroup.setBackgroundColor(mOptions.focusColor);
                // A focusSize margin on every side lets the focus-coloured frame show as a border;
                // for example, focusSize 4 leaves a 4 px band around the whiteboard.
                FrameLayout.LayoutParams fl;
                if (mOptions.whiteboardViewer.getView().getParent() == null) {
                    fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    fl.setMargins(mOptions.focusSize, mOptions.focusSize, mOptions.focusSize, mOptions.focusSize);
                    mOptions.whiteboardViewer.getView().setLayoutParams(fl);
                    mViewGroup.addView(mOptions.whiteboardViewer.getView());
                }
            } else {
                mViewGroup.setBackgroundColor(mOptions.backgroundColor);
                if (mOptions.whiteboardViewer.getView().getParent() == null) {
                    mViewGroup.addView(mOptions.whiteboardViewer.getView());
                }
            }
            mFrontViewType = FrontViewType.WhiteboardFront;
        } else if (mOptions.screenShareViewer != null && mOptions.videoViewer == null && mOptions.whiteboardViewer == null && mOptions.mediaPlayerViewer == null) {
// only screen sharing
            mViewGroup = new FrameLayout(mOptions.applicationContext);
            // Same arrangement as the whiteboard-only layout, for the screen share view.
            FrameLayout.LayoutParams fl;
            if (mOptions.needFocus) {
                mViewGroup.setBackgroundColor(mOptions.focusColor);
                if (mOptions.screenShareViewer.getView().getParent() == null) {
                    fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    fl.setMargins(mOptions.focusSize, mOptions.focusSize, mOptions.focusSize, mOptions.focusSize);
                    mOptions.screenShareViewer.getView().setLayoutParams(fl);
                    mViewGroup.addView(mOptions.screenShareViewer.getView());
                }
            } else {
                mViewGroup.setBackgroundColor(mOptions.backgroundColor);
                if (mOptions.screenShareViewer.getView().getParent() == null) {
                    mViewGroup.addView(mOptions.screenShareViewer.getView());
                }
            }
            mFrontViewType = FrontViewType.ScreenShareFront;
        } else if (mOptions.mediaPlayerViewer != null && mOptions.videoViewer == null && mOptions.whiteboardViewer == null && mOptions.screenShareViewer == null) {
// only media player
            mViewGroup = new FrameLayout(mOptions.applicationContext);
            FrameLayout.LayoutParams fl;
            if (mOptions.needFocus) {
                mViewGroup.setBackgroundColor(mOptions.focusColor);
                fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                fl.setMargins(mOptions.focusSize, mOptions.focusSize, mOptions.focusSize, mOptions.focusSize);
                mOptions.mediaPlayerViewer.setLayoutParams(fl);
            } else {
                mViewGroup.setBackgroundColor(mOptions.backgroundColor);
            }

            // Added without a parent check, so the media viewer must not already be attached
            // elsewhere, or addView throws.
            mViewGroup.addView(mOptions.mediaPlayerViewer);

            mFrontViewType = FrontViewType.MediaPlayerFront;
        } else {
// 两个或更多的显示区域同时存在。
            if (mOptions.videoViewer != null) {
                // Two or more viewers including video: a LinearLayout holds the video viewer at a
                // fixed size, an optional split line, and a weighted frame for the data viewers.
                mShowVideoArea = true;
                if (options.needFocus) {
                    mOptions.videoViewer.setFakeFocusSize(mOptions.focusSize);
                    mOptions.videoViewer.setFakeFocusColor(mOptions.focusColor);
                }
                LinearLayout linearLayout = new LinearLayout(mOptions.applicationContext);
                if (mOptions.verticalDirection) {
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                } else {
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                }
                linearLayout.setBackgroundColor(mOptions.backgroundColor);
                mViewGroup = linearLayout;
                // Across the axis the video fills the layout; along the axis the size is
                // overwritten below with videoViewerSize.
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(mOptions.verticalDirection ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT, mOptions.verticalDirection ? LinearLayout.LayoutParams.WRAP_CONTENT : LinearLayout.LayoutParams.MATCH_PARENT);
                if (mOptions.verticalDirection) {
                    ll.height = mOptions.videoViewerSize;
                } else {
                    ll.width = mOptions.videoViewerSize;
                }
                mOptions.videoViewer.setLayoutParams(ll);
                if (mOptions.drawSplitFrame) {
                    mSplitFrame = new View(mOptions.applicationContext);
                    mSplitFrame.setBackgroundColor(mOptions.splitFrameColor);
                    ll = new LinearLayout.LayoutParams(mOptions.verticalDirection ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT, mOptions.verticalDirection ? LinearLayout.LayoutParams.WRAP_CONTENT : LinearLayout.LayoutParams.MATCH_PARENT);
                    if (mOptions.verticalDirection) {
                        ll.height = mOptions.splitFrameSize;
                    } else {
                        ll.width = mOptions.splitFrameSize;
                    }
                    mSplitFrame.setLayoutParams(ll);
                }
                // The frame is MATCH_PARENT with weight 1, so it gets whatever the video viewer
                // and split line leave. For example, a horizontal layout 1920 px wide with
                // videoViewerSize 480 and splitFrameSize 4 gives the frame 1436 px.
                mFrameLayout = new FrameLayout(mOptions.applicationContext);
                ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                ll.weight = 1f;
                mFrameLayout.setLayoutParams(ll);
                // Child order decides the sides: frame first puts the video at the bottom or
                // right, and video first puts it at the top or left.
                if (mOptions.videoViewerInBottomOrRight) {
                    mViewGroup.addView(mFrameLayout);
                    if (mSplitFrame != null) {
                        mViewGroup.addView(mSplitFrame);
                    }
                    mViewGroup.addView(mOptions.videoViewer);
                } else {
                    mViewGroup.addView(mOptions.videoViewer);
                    if (mSplitFrame != null) {
                        mViewGroup.addView(mSplitFrame);
                    }
                    mViewGroup.addView(mFrameLayout);
                }
            } else {
                // No video: the data frame is itself the root.
                mFrameLayout = new FrameLayout(mOptions.applicationContext);
                mViewGroup = mFrameLayout;
            }
            // Focus starts in the data area, so with needFocus the frame background is the border
            // colour from the start.
            if (mOptions.needFocus) {
                mFrameLayout.setBackgroundColor(mOptions.focusColor);
            } else {
                mFrameLayout.setBackgroundColor(mOptions.backgroundColor);
            }
            FrameLayout.LayoutParams fl;
            // Data viewers are added in the order media player, screen share, whiteboard, each on
            // top of the last, and each overwrites mFrontViewType. So the front is the whiteboard
            // if present, else screen share, else the media player. With no viewers at all, this
            // branch leaves an empty frame and a null front type.
            if (mOptions.mediaPlayerViewer != null) {
                fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                if (mOptions.needFocus) {
                    fl.setMargins(mOptions.focusSize, mOptions.focusSize, mOptions.focusSize, mOptions.focusSize);
                }
                mOptions.mediaPlayerViewer.setLayoutParams(fl);
                mFrameLayout.addView(mOptions.mediaPlayerViewer);
                mFrontViewType = FrontViewType.MediaPlayerFront;
            }
            if (mOptions.screenShareViewer != null) {
                if (mOptions.screenShareViewer.getView().getParent() == null) {
                    if (mOptions.needFocus) {
                        fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        fl.setMargins(mOptions.focusSize, mOptions.focusSize, mOptions.focusSize, mOptions.focusSize);
                        mOptions.screenShareViewer.getView().setLayoutParams(fl);
                    }
                    mFrameLayout.addView(mOptions.screenShareViewer.getView());
                }
                mFrontViewType = FrontViewType.ScreenShareFront;
            }
            if (mOptions.whiteboardViewer != null) {
                if (mOptions.whiteboardViewer.getView().getParent() == null) {
                    if (mOptions.needFocus) {
                        fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        fl.setMargins(mOptions.focusSize, mOptions.focusSize, mOptions.focusSize, mOptions.focusSize);
                        mOptions.whiteboardViewer.getView().setLayoutParams(fl);
                    }
                    mFrameLayout.addView(mOptions.whiteboardViewer.getView());
                }
                mFrontViewType = FrontViewType.WhiteboardFront;
            }
        }
        // No timer starts when needFocus is false, because createHideFocusTimer checks
        // mRequestFocus.
        mHideFocus = false;
        createHideFocusTimer();
    }

    /**
     * While the video area holds a requested focus, this marks the highlight as visible and starts
     * a full ten seconds again. It repaints nothing itself.
     */
    public void onVideoViewerFocusAgainShow() {
        if (!mOptions.needFocus) {
            return;
        }
        if (!mRequestFocus) {
            return;
        }
        if (!mIsVideoAreaFocusNode) {
            return;
        }
        if (mOptions.videoViewer == null) {
            return;
        }

        destroyHideFocusTimer();
        mHideFocus = false;
        createHideFocusTimer();
    }

    /**
     * Moves focus to the data area when the focused video viewer no longer accepts fake focus
     * through allowFakeFocusNode. It is skipped when focus is off or already in the data area.
     */
    public void onVideoViewerRemovedChild() {
        if (!mOptions.needFocus) {
            return;
        }
        if (!mRequestFocus) {
            return;
        }
        if (!mIsVideoAreaFocusNode) {
            return;
        }
        if (mOptions.videoViewer == null) {
            return;
        }
        // with only the video area there is no other area to move the focus to
        if (mOptions.whiteboardViewer == null && mOptions.screenShareViewer == null && mOptions.mediaPlayerViewer == null) {
            return;
        }
        if (mOptions.videoViewer.allowFakeFocusNode()) {
            return;
        }
        mIsVideoAreaFocusNode = false;
        focusChanged();
    }

    /**
     * Reattaches a detached screen share view: it gives the view full-size params (with the focus
     * margin when focus is used), swaps out any placeholder, and adds the view. toFront then
     * restores the recorded stacking, since addView put the view on top. It returns early when
     * there is no viewer or the view already has a parent.
     */
    public void ownScreenShareViewer() {

        if (mOptions.screenShareViewer == null) {
            return;
        }
        if (mOptions.screenShareViewer.getView().getParent() != null) {
            return;
        }
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (mOptions.needFocus) {
            fl.setMargins(mOptions.focusSize, mOptions.focusSize, mOptions.focusSize, mOptions.focusSize);
        }
        mOptions.screenShareViewer.getView().setLayoutParams(fl);
        if (mFrameLayout != null) {
            if (mScreenSharePlaceholder != null) {
                mFrameLayout.removeView(mScreenSharePlaceholder);
                mScreenSharePlaceholder = null;
            }
            mFrameLayout.addView(mOptions.screenShareViewer.getView());
        } else if (mViewGroup != null) {
            if (mScreenSharePlaceholder != null) {
                mViewGroup.removeView(mScreenSharePlaceholder);
                mScreenSharePlaceholder = null;
            }
            mViewGroup.addView(mOptions.screenShareViewer.getView());
        } else {
            return;
        }
        toFront();
    }

    /**
     * Whiteboard counterpart of ownScreenShareViewer, swapping out mWhiteboardPlaceholder.
     */
    public void ownWhiteboardViewer() {
        if (mOptions.whiteboardViewer == null) {
            return;
        }
        if (mOptions.whiteboardViewer.getView().getParent() != null) {
            return;
        }
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (mOptions.needFocus) {
            fl.setMargins(mOptions.focusSize, mOptions.focusSize, mOptions.focusSize, mOptions.focusSize);
        }
        mOptions.whiteboardViewer.getView().setLayoutParams(fl);
        if (mFrameLayout != null) {
            if (mWhiteboardPlaceholder != null) {
                mFrameLayout.removeView(mWhiteboardPlaceholder);
                mWhiteboardPlaceholder = null;
            }
            mFrameLayout.addView(mOptions.whiteboardViewer.getView());
        } else if (mViewGroup != null) {
            if (mWhiteboardPlaceholder != null) {
                mViewGroup.removeView(mWhiteboardPlaceholder);
                mWhiteboardPlaceholder = null;
            }
            mViewGroup.addView(mOptions.whiteboardViewer.getView());
        } else {
            return;
        }
        toFront();
    }

    /**
     * Handles one remote key for focus movement and whiteboard scrolling. Keys are ignored when
     * focus is not enabled or not requested, and every other path ends by restarting the idle
     * timer, either directly or through focusChanged.
     */
    public void processKeyEvent(int keyCode) {
        if (!mOptions.needFocus) {
            return;
        }
        if (!mRequestFocus) {
            return;
        }
        // After an idle hide, the key only brings the highlight back and is not acted on further.
        if (mHideFocus) {
            destroyHideFocusTimer();
            showFocusNode();
            createHideFocusTimer();
            return;
        }
        // 1004 scrolls the whiteboard back, 1005 forward, by an eighth of its height
        if ((keyCode == KeyEvent.LE_KEYCODE_DPAD_UP || keyCode == KeyEvent.LE_KEYCODE_DPAD_DOWN) && !mIsVideoAreaFocusNode && mFrontViewType == FrontViewType.WhiteboardFront && mOptions.whiteboardViewer != null) {
            // Example: a 720 px tall whiteboard moves 90 px per key, negative for DPAD_UP. Integer
            // division makes the step 0 for a view under 8 px tall.
            int delta = mOptions.whiteboardViewer.getView().getHeight() / 8;
            if (keyCode == KeyEvent.LE_KEYCODE_DPAD_UP) {
                delta = -delta;
            }
            mOptions.whiteboardViewer.scroll(0, delta);
        }
        // The scroll key is not consumed here; it still reaches the area-switching code below.
        if (mOptions.videoViewer != null && mShowVideoArea) {
            // Video alone: every key is passed to the video viewer.
            if (mOptions.whiteboardViewer == null && mOptions.screenShareViewer == null && mOptions.mediaPlayerViewer == null) {
                mOptions.videoViewer.processKeyEvent(keyCode);
                destroyHideFocusTimer();
                createHideFocusTimer();
            } else {
                if (mIsVideoAreaFocusNode) {
                    // keys handled inside the video area itself
                    int firstKeyCode = 0;
                    int secondKeyCode = 0;
                    // Keys across the layout axis stay inside the video area: up and down when the
                    // areas sit side by side, left and right when they are stacked.
                    if (!mOptions.verticalDirection) {
                        firstKeyCode = KeyEvent.LE_KEYCODE_DPAD_UP;
                        secondKeyCode = KeyEvent.LE_KEYCODE_DPAD_DOWN;
                    } else {
                        firstKeyCode = KeyEvent.LE_KEYCODE_DPAD_LEFT;
                        secondKeyCode = KeyEvent.LE_KEYCODE_DPAD_RIGHT;
                    }
                    if (keyCode == firstKeyCode || keyCode == secondKeyCode) {
                        mOptions.videoViewer.processKeyEvent(keyCode);
                        destroyHideFocusTimer();
                        createHideFocusTimer();
                        return;
                    }
                }
                // Keys along the axis switch areas. In a horizontal layout with video on the
                // right, RIGHT moves focus to video and LEFT moves it back; with
                // videoViewerInBottomOrRight false the two swap. A vertical layout uses DOWN and
                // UP the same way.
                int changeToVideoAreaKeyCode = 0;
                int changeToOtherAreaKeyCode = 0;
                if (!mOptions.verticalDirection) {
                    changeToOtherAreaKeyCode = KeyEvent.LE_KEYCODE_DPAD_LEFT;
                    changeToVideoAreaKeyCode = KeyEvent.LE_KEYCODE_DPAD_RIGHT;
                } else {
                    changeToOtherAreaKeyCode = KeyEvent.LE_KEYCODE_DPAD_UP;
                    changeToVideoAreaKeyCode = KeyEvent.LE_KEYCODE_DPAD_DOWN;
                }
                if (!mOptions.videoViewerInBottomOrRight) {
                    int temp = changeToVideoAreaKeyCode;
                    changeToVideoAreaKeyCode = changeToOtherAreaKeyCode;
                    changeToOtherAreaKeyCode = temp;
                }
                if (keyCode == changeToVideoAreaKeyCode) {
                    // Focus enters the video area only if the viewer accepts it; otherwise the key
                    // just restarts the timer below.
                    if (!mIsVideoAreaFocusNode && mOptions.videoViewer.allowFakeFocusNode()) {
                        mIsVideoAreaFocusNode = true;
                        focusChanged();
                        return;
                    }
                } else if (keyCode == changeToOtherAreaKeyCode && mIsVideoAreaFocusNode) {
                    mIsVideoAreaFocusNode = false;
                    focusChanged();
                    return;
                }
                destroyHideFocusTimer();
                createHideFocusTimer();
            }
        } else {
            // No visible video: only the whiteboard scroll above can act, and the key restarts the
            // timer.
            destroyHideFocusTimer();
            createHideFocusTimer();
        }
    }

    /**
     * Empties the data frame and the root. In mixed layouts with video, this also drops the video
     * viewer, split line and frame from the root. Focus state, front type and placeholder fields
     * keep their values.
     */
    public void removeAllViews() {
        if (mFrameLayout != null) {
            mFrameLayout.removeAllViews();
        }
        if (mViewGroup != null) {
            mViewGroup.removeAllViews();
        }
    }

    /**
     * Turns the highlight back on after unFakeFocus, painting it in whichever area last held focus
     * and starting the idle timer. It is ignored when needFocus is off or focus is already
     * requested.
     */
    public void requestFakeFocus() {
        if (!mOptions.needFocus) {
            return;
        }
        if (mRequestFocus) {
            return;
        }
        mRequestFocus = true;
        focusChanged();
    }

    /**
     * Shows or hides the video viewer and split line. GONE frees their space, so the weighted data
     * frame fills the layout. Hiding moves focus out of the video area; showing does not move it
     * back.
     */
    public void showVideoViewer(boolean show) {
        if (mOptions.videoViewer == null) {
            return;
        }
        if (mShowVideoArea == show) {
            return;
        }
        mShowVideoArea = show;
        if (!show) {
            mOptions.videoViewer.setVisibility(View.GONE);
            if (mSplitFrame != null) {
                mSplitFrame.setVisibility(View.GONE);
            }
            if (mIsVideoAreaFocusNode) {
                mIsVideoAreaFocusNode = false;
                focusChanged();
            }
        } else {
            if (mSplitFrame != null) {
                mSplitFrame.setVisibility(View.VISIBLE);
            }
            mOptions.videoViewer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns the highlight off: focusChanged then paints the plain background, drops the video
     * viewer's fake focus and cancels the idle timer without starting another.
     */
    public void unFakeFocus() {
        if (!mOptions.needFocus) {
            return;
        }
        if (!mRequestFocus) {
            return;
        }
        mRequestFocus = false;
        focusChanged();
    }
}
