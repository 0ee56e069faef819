// Stand-in for the Instabug SDK's geometry helpers (the SDK is not served). Angles are in
// degrees, measured as Math.atan2 measures them on the screen's axes.
package com.instabug.library.annotation.utility;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public class GeometryUtils {

    public static float angleBetween(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    public static PointF pointAt(float distance, float angle, PointF from) {
        double radians = Math.toRadians(angle);
        return new PointF((float) (from.x + distance * Math.cos(radians)),
                (float) (from.y + distance * Math.sin(radians)));
    }

    public static PointF pointOnCircle(float centerX, float centerY, float radius, PointF towards) {
        float angle = angleBetween(centerX, centerY, towards.x, towards.y);
        return pointAt(radius, angle, new PointF(centerX, centerY));
    }

    public static PointF pointBetween(PointF a, PointF b) {
        return new PointF((a.x + b.x) / 2, (a.y + b.y) / 2);
    }

    public static void drawLine(Canvas canvas, PointF from, PointF to, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(2);
        canvas.drawLine(from.x, from.y, to.x, to.y, paint);
    }
}
