/*
 * Adds top spacing to every item when it is positive. Bottom spacing applies only when top spacing
 * is not positive, so values 8 and 4 give each item top 8 and bottom 0.
 */
package com.seltatix.nomnom.android.common.decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int topSpacing;
    private int bottomSpacing;

    public VerticalSpacingItemDecoration(int topSpacing, int bottomSpacing) {
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (topSpacing > 0) {
            outRect.top = topSpacing;
        } else if (bottomSpacing > 0) {
            outRect.bottom = bottomSpacing;
        }
    }
}
