// Stand-in for the Instabug SDK's annotation bounds (the SDK is not served): the rectangle an
// annotation covers, which edges its start and end lie on, and its corners.
package com.instabug.library.annotation;

import android.graphics.PointF;
import android.graphics.RectF;

public class AnnotationBounds extends RectF {

    public enum HorizontalEdge { LEFT, RIGHT }

    public enum VerticalEdge { TOP, BOTTOM }

    public HorizontalEdge xStart;
    public HorizontalEdge xEnd;
    public VerticalEdge yStart;
    public VerticalEdge yEnd;

    public PointF topLeft = new PointF();
    public PointF topRight = new PointF();
    public PointF bottomRight = new PointF();
    public PointF bottomLeft = new PointF();

    public AnnotationBounds() {
    }

    public AnnotationBounds(float left, float top, float right, float bottom) {
        super(left, top, right, bottom);
        updateCorners();
    }

    public void copyFrom(AnnotationBounds other) {
        set(other);
        xStart = other.xStart;
        xEnd = other.xEnd;
        yStart = other.yStart;
        yEnd = other.yEnd;
        updateCorners();
    }

    public PointF[] corners() {
        updateCorners();
        return new PointF[]{topLeft, topRight, bottomRight, bottomLeft};
    }

    private void updateCorners() {
        topLeft.set(left, top);
        topRight.set(right, top);
        bottomRight.set(right, bottom);
        bottomLeft.set(left, bottom);
    }
}
