// Stand-in for the Instabug SDK's stroked annotation (the SDK is not served): a shape whose
// outline path is built from its bounds and drawn with a stroke, optionally filled.
package com.instabug.library.annotation.item;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.instabug.library.annotation.AnnotationBounds;
import com.instabug.library.annotation.AnnotationHandle;

public abstract class StrokeAnnotation extends Annotation {

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Path path = new Path();
    protected int angle;
    private final int fillAlpha;

    public StrokeAnnotation(int color, float strokeWidth, int fillAlpha) {
        super(color, strokeWidth);
        this.fillAlpha = fillAlpha;
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
    }

    protected abstract void drawStroke(Canvas canvas, AnnotationBounds layerBounds);

    protected abstract void buildPath(AnnotationBounds bounds);

    @Override
    public void draw(Canvas canvas, AnnotationBounds layerBounds, AnnotationBounds current) {
        buildPath(layerBounds);
        if (fillAlpha > 0) {
            Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
            fill.setColor(Color.argb(fillAlpha, Color.red(color), Color.green(color), Color.blue(color)));
            canvas.drawPath(path, fill);
        }
        drawStroke(canvas, layerBounds);
    }

    @Override
    public boolean hitTest(PointF p, AnnotationBounds bounds) {
        RectF r = new RectF(bounds);
        r.inset(-getTouchSlop(), -getTouchSlop());
        return r.contains(p.x, p.y);
    }

    @Override
    public void resize(AnnotationBounds sizeBounds, AnnotationBounds layerBounds, boolean keepAspectRatio) {
        layerBounds.copyFrom(sizeBounds);
    }

    @Override
    public Path toPath(AnnotationBounds bounds) {
        buildPath(bounds);
        return path;
    }

    @Override
    public void drawHandles(Canvas canvas, AnnotationBounds bounds, AnnotationHandle[] handles) {
        PointF[] corners = bounds.corners();
        for (int i = 0; i < handles.length && i < corners.length; i++) {
            handles[i].setPosition(corners[i]);
            handles[i].setColor(color);
            handles[i].draw(canvas);
        }
    }

    @Override
    public void translate(AnnotationBounds bounds, AnnotationBounds stage, int dx, int dy) {
        bounds.set(stage.left + dx, stage.top + dy, stage.right + dx, stage.bottom + dy);
    }
}
