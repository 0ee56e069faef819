/*
 * Draws the stroke shape as the closed path built by buildPath and outlines its box with four
 * lines. When angle is 0 or 180 the path is an ellipse filling the box. Otherwise it is a loop of
 * four cubic curves, each running from a point on one side of the box to a point on the next side.
 */
package com.instabug.library.annotation.item;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;

import com.instabug.library.annotation.AnnotationBounds;
import com.instabug.library.annotation.utility.GeometryUtils;

public class CloudAnnotation extends StrokeAnnotation {

    public CloudAnnotation(int color, float strokeWidth, int fillAlpha) {
        super(color, strokeWidth, fillAlpha);
    }

    @Override
    protected void drawStroke(Canvas canvas, AnnotationBounds layerBounds) {
        drawCloud(canvas, layerBounds);
    }

    private void drawCloud(Canvas canvas, AnnotationBounds layerBounds) {
        // Draws whatever toPath returns for these bounds with the inherited paint.
        Path myPath = toPath(layerBounds);
        canvas.drawPath(myPath, paint);
    }

    @Override
    public void drawOutline(Canvas canvas, PointF c, PointF d, PointF b, PointF a) {
        // Joins the corners pairwise as c-d, c-a, d-b and b-a, so c and b must be opposite
        // corners.
        GeometryUtils.drawLine(canvas, c, d, this.color);
        GeometryUtils.drawLine(canvas, c, a, this.color);
        GeometryUtils.drawLine(canvas, d, b, this.color);
        GeometryUtils.drawLine(canvas, b, a, this.color);
    }

    @Override
    protected void buildPath(AnnotationBounds bounds) {
        // Cleared first so repeated builds don't pile shapes into the same path.
        path.reset();

        if (angle == 0 || angle == 180) {
            path.addOval(bounds, Path.Direction.CW);
            return;
        }

        // Each side gives a point between its corners (a, b, c, d) and, between that point and
        // each of the side's ends, a control point, so each curve bends toward the corner the two
        // sides share.
        PointF a = GeometryUtils.pointBetween(bounds.topLeft, bounds.topRight);
        PointF a0 = GeometryUtils.pointBetween(bounds.topLeft, a);
        PointF a1 = GeometryUtils.pointBetween(bounds.topRight, a);

        PointF b = GeometryUtils.pointBetween(bounds.topRight, bounds.bottomRight);
        PointF b0 = GeometryUtils.pointBetween(bounds.topRight, b);
        PointF b1 = GeometryUtils.pointBetween(bounds.bottomRight, b);

        PointF c = GeometryUtils.pointBetween(bounds.bottomRight, bounds.bottomLeft);
        PointF c0 = GeometryUtils.pointBetween(bounds.bottomRight, c);
        PointF c1 = GeometryUtils.pointBetween(bounds.bottomLeft, c);

        PointF d = GeometryUtils.pointBetween(bounds.bottomLeft, bounds.topLeft);
        PointF d0 = GeometryUtils.pointBetween(bounds.bottomLeft, d);
        PointF d1 = GeometryUtils.pointBetween(bounds.topLeft, d);

        // Curves go top, right, bottom, left; for example, a to b uses controls a1 and b0, both
        // taken toward the top-right corner.
        path.moveTo(a.x, a.y);
        path.cubicTo(a1.x, a1.y, b0.x, b0.y, b.x, b.y);
        path.cubicTo(b1.x, b1.y, c0.x, c0.y, c.x, c.y);
        path.cubicTo(c1.x, c1.y, d0.x, d0.y, d.x, d.y);
        path.cubicTo(d1.x, d1.y, a0.x, a0.y, a.x, a.y);
        path.close();
    }
}
