/*
 * Renders one row of the vertical order tracker: an icon between a top and a bottom connector
 * line, next to the stage text. The constructor inflates and binds the layout. The setters then
 * change text, icon, colors, highlight and line visibility. The color setters take color resource
 * ids and resolve them against this view's context.
 */
package com.seltatix.apps.stock.views.order.recent;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

class BostonVerticalTrackerItem extends ConstraintLayout{

    @BindView(R.id.topLine)
    View mTopLine;

    @BindView(R.id.bottomLine)
    View mBottomLine;

    @BindView(R.id.trackerItemImageView)
    AppCompatImageView mTrackerItemImageView;

    @BindView(R.id.trackerItemTextView)
    NomNomTextView mTrackerItemTextView;

    public BostonVerticalTrackerItem(Context context) {
        super(context);
        initViews();
    }

    private void initViews(){
        ButterKnife.bind(this, inflate(getContext(), R.layout.view_boston_vertical_tracker_item, this));
    }

    public void setText(String text){
        mTrackerItemTextView.setText(text);
    }

    /**
     * The argument is a color resource id; ContextCompat resolves it to the actual color for this
     * context.
     */
    public void setTextColor(int color){
        mTrackerItemTextView.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void setIconResource(int resource){
        mTrackerItemImageView.setImageResource(resource);
    }

    /**
     * Only the current row gets the highlight background; null clears it, so a reused row loses an
     * earlier highlight.
     */
    public void setCurrent(boolean isCurrent){
        if(isCurrent) {
            mTrackerItemTextView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.tracker_current_item_background));
        } else {
            mTrackerItemTextView.setBackground(null);
        }
    }

    public void setTopLineVisible(boolean isVisible){
        // Hidden lines use INVISIBLE, not GONE, so they keep their space and the icon sits in the
        // same place on every row.
        int visibility = isVisible ? VISIBLE : INVISIBLE;
        mTopLine.setVisibility(visibility);
    }

    public void setBottomLineVisible(boolean isVisible){
        int visibility = isVisible ? VISIBLE : INVISIBLE;
        mBottomLine.setVisibility(visibility);
    }

    public void setTopLineColor(int color){
        mTopLine.setBackgroundColor(ContextCompat.getColor(getContext(), color));
    }

    public void setBottomLineColor(int color){
        mBottomLine.setBackgroundColor(ContextCompat.getColor(getContext(), color));
    }
}
