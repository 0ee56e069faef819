/*
 * Adds extra left space to the first adapter item and extra right space to the last, each only
 * when its value is positive.
 */
package com.seltatix.nomnom.android.common.decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EdgeHorizontalSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int startSpacing;
    private int endSpacing;

    public EdgeHorizontalSpacingItemDecoration(int startSpacing, int endSpacing) {
        this.startSpacing = startSpacing;
        this.endSpacing = endSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (startSpacing > 0 && parent.getChildAdapterPosition(view) == 0) {
            outRect.left = startSpacing;
        } else if (endSpacing > 0 && parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.right = endSpacing;
        }
    }
}
