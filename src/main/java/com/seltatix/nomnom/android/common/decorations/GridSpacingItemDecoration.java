/*
 * Spaces items so that each one gets spacing above, below and on one side, and edgeSpacing on the
 * other side, alternating by even and odd adapter position. The leftFirst flag swaps which side
 * each parity gets. With leftFirst, position 0 is handled apart: it gets only top spacing, and
 * only when includeEdge is set.
 */
package com.seltatix.nomnom.android.common.decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.Px;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    int edgeSpacing;
    private boolean leftFirst;
    boolean includeEdge;

    public GridSpacingItemDecoration(int spacing,@Px int edgeSpacing, boolean leftFirst, boolean includeEdge) {
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
        this.leftFirst = leftFirst;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if(leftFirst && parent.getChildAdapterPosition(view) == 0) {
            if(includeEdge) {
                outRect.top = spacing;
            }
        } else {
            outRect.top = spacing;
            outRect.bottom = spacing;

            // With leftFirst, position 2 gets left = spacing and right = edgeSpacing, and position
            // 3 gets the mirror; without leftFirst the sides are reversed.
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                if(leftFirst) {
                    outRect.left = spacing;
                    outRect.right = edgeSpacing;
                } else {
                    outRect.right = spacing;
                    outRect.left = edgeSpacing;
                }
            } else {
                if(leftFirst) {
                    outRect.right = spacing;
                    outRect.left = edgeSpacing;
                } else {
                    outRect.left = spacing;
                    outRect.right = edgeSpacing;
                }
            }
        }
    }
}
