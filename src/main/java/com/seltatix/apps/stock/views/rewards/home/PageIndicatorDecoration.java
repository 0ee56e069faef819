/*
 * Draws a row of dots under a horizontally scrolled RecyclerView, one per adapter item, then draws
 * the dot for the first visible item again on top in another colour. getItemOffsets reserves a
 * strip below each item, and onDrawOver centres the dots in that strip after the children are
 * drawn. The parent must have an adapter set and use a LinearLayoutManager, because onDrawOver
 * queries the one and casts the other.
 */
package com.seltatix.apps.stock.views.rewards.home;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class PageIndicatorDecoration extends RecyclerView.ItemDecoration {

    /**
     * Screen density, read once from system resources and used to turn dp sizes into pixels; at
     * density 2 the 16 dp strip is 32 px.
     */
    private final static float density = Resources.getSystem().getDisplayMetrics().density;

    private final int decorationHeight;
    private final float dotStrokeWidth;
    private final float dotWidth;
    private final float dotGap;

    private final Interpolator interpolator;
    private final Paint paint;

    private int activeDotColor =  0x6772E5;
    private int inactiveDotColor =  0x4D6772E5;

    public PageIndicatorDecoration() {
        // Every size is a dp value multiplied by density, so the indicator keeps the same physical
        // size across screens.
        decorationHeight = (int) (density * 16);
        dotStrokeWidth = 2 * density;
        dotWidth = 16 * density;
        dotGap = 4 * density;

        interpolator = new AccelerateDecelerateInterpolator();
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(dotStrokeWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // One dot is drawn per adapter item, so this count drives both the layout width and the
        // loop in drawInactiveDots.
        int itemCount = parent.getAdapter().getItemCount();

        // center horizontally, calculate width and subtract half from center
        float totalLength = dotWidth * itemCount;
        // Example: 3 items at density 2 give dots 3×32 = 96 px and gaps 2×8 = 16 px, 112 px in
        // total; on a 1080 px parent the start is (1080−112)/2 = 484. With 0 items, max keeps the
        // gap term at 0.
        float paddingBetweenItems = Math.max(0, itemCount - 1) * dotGap;
        float indicatorTotalWidth = totalLength + paddingBetweenItems;
        float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2F;

        // center vertically in the allotted space
        float indicatorPosY = parent.getHeight() - decorationHeight / 2F;

        drawInactiveDots(c, indicatorStartX, indicatorPosY, itemCount);

        // find active page (which should be highlighted)
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // Only the first visible position is highlighted. NO_POSITION, as with an empty list,
        // leaves just the inactive dots.
        int activePosition = layoutManager.findFirstVisibleItemPosition();
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }

        // find offset of active page (if the user is scrolling)
        final View activeChild = layoutManager.findViewByPosition(activePosition);
        int left = activeChild.getLeft();
        int width = activeChild.getWidth();

        // on swipe the active item will be positioned from [-width, 0]
        // interpolate offset for smooth animation
        float progress = interpolator.getInterpolation(left * -1 / (float) width);

        // Example: a child with left −540 and width 1080 gives a raw fraction of 0.5, and the
        // accelerate-decelerate curve maps 0.5 to 0.5.
        drawActiveDot(c, indicatorStartX, indicatorPosY, activePosition, progress, itemCount);
    }

    private void drawInactiveDots(Canvas c, float indicatorStartX, float indicatorPosY, int itemCount) {
        // width of item indicator including padding
        final float itemWidth = dotWidth + dotGap;


        paint.setColor(inactiveDotColor);
        float start = indicatorStartX;
        for (int i = 0; i < itemCount; i++) {

            // Each circle is centred dotWidth past its slot start, with a radius of one sixth of a
            // slot; at density 2 a slot is 32+8 = 40 px, so the radius is about 6.7 px.
            c.drawCircle(start + dotWidth, indicatorPosY, itemWidth / 6, paint);
            start += itemWidth;
        }
    }

    private void drawActiveDot(Canvas c, float indicatorStartX, float indicatorPosY,
                               int highlightPosition, float progress, int itemCount) {
        // width of item indicator including padding
        final float itemWidth = dotWidth + dotGap;

        // The highlight uses the same centre and radius formula as the inactive dots, so it is
        // drawn exactly over the dot for highlightPosition.
        paint.setColor(Color.BLUE);
        // Offset of the highlighted slot from the indicator start; position 2 with 40 px slots is
        // 80 px in.
        float activeItemStart = highlightPosition * itemWidth;
        float center = 0;


        if (progress == 0) {
            float itemsEnd = indicatorStartX + activeItemStart;
            if ((itemCount - 1) == highlightPosition) {
                c.drawCircle(itemsEnd + dotWidth, indicatorPosY, itemWidth / 6, paint);
            } else {
                c.drawCircle(itemsEnd + dotWidth, indicatorPosY, itemWidth / 6, paint);
            }
        } else {
            // calculate partial highlight
            float itemPartialStart = activeItemStart + indicatorStartX;
            center = itemPartialStart + dotWidth;
            c.drawCircle(center, indicatorPosY, itemWidth / 6, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Every item gets this strip below it, and onDrawOver draws the dots in it. indicatorPosY
        // is the strip's middle, measured up from the parent's bottom.
        outRect.bottom = decorationHeight;
    }

}
