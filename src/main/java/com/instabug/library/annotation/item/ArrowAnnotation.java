/*
 * Draws a straight line from a start point to an end point, adding a two-stroke head at the end
 * when the text is "arrow", and keeps the points in step with an AnnotationBounds box. The box
 * stores the line's extent and which edge each point sits on. updateBounds writes that from the
 * points, and draw reads it back to move the points after the box is resized or moved. hitTest
 * checks a touch against a band around the line, and drawHandles puts two handles on the
 * endpoints.
 */
package com.instabug.library.annotation.item;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;

import com.instabug.library.annotation.AnnotationBounds;
import com.instabug.library.annotation.AnnotationHandle;
import com.instabug.library.annotation.utility.GeometryUtils;

public class ArrowAnnotation extends Annotation {

    /**
     * Stroke-only paint built from the constructor's color and width; drawHandles also reads its
     * color.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Same objects as those passed to the constructor, changed in place by draw, setStart and
     * setEnd, so the caller's PointF instances move too.
     */
    private PointF start;
    private PointF end;
    /**
     * Only the value "arrow" makes toPath add the head; any other value, including null, gives a
     * bare line.
     */
    private String text;
    /**
     * Distance from the bounds center used by fitToRect; it stays 0 until setRadius is called.
     */
    private float radius;

    public ArrowAnnotation(PointF start, PointF end, int color, float strokeWidth) {
        super(color, strokeWidth);
        this.paint.setColor(color);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(strokeWidth);
        this.start = start;
        this.end = end;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void draw(Canvas canvas, AnnotationBounds bounds, AnnotationBounds current) {

        // Each endpoint coordinate snaps to the edge recorded for it, so a box moved or resized
        // carries the line along. Example: xStart RIGHT, xEnd LEFT, left 10, right 50 give start.x
        // 50 and end.x 10. If an edge field holds neither value, that coordinate is left
        // unchanged.
        if (bounds.xStart == AnnotationBounds.HorizontalEdge.RIGHT) {
            this.start.x = bounds.right;
        } else if (bounds.xStart == AnnotationBounds.HorizontalEdge.LEFT) {
            this.start.x = bounds.left;
        }

        if (bounds.yStart == AnnotationBounds.VerticalEdge.TOP) {
            this.start.y = bounds.top;
        } else if (bounds.yStart == AnnotationBounds.VerticalEdge.BOTTOM) {
            this.start.y = bounds.bottom;
        }

        if (bounds.xEnd == AnnotationBounds.HorizontalEdge.RIGHT) {
            this.end.x = bounds.right;
        } else if (bounds.xEnd == AnnotationBounds.HorizontalEdge.LEFT) {
            this.end.x = bounds.left;
        }

        if (bounds.yEnd == AnnotationBounds.VerticalEdge.TOP) {
            this.end.y = bounds.top;
        } else if (bounds.yEnd == AnnotationBounds.VerticalEdge.BOTTOM) {
            this.end.y = bounds.bottom;
        }

        Path path = toPath(bounds);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean hitTest(PointF p, AnnotationBounds bounds) {
        // Writes the current endpoints back into bounds; the test itself uses only start and end.
        updateBounds(bounds);
        int offset = 60;
        float a = 90f;

        // Corners lie 60 units from each endpoint along directions angle+90 and angle+270, where
        // angle runs from end toward start, forming a four-sided band around the line.
        float angle = GeometryUtils.angleBetween(this.end.x, this.end.y, this.start.x, this.start.y);

        PointF c = GeometryUtils.pointAt(offset, angle + a, this.start);
        PointF d = GeometryUtils.pointAt(offset, angle + 270, this.start);
        PointF a1 = GeometryUtils.pointAt(offset, angle + 270, this.end);
        PointF b = GeometryUtils.pointAt(offset, angle + a, this.end);

        Region r = new Region();
        RectF bound = new RectF();
        Path path = new Path();
        path.moveTo(c.x, c.y);
        path.lineTo(d.x, d.y);
        path.lineTo(a1.x, a1.y);
        path.lineTo(b.x, b.y);
        path.close();
        path.computeBounds(bound, true);
        // A Region needs a clip, so the band's own bounding box, truncated to ints, is used to
        // keep the whole shape. The touch point is truncated to ints as well.
        r.setPath(path, new Region((int) bound.left, (int) bound.top, (int) bound.right, (int) bound.bottom));
        return r.contains((int) p.x, (int) p.y);
    }

    @Override
    public void drawOutline(Canvas canvas, PointF c, PointF d, PointF b, PointF a) {
        // NO-OP
    }

    @Override
    public void resize(AnnotationBounds sizeBounds, AnnotationBounds layerBounds, boolean keepAspectRatio) {
        // Only the box is replaced; the endpoints follow on the next draw through the edge fields.
        layerBounds.copyFrom(sizeBounds);
    }

    /**
     * Also rewrites the box and which edges the points sit on, so later draws keep this
     * orientation.
     */
    public void setStart(float x, float y, AnnotationBounds bounds) {
        this.start.set(x, y);
        updateBounds(bounds);
    }

    public void setEnd(float x, float y, AnnotationBounds bounds) {
        this.end.set(x, y);
        updateBounds(bounds);
    }

    /**
     * Sets bounds to the box spanned by the two points and records each point's edge. Example:
     * start (40,10), end (20,30) gives left 20, right 40, top 10, bottom 30, xStart RIGHT, yStart
     * TOP. Equal coordinates take the else branch, so start.x == end.x gives xStart RIGHT.
     */
    private void updateBounds(AnnotationBounds bounds) {
        if (this.start.x < this.end.x) {
            bounds.left = this.start.x;
            bounds.right = this.end.x;
            bounds.xStart = AnnotationBounds.HorizontalEdge.LEFT;
            bounds.xEnd = AnnotationBounds.HorizontalEdge.RIGHT;
        } else {
            bounds.left = this.end.x;
            bounds.right = this.start.x;
            bounds.xStart = AnnotationBounds.HorizontalEdge.RIGHT;
            bounds.xEnd = AnnotationBounds.HorizontalEdge.LEFT;
        }

        if (this.start.y < this.end.y) {
            bounds.top = this.start.y;
            bounds.bottom = this.end.y;
            bounds.yStart = AnnotationBounds.VerticalEdge.TOP;
            bounds.yEnd = AnnotationBounds.VerticalEdge.BOTTOM;
        } else {
            bounds.top = this.end.y;
            bounds.bottom = this.start.y;
            bounds.yStart = AnnotationBounds.VerticalEdge.BOTTOM;
            bounds.yEnd = AnnotationBounds.VerticalEdge.TOP;
        }
    }

    @Override
    public Path toPath(AnnotationBounds bounds) {
        int offset = 60;
        float angle1 = 225f;
        float angle2 = 135f;
        int arrowLength = 1;

        Path path = new Path();

        // Head strokes are 60 units long from end, at angle+225 and angle+135, the same
        // construction ShapeTemplates uses for its arrow template with length 9.
        float angle = GeometryUtils.angleBetween(this.end.x, this.end.y, this.start.x, this.start.y);

        PointF a = GeometryUtils.pointAt(offset, angle + angle1, this.end);
        PointF b = GeometryUtils.pointAt(offset, angle + angle2, this.end);

        path.moveTo(this.start.x, this.start.y);
        // The shaft ends one unit past end on each axis.
        path.lineTo(this.end.x + arrowLength, this.end.y + arrowLength);
        if ("arrow".equals(this.text)) {
            path.moveTo(a.x, a.y);
            path.lineTo(this.end.x, this.end.y);
            path.lineTo(b.x, b.y);
        }
        return path;
    }

    @Override
    public void drawHandles(Canvas canvas, AnnotationBounds bounds, AnnotationHandle[] handles) {
        int color = paint.getColor();
        // Needs at least two handles; only handles[0] and handles[1] are positioned, directly on
        // start and end, and drawn.
        handles[0].setPosition(start);
        handles[1].setPosition(end);
        for (int i = 0; i < 2; i++) {
            handles[i].setColor(color);
            handles[i].draw(canvas);
        }
    }

    /**
     * Replaces both endpoints with new PointF objects. They come from a horizontal segment through
     * the bounds center, as long as the larger of width and height, passed through
     * GeometryUtils.pointOnCircle with radius. The box itself is not updated here.
     */
    public void fitToRect(AnnotationBounds bounds) {

        float width = bounds.width();
        float height = bounds.height();

        float max = Math.max(width, height);

        PointF s = new PointF(bounds.centerX() - max / 2, bounds.centerY());
        PointF e = new PointF(bounds.centerX() + max / 2, bounds.centerY());

        start = GeometryUtils.pointOnCircle(bounds.centerX(), bounds.centerY(), radius, s);
        end = GeometryUtils.pointOnCircle(bounds.centerX(), bounds.centerY(), radius, e);
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * Only shifts the box from its stage copy; the endpoints follow when draw applies the edge
     * fields.
     */
    @Override
    public void translate(AnnotationBounds bounds, AnnotationBounds stage, int dx, int dy) {
        bounds.left = stage.left + dx;
        bounds.top = stage.top + dy;
        bounds.right = stage.right + dx;
        bounds.bottom = stage.bottom + dy;
    }
}
