/*
 * Outlines text by drawing it twice. onDraw first strokes the text layout in black with the
 * TextPaint that TextView shares, then lets TextView fill the same glyphs on top.
 */
package org.lh2015.meeting.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.widget.TextView;

/**
 * A TextView whose text gets a black outline, so it stays readable over any video.
 */
public class StrokeTextView extends TextView {
	private static final float STROKE_WIDTH = 4.0f;

	public StrokeTextView(Context context) {
		super(context);
	}

	/**
	 * Draws the outline under the text: the text layout once more with a stroking paint, at the
	 * place where TextView draws it (top gravity, as the labels use).
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		Layout layout = getLayout();
		if (layout != null) {
			TextPaint paint = getPaint();
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(STROKE_WIDTH);
			paint.setColor(Color.BLACK);
			canvas.save();
			canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
			layout.draw(canvas);
			canvas.restore();
			// The paint belongs to TextView, so its style must go back to FILL before
			// super.onDraw, or the text itself would be drawn hollow.
			paint.setStyle(Paint.Style.FILL);
		}
		// TextView sets the paint back to the text colour before it draws.
		super.onDraw(canvas);
	}
}
