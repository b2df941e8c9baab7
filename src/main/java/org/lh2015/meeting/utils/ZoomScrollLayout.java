/*
 * Pinch and drag gestures go from onTouchEvent to two detectors. Both callbacks only update the
 * shared mScale, mTranslationX and mTranslationY and then call applyTransform, which clamps the
 * translation and writes scale and translation to every child. Layout is never changed: children
 * keep their layout bounds, and only the way they are drawn is transformed.
 */
package org.lh2015.meeting.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose children can be pinch-zoomed (1x to 4x, about their centre) and, while
 * zoomed, dragged around so that they always cover the area they had at 1x.
 */
public class ZoomScrollLayout extends FrameLayout {
	private static final float MAX_SCALE = 4.0f;

	private final GestureDetector mGestureDetector;
	private final ScaleGestureDetector mScaleGestureDetector;
	private float mScale = 1.0f;
	private float mTranslationX;
	private float mTranslationY;

	public ZoomScrollLayout(Context context) {
		super(context);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Content follows the finger: distanceX is the old position minus the new one, so
				// moving right by 20 gives -20, and the translation grows by 20.
				mTranslationX -= distanceX;
				mTranslationY -= distanceY;
				applyTransform();
				return true;
			}
		});
		mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Factors multiply across events and are clamped to 1..4, e.g. 3.5 and then 1.5
				// gives 4, not 5.25.
				mScale = Math.max(1.0f, Math.min(mScale * detector.getScaleFactor(), MAX_SCALE));
				applyTransform();
				return true;
			}
		});
	}

	/**
	 * Places the children as FrameLayout.LayoutParams.gravity does, e.g. Gravity.CENTER.
	 */
	public void setGravity(int gravity) {
		for (int i = 0; i < getChildCount(); i++) {
			((LayoutParams) getChildAt(i).getLayoutParams()).gravity = gravity;
		}
		requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleGestureDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		return true;
	}

	/**
	 * A child w wide at scale s may move (s - 1) * w / 2 either way from its place.
	 */
	private void applyTransform() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			float maxX = (mScale - 1) * child.getWidth() / 2;
			float maxY = (mScale - 1) * child.getHeight() / 2;
			// At scale 1 the limit is 0, so a drag does nothing until the view is zoomed. Zooming
			// out shrinks the limit and pulls the offset back in. With several children, the
			// offset is clamped against each child in turn.
			mTranslationX = Math.max(-maxX, Math.min(mTranslationX, maxX));
			mTranslationY = Math.max(-maxY, Math.min(mTranslationY, maxY));
			child.setScaleX(mScale);
			child.setScaleY(mScale);
			child.setTranslationX(mTranslationX);
			child.setTranslationY(mTranslationY);
		}
	}
}
