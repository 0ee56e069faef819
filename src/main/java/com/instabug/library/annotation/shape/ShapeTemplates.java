/*
 * Builds the template paths ShapeScorer matches against, all inside a 28 by 28 square: one arrow,
 * and cached lists of 12 nested rectangles or ovals.
 */
package com.instabug.library.annotation.shape;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.instabug.library.annotation.utility.GeometryUtils;

import java.util.ArrayList;
import java.util.List;

public class ShapeTemplates {
    /**
     * Filled on the first request and then reused; the same list is returned to every caller.
     */
    private static List<Segment> rectTemplates;
    private static List<Segment> ovalTemplates;

    public static Path createArrowTemplate() {
        // A horizontal shaft across the middle row, with the head at the right end made of 9-unit
        // strokes at angle+225 and angle+135.
        PointF s = new PointF(0, 14);
        PointF e = new PointF(28, 14);

        float mag = 9;
        float angle = GeometryUtils.angleBetween(e.x, e.y, s.x, s.y);

        PointF p1 = GeometryUtils.pointAt(mag, angle + 225, e);
        PointF p2 = GeometryUtils.pointAt(mag, angle + 135, e);

        Path path = new Path();
        path.moveTo(s.x, s.y);
        path.lineTo(e.x, e.y);
        path.moveTo(p1.x, p1.y);
        path.lineTo(e.x, e.y);
        path.lineTo(p2.x, p2.y);
        return path;
    }

    public static List<Segment> getTemplates(ShapeType shapeType) {

        if (shapeType == ShapeType.RECT && rectTemplates != null) {
            return rectTemplates;
        } else if (shapeType == ShapeType.RECT) {
            rectTemplates = new ArrayList<>();
        } else if (shapeType == ShapeType.OVAL && ovalTemplates != null) {
            return ovalTemplates;
        } else if (shapeType == ShapeType.OVAL) {
            ovalTemplates = new ArrayList<>();
        }

        int width = 28;

        RectF rectF = new RectF(0, 0, width, width);

        for (int i = 0; i < 12; i++) {
            Segment s = new Segment();
            // Each step narrows only the width, by one on each side, and keeps the full height of
            // 28. The 12 templates run from 26 wide down to 4 wide, and position runs from 1/28 to
            // 12/28.
            rectF.left += 1;
            rectF.right -= 1;
            if (shapeType == ShapeType.RECT) {
                s.path.addRect(rectF, Path.Direction.CW);
                rectTemplates.add(s);
            } else if (shapeType == ShapeType.OVAL) {
                s.path.addOval(rectF, Path.Direction.CW);
                ovalTemplates.add(s);
            }

            s.position = rectF.left / width;
        }

        if (shapeType == ShapeType.RECT) {
            return rectTemplates;
        } else if (shapeType == ShapeType.OVAL) {
            return ovalTemplates;
        }

        // Any type other than RECT or OVAL gets null.
        return null;
    }
}
