/*
 * ButterKnife binding for GuestDashboardFragment: it assigns the description, image and learn-more
 * fields and wires two click handlers, learn-more to learnMorePressed and create-account to
 * signUp. Both clickable views are stored so unbind can detach their listeners.
 */
package com.seltatix.apps.stock.views.dashboard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;

public class GuestDashboardFragment_ViewBinding implements Unbinder {
    private GuestDashboardFragment target;

    private View learnMoreView;
    private View createAccountView;

    public GuestDashboardFragment_ViewBinding(final GuestDashboardFragment target, View source) {
        this.target = target;

        target.descriptionText = Utils.findRequiredViewAsType(source, R.id.descriptionText, "field 'descriptionText'", TextView.class);
        target.imageview = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageview'", ImageView.class);
        View view;
        // learnMore is both a field and a click target, so it is found once and then cast; the
        // description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.learnMore, "field 'learnMoreBtn' and method 'learnMorePressed'");
        target.learnMoreBtn = Utils.castView(view, R.id.learnMore, "field 'learnMoreBtn'", Button.class);
        learnMoreView = view;
        // DebouncingOnClickListener ignores repeat clicks for a short moment after one is handled,
        // so a quick double tap calls learnMorePressed once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.learnMorePressed();
            }
        });
        // createAccount has no field, only the signUp handler, so the view is kept just for
        // unbind.
        view = Utils.findRequiredView(source, R.id.createAccount, "method 'signUp'");
       createAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.signUp();
            }
        });
    }

    @Override
    public void unbind() {
        GuestDashboardFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.descriptionText = null;
        target.imageview = null;
        target.learnMoreBtn = null;


        // Removing the listeners keeps clicks from reaching the fragment after unbind.
        learnMoreView.setOnClickListener(null);
        learnMoreView = null;
        createAccountView.setOnClickListener(null);
        createAccountView = null;
    }
}
