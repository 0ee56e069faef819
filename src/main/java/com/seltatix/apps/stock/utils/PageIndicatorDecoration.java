package com.seltatix.apps.stock.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;

public class PageIndicatorDecoration extends RecyclerView.ItemDecoration {

    private final static float displayDensity = Resources.getSystem().getDisplayMetrics().density;
    private int selectedColorRes = R.color.colorPrimary;
    private int unselectedColorRes = R.color.grey_deselected;

    private final int indicatorHeight = (int) (displayDensity * 32);
    private final float strokeWidth = displayDensity * 2;
    private final float dotDiameter = displayDensity * 9;
    private final float dotSpacing = displayDensity * 9;
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private final Paint paint;

    public PageIndicatorDecoration() {
        paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        int itemCount = parent.getAdapter().getItemCount();

        // bottom center
        float totalLength = dotDiameter * itemCount + Math.max(0, itemCount - 1) * dotSpacing;
        float firstDotLeft = (parent.getWidth() - totalLength) / 2f;
        float firstDotTop = parent.getHeight() - indicatorHeight / 2f;

        drawInactiveDots(c, firstDotLeft, firstDotTop, itemCount);

        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int activePosition = layoutManager.findFirstVisibleItemPosition();
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }

        View activeChild = layoutManager.findViewByPosition(activePosition);
        int left = activeChild.getLeft();
        int width = activeChild.getWidth();
        activeChild.getRight();

        // width spacing ratio
        float progress = interpolator.getInterpolation(left * -1 / (float) width);
        drawActiveDot(c, firstDotLeft, firstDotTop, activePosition, progress);
    }

    private void drawInactiveDots(Canvas c, float left, float top, int itemCount) {
        // width spacing between dots
        float dotTotalWidth = dotDiameter + dotSpacing;

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ContextCompat.getColor(NomNomApplication.getAppContext(), unselectedColorRes));
        for (int i = 0; i < itemCount; i++) {
            c.drawCircle(left, top, dotDiameter / 2, paint);
            left += dotTotalWidth;
        }
    }

    private void drawActiveDot(Canvas c, float left, float top, int activePosition, float progress) {
        // width spacing between dots
        float dotTotalWidth = dotDiameter + dotSpacing;

        // draw the selected circle
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(ContextCompat.getColor(NomNomApplication.getAppContext(), selectedColorRes));

        if (progress == 0f) {
            float currentPosition = left + (activePosition * dotTotalWidth);
            c.drawCircle(currentPosition, top, dotDiameter / 2, paint);
        } else {
            float currentPosition = left + (activePosition * dotTotalWidth);

            float s = dotDiameter * progress;
            float e = dotSpacing * progress;

            float modifiedLeft = currentPosition + (s + e);
            c.drawCircle(modifiedLeft, top, dotDiameter / 2, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = indicatorHeight;
    }
}
