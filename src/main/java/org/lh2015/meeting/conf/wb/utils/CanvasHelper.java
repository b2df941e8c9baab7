/*
 * Exposes Android Canvas drawing as package-private static calls that take plain numbers and int
 * codes instead of Android enum and rectangle objects. Enum parameters arrive as ordinals and are
 * mapped with values(), and rectangles are rebuilt from edge coordinates on each call. Transform
 * calls change the canvas matrix and affect later draws until a matching restore.
 */
package org.lh2015.meeting.conf.wb.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;

public class CanvasHelper {
    /**
     * The canvas draws into this bitmap, which must be mutable, because Canvas rejects an
     * immutable bitmap.
     */
    static Canvas createCanvas(Bitmap bitmap) {
        return new Canvas(bitmap);
    }

    static void drawArc(
        Canvas canvas,
        float left,
        float top,
        float right,
        float bottom,
        float startAngle,
        float sweepAngle,
        boolean useCenter,
        Paint paint) {
        canvas.drawArc(left, top, right, bottom, startAngle, sweepAngle, useCenter, paint);
    }

    /**
     * Unpacks the RectF into its four edges and forwards to the coordinate overload of
     * Canvas.drawArc.
     */
    static void drawArc(
        Canvas canvas,
        RectF rect,
        float startAngle,
        float sweepAngle,
        boolean useCenter,
        Paint paint) {
        canvas.drawArc(rect.left, rect.top, rect.right, rect.bottom, startAngle, sweepAngle, useCenter, paint);
    }

    static void drawBitmap(Canvas canvas, Bitmap bitmap, Rect src, Rect dst, Paint paint) {
        canvas.drawBitmap(bitmap, src, dst, paint);
    }

    static void drawColor(Canvas canvas, int a, int r, int g, int b) {
        // Color.argb packs the four 0 to 255 components into one ARGB int.
        canvas.drawColor(Color.argb(a, r, g, b));
    }

    static void drawColor(Canvas canvas, int a, int r, int g, int b, int blendMode) {
        // blendMode is an index into PorterDuff.Mode.values(); an index outside that array throws
        // ArrayIndexOutOfBoundsException.
        canvas.drawColor(Color.argb(a, r, g, b), PorterDuff.Mode.values()[blendMode]);
    }

    static void drawLine(Canvas canvas, float x1, float y1, float x2, float y2, Paint paint) {
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    static void drawPath(Canvas canvas, Path path, Paint paint) {
        canvas.drawPath(path, paint);
    }

    static void drawRect(Canvas canvas, int l, int t, int r, int b, Paint paint) {
        // A new Rect is built from the int edges on each call.
        canvas.drawRect(new Rect(l, t, r, b), paint);
    }

    static void drawRoundRect(Canvas canvas, int l, int t, int r, int b, float rx, float ry, Paint paint) {
        // The int edges widen to float for RectF; rx and ry set the corner radii.
        canvas.drawRoundRect(new RectF(l, t, r, b), rx, ry, paint);
    }

    static void drawText(Canvas canvas, String text, float x, float y, Paint paint) {
        canvas.drawText(text, x, y, paint);
    }

    static Size getSize(Canvas canvas) {
        // Reports the canvas width and height; for a canvas made by createCanvas these are the
        // bitmap's dimensions.
        return new Size(canvas.getWidth(), canvas.getHeight());
    }

    static void restore(Canvas canvas) {
        // Each restore must match an earlier save; restoring more often than saving is rejected by
        // Canvas.
        canvas.restore();
    }

    static void save(Canvas canvas) {
        canvas.save();
    }

    static void scale(Canvas canvas, float sx, float sy) {
        // Multiplies into the current matrix, so repeated calls compound: scaling by 2 twice draws
        // at 4 times.
        canvas.scale(sx, sy);
    }

    static void translate(Canvas canvas, float x, float y) {
        canvas.translate(x, y);
    }
}
