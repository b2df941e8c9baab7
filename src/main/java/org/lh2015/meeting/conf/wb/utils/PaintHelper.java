/*
 * Wraps Android Paint setup in package-private static calls that take int codes in place of Paint
 * and PorterDuff enums. Each code is an ordinal mapped with values(), so an out-of-range code
 * throws ArrayIndexOutOfBoundsException. The text-decoration and anti-alias helpers only switch
 * their flags on.
 */
package org.lh2015.meeting.conf.wb.utils;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;

public final class PaintHelper {
    static Paint createPaint() {
        return new Paint();
    }

    static Paint createPaint(Paint other) {
        // Copies every setting of other into a new Paint, so later changes to either do not affect
        // the other.
        return new Paint(other);
    }

    static Paint.FontMetrics getFontMetrics(Paint paint) {
        return paint.getFontMetrics();
    }

    static float measureText(Paint paint, String text) {
        return paint.measureText(text);
    }

    static void setARGB(Paint paint, int a, int r, int g, int b) {
        paint.setARGB(a, r, g, b);
    }

    static void setBlendMode(Paint paint, int blendMode) {
        // A new PorterDuffXfermode is created on each call, using blendMode as an index into
        // PorterDuff.Mode.values().
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.values()[blendMode]));
    }

    static void setRenderHint(Paint paint) {
        // Turns on anti-aliasing only.
        paint.setAntiAlias(true);
    }

    static void setStrikeThruText(Paint paint) {
        paint.setStrikeThruText(true);
    }

    static void setStrokeCap(Paint paint, int strokeCap) {
        // strokeCap, like the join, style and alignment codes below, is an ordinal of the matching
        // Paint enum.
        paint.setStrokeCap(Paint.Cap.values()[strokeCap]);
    }

    static void setStrokeJoin(Paint paint, int strokeJoin) {
        paint.setStrokeJoin(Paint.Join.values()[strokeJoin]);
    }

    static void setStrokeWidth(Paint paint, float width) {
        paint.setStrokeWidth(width);
    }

    static void setStyle(Paint paint, int style) {
        paint.setStyle(Paint.Style.values()[style]);
    }

    static void setTextAlign(Paint paint, int textAlign) {
        paint.setTextAlign(Paint.Align.values()[textAlign]);
    }

    static void setTextSize(Paint paint, float textSize) {
        paint.setTextSize(textSize);
    }

    static void setTypeface(Paint paint, String fontFamilyName, int style) {
        // fontFamilyName is ignored; only the style is applied
        paint.setTypeface(Typeface.defaultFromStyle(style));
    }

    static void setUnderlineText(Paint paint) {
        paint.setUnderlineText(true);
    }
}
