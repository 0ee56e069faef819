/*
 * ButterKnife binding for SocialReferralActivity. It looks up the four required display views and
 * wires the share button to the activity's onClick through a DebouncingOnClickListener, which
 * drops rapid repeat taps. unbind clears the views and detaches the click listener.
 */
package com.seltatix.apps.stock.views.more;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

public class SocialReferralActivity_ViewBinding implements Unbinder {
    private SocialReferralActivity target;
    /**
     * The button is kept here so unbind can remove the listener it installed.
     */
    private View shareButton;

    public SocialReferralActivity_ViewBinding(final SocialReferralActivity target, View source) {
        this.target = target;
        target.promoCode = Utils.findRequiredViewAsType(source, R.id.promoCode, "field 'promoCode'", NomNomTextView.class);
        target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", NomNomTextView.class);
        target.detailText = Utils.findRequiredViewAsType(source, R.id.detailText, "field 'detailText'", NomNomTextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        // Throws if the share button is missing; the description string names the bound method in
        // that error.
        View view = Utils.findRequiredView(source, R.id.shareBtn, "method 'onClick'");
        this.shareButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }

    public void unbind() {
        SocialReferralActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw.
        this.target = null;
        target.promoCode = null;
        target.headerText = null;
        target.detailText = null;
        target.imageView = null;
        // Removing the listener stops a later tap from calling onClick on an activity whose
        // bindings were cleared.
        this.shareButton.setOnClickListener(null);
        this.shareButton = null;
    }
}
