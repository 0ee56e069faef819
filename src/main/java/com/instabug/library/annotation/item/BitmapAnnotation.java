/*
 * Base for annotations that draw a bitmap inside their bounds box: draw clips the box to the
 * bitmap's size and hands the visible piece to a subclass's drawBitmap. Hit testing and moving use
 * the box alone.
 */
package com.instabug.library.annotation.item;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import com.instabug.library.annotation.AnnotationBounds;

public abstract class BitmapAnnotation extends Annotation {

    /**
     * Set by subclasses; while it is null, draw does nothing.
     */
    protected Bitmap bitmap;

    public BitmapAnnotation(int color) {
        super(color, 0);
    }

    @Override
    public void draw(Canvas canvas, AnnotationBounds layerBounds, AnnotationBounds current) {

        if (bitmap == null) {
            return;
        }

        float left = layerBounds.left;
        float top = layerBounds.top;
        float width = layerBounds.width();
        float height = layerBounds.height();

        // Clips the box to the bitmap area. Example: left -15 with width 40 becomes left 0 with
        // width 25.
        if (left < 0) {
            width += left;
            left = 0;
        }

        if (top < 0) {
            height += top;
            top = 0;
        }

        if (left + width > bitmap.getWidth()) {
            width = bitmap.getWidth() - left;
        }

        if (top + height > bitmap.getHeight()) {
            height = bitmap.getHeight() - top;
        }

        // Fully clipped or empty boxes stop here, because createBitmap rejects sizes that are not
        // positive.
        if (!(width > 0 && height > 0)) { // nothing to draw here
            return;
        }

        Bitmap subBitmap = Bitmap.createBitmap(bitmap, (int) left, (int) top, (int) width, (int) height);
        float desiredLeft = layerBounds.left;
        float desiredTop = layerBounds.top;
        // When the box was clipped on the left or top, the piece is placed against the right or
        // bottom edge so it lines up with the part of the box still inside. Example: left -15,
        // right 25, piece width 25 gives desiredLeft 0.
        if (layerBounds.left < 0) {
            desiredLeft = layerBounds.right - subBitmap.getWidth();
        }
        if (layerBounds.top < 0) {
            desiredTop = layerBounds.bottom - subBitmap.getHeight();
        }
        drawBitmap(canvas, subBitmap, desiredLeft, desiredTop);
    }

    public abstract void drawBitmap(Canvas canvas, Bitmap bitmap, float desiredLeft, float desiredTop);

    @Override
    public boolean hitTest(PointF p, AnnotationBounds bounds) {
        // Accepts touches inside the box grown on every side by the touch slop plus 20; the point
        // is truncated to ints first.
        float touchSlop = getTouchSlop() + 20;
        RectF r = new RectF(bounds);
        r.inset(-touchSlop, -touchSlop);
        return r.contains((int) p.x, (int) p.y);
    }

    @Override
    public void translate(AnnotationBounds bounds, AnnotationBounds stage, int dx, int dy) {
        bounds.left = stage.left + dx;
        bounds.top = stage.top + dy;
        bounds.right = stage.right + dx;
        bounds.bottom = stage.bottom + dy;
    }
}
