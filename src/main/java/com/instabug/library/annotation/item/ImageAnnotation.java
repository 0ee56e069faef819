/*
 * Shows a selectable bitmap that is scaled through BitmapUtils.scale with 18 and the stored
 * context, then drawn unpainted at the position BitmapAnnotation computes. Resizing adopts the new
 * box, and each handle is placed on a corner of the box.
 */
package com.instabug.library.annotation.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;

import com.instabug.library.Instabug;
import com.instabug.library.annotation.AnnotationBounds;
import com.instabug.library.annotation.AnnotationHandle;
import com.instabug.library.annotation.utility.BitmapUtils;
import com.instabug.library.annotation.utility.GeometryUtils;

public class ImageAnnotation extends BitmapAnnotation {
    /**
     * Kept so setBitmap can scale later images the same way as the constructor.
     */
    private final Context context;

    public ImageAnnotation(Bitmap bitmap, Context context) {
        super(Color.RED);
        this.context = context;
        this.bitmap = BitmapUtils.scale(bitmap, 18, context);
        setSelectable(true);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = BitmapUtils.scale(bitmap, 18, context);
    }

    @Override
    public void drawOutline(Canvas canvas, PointF c, PointF d, PointF b, PointF a) {
        GeometryUtils.drawLine(canvas, c, d, this.color);
        GeometryUtils.drawLine(canvas, c, a, this.color);
        GeometryUtils.drawLine(canvas, d, b, this.color);
        GeometryUtils.drawLine(canvas, b, a, this.color);
    }

    @Override
    public void drawBitmap(Canvas canvas, Bitmap bitmap, float desiredLeft, float desiredTop) {
        // A null paint draws the bitmap's own pixels without color changes.
        canvas.drawBitmap(bitmap, desiredLeft, desiredTop, null);
    }

    @Override
    public void resize(AnnotationBounds sizeBounds, AnnotationBounds layerBounds, boolean keepAspectRatio) {
        layerBounds.copyFrom(sizeBounds);
    }

    @Override
    public Path toPath(AnnotationBounds bounds) {
        // Returns null; this annotation has no outline path.
        return null;
    }

    @Override
    public void drawHandles(Canvas canvas, AnnotationBounds bounds, AnnotationHandle[] handles) {
        // handles.length must not exceed the number of corners returned, because each handle takes
        // the corner with the same index and the primary color.
        PointF[] corners = bounds.corners();
        for (int i = 0; i < handles.length; i++) {
            handles[i].setPosition(corners[i]);
            handles[i].setColor(Instabug.getPrimaryColor());
            handles[i].draw(canvas);
        }
    }
}
