/*
 * Wraps Android Path building in package-private static calls, with one helper that adds a closed
 * polygon from a point array. The fill type arrives as an ordinal of Path.FillType.
 */
package org.lh2015.meeting.conf.wb.utils;

import android.graphics.Path;
import android.graphics.PointF;

public class PathHelper {
    /**
     * Starts a new contour at the first point, draws lines through the others in order and closes
     * back to the first, so three points make a triangle. An empty array leaves the path
     * unchanged.
     */
    static void addPoly(Path path, PointF[] points) {
        if (points.length == 0) {
            return;
        }
        path.moveTo(points[0].x, points[0].y);
        for (int i = 1; i < points.length; i++) {
            path.lineTo(points[i].x, points[i].y);
        }
        path.close();
    }

    static void close(Path path) {
        path.close();
    }

    static Path createPath() {
        return new Path();
    }

    static Path createPath(Path other) {
        return new Path(other);
    }

    /**
     * Draws a straight segment from the current point to (x, y).
     */
    static void lienTo(Path path, float x, float y) {
        path.lineTo(x, y);
    }

    static void moveTo(Path path, float x, float y) {
        path.moveTo(x, y);
    }

    static void setFillType(Path path, int fillType) {
        // fillType indexes Path.FillType.values(); an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        path.setFillType(Path.FillType.values()[fillType]);
    }
}
