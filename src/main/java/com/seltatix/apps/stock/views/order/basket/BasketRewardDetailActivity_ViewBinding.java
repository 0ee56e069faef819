/*
 * Connects BasketRewardDetailActivity's annotated fields and click methods to the views of its
 * layout. The constructor looks up each required view by id, casts it to the field's type, and
 * sets debounced click listeners that route the apply and remove buttons to onAddClick and
 * onRemoveClick. unbind clears the activity's view fields and may be called only once.
 */
package com.seltatix.apps.stock.views.order.basket;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;

public class BasketRewardDetailActivity_ViewBinding implements Unbinder {

    private BasketRewardDetailActivity target;
    private View applyButtonView;
    private View removeButtonView;

    public BasketRewardDetailActivity_ViewBinding(final BasketRewardDetailActivity target, final View source) {
        this.target = target;

        // A missing or mistyped view makes the lookup fail at bind time, and the description
        // string names the field in that failure.
        target.qrCode = Utils.findRequiredViewAsType(source, R.id.qrCode, "field 'qrCode'", ImageView.class);
        target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.bckImage, "field 'backgroundImage'", ImageView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.rewardDate, "field 'date'", TextView.class);

        View view;
        // The apply button is looked up once and used both as the field and as the click target,
        // and the view is kept in applyButtonView.
        view = Utils.findRequiredView(source, R.id.applyButton, "field 'applyButton' and method 'onAddClick'");
        target.applyButton = Utils.castView(view, R.id.applyButton, "field 'applyButton'", Button.class);
        applyButtonView = view;
        // The debouncing listener drops rapid repeat clicks, so one tap starts only one toggle.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(final View p0) {

                target.onAddClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.removeButton, "field 'removeButton' and method 'onRemoveClick'");
        target.removeButton = Utils.castView(view, R.id.removeButton, "field 'removeButton'", Button.class);
        removeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(final View p0) {

                target.onRemoveClick(p0);
            }
        });

        target.rewardName = Utils.findRequiredViewAsType(source, R.id.rewardName, "field 'rewardName'", TextView.class);
        target.rewardMessage = Utils.findRequiredViewAsType(source, R.id.rewardMessage, "field 'rewardMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        BasketRewardDetailActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's view fields are nulled so it no longer holds references to the views.
        target.qrCode = null;
        target.backgroundImage = null;
        target.date = null;
        target.applyButton = null;
        target.removeButton = null;
        target.rewardName = null;
        target.rewardMessage = null;
    }
}
