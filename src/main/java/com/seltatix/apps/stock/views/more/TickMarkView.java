/*
 * Draws a two-stroke check mark whose length grows with the time since animateTick. onDraw works
 * out progress from the wall clock on each frame and asks for another frame until progress reaches
 * 1, so the animation drives itself once started. Before the first animateTick, nothing is drawn.
 */
package com.seltatix.apps.stock.views.more;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

// A check mark that draws itself stroke by stroke when animated.
public class TickMarkView extends View {
    private static final long DURATION_MS = 600;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    /**
     * Stays negative until animateTick is first called, and onDraw draws nothing while it is.
     */
    private long startTime = -1;

    public TickMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width is in pixels, not dp.
        paint.setStrokeWidth(8f);
        paint.setColor(0xFF4CAF50);
    }

    public void animateTick() {
        startTime = System.currentTimeMillis();
        progress = 0f;
        invalidate();
    }

    public long getTotalDuration() {
        return DURATION_MS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (startTime < 0) {
            return;
        }
        // Example: 300 ms after the start, progress is 0.5. That is past the 0.4 turning point, so
        // the short stroke is complete and the long stroke is one sixth drawn.
        progress = Math.min(1f, (System.currentTimeMillis() - startTime) / (float) DURATION_MS);
        float w = getWidth();
        float h = getHeight();
        Path path = new Path();
        path.moveTo(w * 0.2f, h * 0.5f);
        // The first 40% of the time draws the short stroke from (20%, 50%) to (40%, 70%) of the
        // view; the rest draws the long stroke up to (80%, 30%).
        if (progress < 0.4f) {
            float t = progress / 0.4f;
            path.lineTo(w * (0.2f + 0.2f * t), h * (0.5f + 0.2f * t));
        } else {
            float t = (progress - 0.4f) / 0.6f;
            path.lineTo(w * 0.4f, h * 0.7f);
            path.lineTo(w * (0.4f + 0.4f * t), h * (0.7f - 0.4f * t));
        }
        canvas.drawPath(path, paint);
        if (progress < 1f) {
            // At progress 1 the full tick stays drawn and the frame requests stop.
            postInvalidateOnAnimation();
        }
    }
}
