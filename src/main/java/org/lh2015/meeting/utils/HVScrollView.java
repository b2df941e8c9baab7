/*
 * Scrolls one child, which may be larger than the view, in both directions, and reports gestures
 * to a Listener. onTouchEvent first records whether the finger went down on the child, then feeds
 * each event to the scale detector and the gesture detector. Their callbacks turn drags into
 * scrollTo calls and taps and pinches into Listener calls. mScrolling ties the first onScroll of a
 * drag to the lift or cancel that ends it, where the offset is clamped again. Layout measures the
 * child without limits and, with fill-viewport on, stretches it to at least the inner size.
 */
package org.lh2015.meeting.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds one child that may be larger than this view and scrolls it both ways. A drag scrolls; a
 * tap, a double tap, a pinch, the begin and end of a drag and size changes go to the Listener.
 */
public class HVScrollView extends FrameLayout {
	public interface Listener {
		/**
		 * x and y are in the child's coordinates.
		 */
		void singleClick(float x, float y);

		void doubleClick();

		/**
		 * The scale factor since the previous call, e.g. 1.1 when the fingers moved 10% apart.
		 */
		void onScale(float scale);

		void onBeginScroll();

		void onEndScroll();

		void onSizeChanged(int w, int h, int oldw, int oldh);
	}

	private final GestureDetector mGestureDetector;
	private final ScaleGestureDetector mScaleGestureDetector;
	private Listener mListener;

	/**
	 * Read at every onScroll, so turning it off in mid-drag stops scrolling at once, while taps
	 * and pinches still reach the listener.
	 */
	private boolean mEnableScroll = true;
	// The child is stretched to the viewport when it is smaller.
	private boolean mFillViewport = false;
	// A drag may pull past the edges; the view springs back when the finger lifts.
	private boolean mFlexible = true;
	// A drag that begins beside the child (on the padding) scrolls too.
	private boolean mScrollableOutsideChild = true;

	private boolean mDownOnChild;
	/**
	 * Set by the first onScroll of a drag and cleared on lift or cancel, so onBeginScroll and
	 * onEndScroll always come in pairs.
	 */
	private boolean mScrolling;

	public HVScrollView(Context context) {
		super(context);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// Converts the tap from view to child coordinates by adding the scroll offset and
				// taking off the padding, e.g. x 50 with scrollX 200 and left padding 10 gives
				// 240.
				if (mListener != null)
					mListener.singleClick(e.getX() + getScrollX() - getPaddingLeft(), e.getY() + getScrollY() - getPaddingTop());
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (mListener != null)
					mListener.doubleClick();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// A pinch in progress takes priority over a drag, and a drag that began on the
				// padding scrolls only while mScrollableOutsideChild is on.
				if (!mEnableScroll || mScaleGestureDetector.isInProgress() || !(mScrollableOutsideChild || mDownOnChild))
					return false;
				if (!mScrolling) {
					mScrolling = true;
					if (mListener != null)
						mListener.onBeginScroll();
				}
				// distanceX is the old finger position minus the new one, so dragging left by 30
				// gives 30 and scrollX grows by 30; the int cast drops fractions.
				int x = getScrollX() + (int) distanceX;
				int y = getScrollY() + (int) distanceY;
				// A flexible drag calls FrameLayout's own scrollTo and so skips the clamp below,
				// which lets the offset run past either edge until the finger lifts.
				if (mFlexible)
					HVScrollView.super.scrollTo(x, y);
				else
					scrollTo(x, y);
				return true;
			}
		});
		mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				if (mListener != null)
					mListener.onScale(detector.getScaleFactor());
				return true;
			}
		});
	}

	public void setListener(Listener listener) {
		mListener = listener;
	}

	public boolean isEnableScroll() {
		return mEnableScroll;
	}

	public void setEnableScroll(boolean enable) {
		mEnableScroll = enable;
	}

	public void setFillViewport(boolean fillViewport) {
		mFillViewport = fillViewport;
		requestLayout();
	}

	public void setFlexible(boolean flexible) {
		mFlexible = flexible;
	}

	public void setScrollableOutsideChile(boolean scrollable) {
		mScrollableOutsideChild = scrollable;
	}

	/**
	 * Keeps the offset within the child: 0 to child size plus padding less the view size.
	 */
	@Override
	public void scrollTo(int x, int y) {
		View child = getChildAt(0);
		// E.g. a child whose right edge is at 1000, with right padding 10, in a 400-wide view
		// gives maxX 610; a child narrower than the view gives 0, so it cannot scroll that way.
		int maxX = child == null ? 0 : Math.max(0, child.getRight() + getPaddingRight() - getWidth());
		int maxY = child == null ? 0 : Math.max(0, child.getBottom() + getPaddingBottom() - getHeight());
		super.scrollTo(Math.max(0, Math.min(x, maxX)), Math.max(0, Math.min(y, maxY)));
	}

	/**
	 * The child is measured at its own size, not limited to this view, so it can scroll both ways.
	 */
	@Override
	protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
			int parentHeightMeasureSpec, int heightUsed) {
		// UNSPECIFIED lets the child choose its own size in both directions; the parent specs, the
		// used sizes and the child's margins are all ignored here.
		child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (!mFillViewport || getChildCount() == 0)
			return;
		View child = getChildAt(0);
		int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		// E.g. a 300x900 child in a 400x600 inner area is measured again EXACTLY at 400x900, so it
		// fills the width but keeps its larger height.
		if (child.getMeasuredWidth() < width || child.getMeasuredHeight() < height) {
			child.measure(MeasureSpec.makeMeasureSpec(Math.max(width, child.getMeasuredWidth()), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(Math.max(height, child.getMeasuredHeight()), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mListener != null)
			mListener.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			View child = getChildAt(0);
			float x = event.getX() + getScrollX();
			float y = event.getY() + getScrollY();
			mDownOnChild = child != null && x >= child.getLeft() && x < child.getRight()
					&& y >= child.getTop() && y < child.getBottom();
		}
		// The scale detector runs first, so isInProgress is already up to date when the gesture
		// detector's onScroll checks it for the same event.
		mScaleGestureDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		// This runs after the detectors, so the last onScroll of the drag is applied before the
		// offset is clamped.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScrolling) {
			mScrolling = false;
			// Springs back inside the edges after a flexible drag.
			scrollTo(getScrollX(), getScrollY());
			if (mListener != null)
				mListener.onEndScroll();
		}
		return true;
	}
}
