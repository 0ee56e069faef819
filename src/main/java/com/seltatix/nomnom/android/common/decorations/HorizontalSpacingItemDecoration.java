/*
 * Gives every item left spacing, adding right spacing only to the last item. If left spacing is
 * not positive, every item gets the right spacing instead.
 */
package com.seltatix.nomnom.android.common.decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int leftSpacing;
    private int rightSpacing;

    public HorizontalSpacingItemDecoration(int leftSpacing, int rightSpacing) {
        this.leftSpacing = leftSpacing;
        this.rightSpacing = rightSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (leftSpacing > 0) {
            outRect.left = leftSpacing;

            // Finds the last item with state.getItemCount(), the count for the current layout
            // pass, rather than the adapter's count.
            if (rightSpacing > 0 && parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                outRect.right = rightSpacing;
            }
        } else if (rightSpacing > 0) {
            outRect.right = rightSpacing;
        }
    }
}
