/*
 * Draws dividers over a RecyclerView between neighbouring visible children and, unless inset,
 * reserves room for them in item offsets. The constructor caches the drawables' intrinsic height
 * and width, and a size of zero turns that divider off in both onDrawOver and getItemOffsets. A
 * pair gets a divider only when the next child's edge lies within a threshold of this child's edge
 * and both sit at nearly the same elevation. The drawn divider then follows the child's
 * translation and the average alpha of the pair.
 */
package com.seltatix.nomnom.android.common.decorations;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable horizontalDivider;
    private final Drawable verticalDivider;
    private final int dividerHeight;
    private final int dividerWidth;
    private final boolean inset;

    public DividerItemDecoration(Drawable horizontalDivider, boolean inset) {
        this(horizontalDivider, null, inset);
    }

    public DividerItemDecoration(Drawable horizontalDivider, Drawable verticalDivider, boolean inset) {
        this.horizontalDivider = horizontalDivider;
        this.verticalDivider = verticalDivider;

        // A null drawable gives size 0, which disables that divider direction everywhere below.
        dividerHeight = horizontalDivider != null ? horizontalDivider.getIntrinsicHeight() : 0;
        dividerWidth = verticalDivider != null ? verticalDivider.getIntrinsicWidth() : 0;

        this.inset = inset;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        if (childCount == 0) {
            return;
        }

        // When not inset, offsets push neighbours apart by the divider size, so the allowed gap
        // grows by it; a divider width of 2 gives a threshold of 3 pixels.
        final float horizontalThreshold = inset ? 1.0F : dividerWidth + 1.0F;
        final float verticalThreshold = inset ? 1.0F : dividerHeight + 1.0F;

        // Stops one short of the last child because each pass pairs child i with child i+1; a
        // single child draws nothing.
        for (int i = 0; i < childCount - 1; ++i) {
            View child = parent.getChildAt(i);
            View neighbour = parent.getChildAt(i + 1);

            if (child.getVisibility() != View.VISIBLE || neighbour.getVisibility() != View.VISIBLE) {
                continue;
            }

            // Positions include translation so dividers line up with children that are currently
            // moved.
            float childBottom = child.getBottom() + ViewCompat.getTranslationY(child);
            float neighbourTop = neighbour.getTop() + ViewCompat.getTranslationY(neighbour);
            float childRight = child.getRight() + ViewCompat.getTranslationX(child);
            float neighbourLeft = neighbour.getLeft() + ViewCompat.getTranslationX(neighbour);

            // Draw only between adjacent children that sit on the same depth
            if (((dividerHeight != 0 && Math.abs(neighbourTop - childBottom) < verticalThreshold)
                    || (dividerWidth != 0 && Math.abs(neighbourLeft - childRight) < horizontalThreshold))
                    && Math.abs(ViewCompat.getElevation(neighbour) + ViewCompat.getTranslationZ(neighbour) - (ViewCompat.getElevation(child) + ViewCompat.getTranslationZ(child))) < 1.0F) {
                float childAlpha = ViewCompat.getAlpha(child);
                float neighbourAlpha = ViewCompat.getAlpha(neighbour);
                // Rounds the translation to whole pixels by adding 0.5 and truncating, so 2.6
                // becomes 3 and -2.6 becomes -2.
                int dx = (int) (ViewCompat.getTranslationX(child) + 0.5F);
                int dy = (int) (ViewCompat.getTranslationY(child) + 0.5F);

                if (dividerHeight != 0) {
                    int left = child.getLeft();
                    int right = child.getRight();
                    // Inset draws inside the child's bottom edge; otherwise the divider fills the
                    // gap below, which getItemOffsets reserved.
                    int top = child.getBottom() - (inset ? dividerHeight : 0);
                    int bottom = top + dividerHeight;
                    // Maps the pair's average alpha to 0–255, because (a+b)/2*255 equals
                    // (a+b)*127.5; alphas 1 and 0.5 give 191.25+0.5, truncated to 191.
                    horizontalDivider.setAlpha((int) ((childAlpha + neighbourAlpha) * 127.5F + 0.5F));
                    horizontalDivider.setBounds(left + dx, top + dy, right + dx, bottom + dy);
                    horizontalDivider.draw(canvas);
                }

                if (dividerWidth != 0) {
                    // Applies the same inset rule on the right edge for vertical dividers,
                    // spanning the child's full height.
                    int left = child.getRight() - (inset ? dividerWidth : 0);
                    int right = left + dividerWidth;
                    int top = child.getTop();
                    int bottom = child.getBottom();
                    verticalDivider.setAlpha((int) ((childAlpha + neighbourAlpha) * 127.5F + 0.5F));
                    verticalDivider.setBounds(left + dx, top + dy, right + dx, bottom + dy);
                    verticalDivider.draw(canvas);
                }
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Inset dividers draw over the child itself, so no space is reserved.
        if (inset) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        // Every item, the last included, gets right and bottom space equal to the divider sizes.
        outRect.set(0, 0, dividerWidth, dividerHeight);
    }
}
