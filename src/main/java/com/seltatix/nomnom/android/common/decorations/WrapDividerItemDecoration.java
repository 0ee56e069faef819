/*
 * Draws one drawable from resources as a line under every child except the last, spanning the
 * RecyclerView's width inside its padding. No item offsets are reserved, so the line is drawn over
 * whatever lies below it.
 */
package com.seltatix.nomnom.android.common.decorations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.nomnom.android.common.R;

public class WrapDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;

    public WrapDividerItemDecoration(Context context) {
        divider = context.getResources().getDrawable(R.drawable.wrap_divider_item_decorator_default);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // Stopping at childCount - 1 skips the last visible child, and with zero or one child
        // nothing is drawn.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The line starts below the child's bottom margin, and the cast requires RecyclerView
            // layout params.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
