// Stand-in for the Instabug SDK's annotation handle (the SDK is not served): a round grip
// drawn at a point of a selected annotation.
package com.instabug.library.annotation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public class AnnotationHandle {

    private static final float RADIUS = 12;

    private final PointF position = new PointF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void setPosition(PointF point) {
        position.set(point);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void draw(Canvas canvas) {
        canvas.drawCircle(position.x, position.y, RADIUS, paint);
    }
}
