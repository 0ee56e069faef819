/*
 * A ConstraintLayout header whose children (main container, left colored padding, left icon, title
 * and right icon) are injected by ButterKnife through @BindView. Each setter restyles one of those
 * children from a resource id. Every setter dereferences a bound field, so binding must happen
 * before any setter is called.
 */
package com.seltatix.apps.stock.views.components;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

public class IconableHeader extends ConstraintLayout {
    @BindView(R.id.mainContainer)
    ConstraintLayout mMainContainer;
    @BindView(R.id.leftColoredPadding)
    View mLeftColoredPaddingView;
    @BindView(R.id.leftIcon)
    ImageView mLeftIconImageView;
    @BindView(R.id.title)
    NomNomTextView mTitleTextView;
    @BindView(R.id.rightIcon)
    ImageView mRightIconImageView;

    /**
     * GONE rather than INVISIBLE, so a hidden icon also gives up its space in the constraint
     * layout.
     */
    private void setShowRightIcon(boolean showRightIcon) {
        mRightIconImageView.setVisibility(showRightIcon ? VISIBLE : GONE);
    }

    private void setShowLeftColoredPadding(boolean showLeftColoredPadding) {
        mLeftColoredPaddingView.setVisibility(showLeftColoredPadding ? VISIBLE : GONE);
    }

    public void setTextAllCaps(boolean allCaps) {
        mTitleTextView.setAllCaps(allCaps);
    }

    /**
     * Takes a color resource id, not a color value; ContextCompat.getColor resolves it against
     * this view's context.
     */
    public void setTextColor(int textColorRes) {
        mTitleTextView.setTextColor(ContextCompat.getColor(getContext(), textColorRes));
    }

    /**
     * Applies the text attributes of a style resource to the title only.
     */
    public void setTextStyle(int textStyleRes) {
        mTitleTextView.setTextAppearance(getContext(), textStyleRes);
    }

    public void setLeftIcon(int leftIconRes) {
        mLeftIconImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), leftIconRes));
    }

    private void setRightIcon(int rightIconRes) {
        mRightIconImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), rightIconRes));
    }

    public void setBackground(int backgroundRes) {
        mMainContainer.setBackground(ContextCompat.getDrawable(getContext(), backgroundRes));
    }

    /**
     * Resolves the string resource, then delegates to setText(String), so both overloads end in
     * the same title update.
     */
    public void setText(int textRes) {
        setText(getContext().getString(textRes));
    }

    public void setText(String text) {
        mTitleTextView.setText(text);
    }

    protected IconableHeader() {
        super(null);
    }
}
