// Stand-in for the Instabug SDK's annotation base (the SDK is not served): one shape drawn on
// a screenshot, with its colour and stroke, that can be hit, moved, resized and selected.
package com.instabug.library.annotation.item;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;

import com.instabug.library.annotation.AnnotationBounds;
import com.instabug.library.annotation.AnnotationHandle;

public abstract class Annotation {

    private static final int TOUCH_SLOP = 8;

    protected int color;
    protected float strokeWidth;
    private boolean selectable;

    public Annotation(int color, float strokeWidth) {
        this.color = color;
        this.strokeWidth = strokeWidth;
    }

    public abstract void draw(Canvas canvas, AnnotationBounds layerBounds, AnnotationBounds current);

    public abstract boolean hitTest(PointF point, AnnotationBounds bounds);

    public abstract void drawOutline(Canvas canvas, PointF c, PointF d, PointF b, PointF a);

    public abstract void resize(AnnotationBounds sizeBounds, AnnotationBounds layerBounds, boolean keepAspectRatio);

    public abstract Path toPath(AnnotationBounds bounds);

    public abstract void drawHandles(Canvas canvas, AnnotationBounds bounds, AnnotationHandle[] handles);

    public abstract void translate(AnnotationBounds bounds, AnnotationBounds stage, int dx, int dy);

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    protected int getTouchSlop() {
        return TOUCH_SLOP;
    }
}
