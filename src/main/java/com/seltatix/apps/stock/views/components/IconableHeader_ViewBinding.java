/*
 * ButterKnife binding for IconableHeader: the constructor looks up each annotated id under the
 * source view, casts it to the field's declared type and assigns it to the target.
 */
package com.seltatix.apps.stock.views.components;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

public class IconableHeader_ViewBinding implements Unbinder {
    private IconableHeader target;

    public IconableHeader_ViewBinding(IconableHeader target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent under source or the view has another
        // type; the quoted field name goes into that error message.
        target.mMainContainer = Utils.findRequiredViewAsType(source, R.id.mainContainer, "field 'mMainContainer'", ConstraintLayout.class);
        target.mLeftColoredPaddingView = Utils.findRequiredView(source, R.id.leftColoredPadding, "field 'mLeftColoredPaddingView'");
        target.mLeftIconImageView = Utils.findRequiredViewAsType(source, R.id.leftIcon, "field 'mLeftIconImageView'", ImageView.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTextView'", NomNomTextView.class);
        target.mRightIconImageView = Utils.findRequiredViewAsType(source, R.id.rightIcon, "field 'mRightIconImageView'", ImageView.class);
    }

    /**
     * Leaves the target's fields and this binding's target reference as they are.
     */
    @Override
    public void unbind() {
    }
}
