/*
 * Wraps an Android Region built from a rectangle or a polygon and answers point, containment and
 * intersection queries on it. Queries work on temporary copies, so only translate changes the
 * stored region. Both shape constructors turn a Path into the region by clipping it to its own
 * integer bounding box.
 */
package org.lh2015.meeting.conf.wb.utils;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

public class WbRegion {
    private final Region mRegion;

    /**
     * Builds the rectangle as a Path, then passes setPath a clip equal to its bounds, so the
     * region covers exactly that rectangle.
     */
    WbRegion(int l, int t, int r, int b) {
        Path path = new Path();
        path.addRect(new RectF(l, t, r, b), Path.Direction.CW);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        mRegion = new Region();
        mRegion.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
    }

    WbRegion(WbRegion other) {
        mRegion = new Region(other.mRegion);
    }

    /**
     * With fewer than two points the path stays empty, its bounds are empty and so is the region.
     * The fill type, an ordinal of Path.FillType, decides how self-crossing polygons are filled.
     */
    WbRegion(Point[] points, int fillType) {
        Path path = new Path();
        path.setFillType(Path.FillType.values()[fillType]);
        if (points.length > 1) {
            path.moveTo(points[0].x, points[0].y);
            for (int i = 1; i < points.length; i++) {
                path.lineTo(points[i].x, points[i].y);
            }
            path.close();
        }
        RectF bounds = new RectF();
        // The float bounds are cast to int, which drops any fractional part of each edge.
        path.computeBounds(bounds, true);
        mRegion = new Region();
        mRegion.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
    }

    Rect boundingRect() {
        return mRegion.getBounds();
    }

    boolean contains(int x, int y) {
        return mRegion.contains(x, y);
    }

    /**
     * True when no part of the rectangle lies outside the region; right and bottom are exclusive,
     * as in the region. An empty rectangle answers as its top-left point.
     */
    boolean contains(int l, int t, int r, int b) {
        // The DIFFERENCE op leaves the part of the rectangle outside the region and returns true
        // when that part is non-empty; negating it means nothing lies outside. An empty rectangle
        // always leaves an empty difference, so the point test alone decides that case.
        return mRegion.contains(l, t) && !new Region(l, t, r, b).op(mRegion, Region.Op.DIFFERENCE);
    }

    // intersect a copy so that the query leaves this region unchanged
    boolean intersects(int l, int t, int r, int b) {
        return new Region(mRegion).op(new Rect(l, t, r, b), Region.Op.INTERSECT);
    }

    boolean intersects(WbRegion other) {
        // Copying keeps this region unchanged, and the other region is only read.
        return new Region(mRegion).op(other.mRegion, Region.Op.INTERSECT);
    }

    boolean isEmpty() {
        return mRegion.isEmpty();
    }

    void translate(int dx, int dy) {
        // Moves the stored region in place; copies made earlier with the copy constructor do not
        // move.
        mRegion.translate(dx, dy);
    }
}
