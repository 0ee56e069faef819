/*
 * Extends the base binding so recyclerView is bound first through super, then binds background and
 * doneBtn and routes debounced doneBtn taps to CreateCardActivity.onClick. No unbind of its own is
 * defined, so the inherited unbind clears only recyclerView.
 */
package com.seltatix.apps.stock.views.giftcards.add;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;

public class CreateCardActivity_ViewBinding extends BaseSelectCardDesignActivity_ViewBinding {
    private CreateCardActivity target;

    private View doneBtnView;

    @UiThread
    public CreateCardActivity_ViewBinding(CreateCardActivity target, View source) {
        super(target, source);
        this.target = target;

        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
        View listener;
        // doneBtn is both a field and the click source; the found view is kept in doneBtnView to
        // attach the listener.
        target.doneBtn = Utils.castView(listener = Utils.findRequiredView(source, R.id.doneBtn, "field 'doneBtn' and method 'onClick'"), R.id.doneBtn, "field 'doneBtn'", Button.class);
        doneBtnView = listener;
        // DebouncingOnClickListener drops rapid repeat taps, so onClick does not run twice for one
        // double tap.
        doneBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }
}
