/*
 * Connects a StoreMapFragment to its inflated view. It finds the call and direction buttons in the
 * source view, stores the call button on the fragment, and sends clicks on both buttons to the
 * fragment's single onClick. unbind undoes this and may run only once.
 */
package com.seltatix.apps.stock.views.store.detail;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.olo.bostonmarket.R;

public class StoreMapFragment_ViewBinding implements Unbinder {
    private StoreMapFragment target;

    private View callButtonView;
    private View directionButtonView;
    public StoreMapFragment_ViewBinding(final StoreMapFragment target, View source) {
        this.target = target;
        // If the id is absent, the lookup throws, and the description string goes into that error
        // message.
        View callView = Utils.findRequiredView(source, R.id.callButton, "field 'callButton' and method 'onClick'");
        target.callButton = Utils.castView(callView, R.id.callButton, "field 'callButton'", ImageButton.class);
        callButtonView = callView;
        // Both buttons share target.onClick, so the fragment must tell them apart by the clicked
        // view's id.
        callButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        directionButtonView = Utils.findRequiredView(source, R.id.directionButton, "method 'onClick'");
        directionButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        StoreMapFragment target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.callButton = null;

        // Clearing the listeners drops the anonymous classes that hold the fragment, so the views
        // no longer keep it reachable.
        callButtonView.setOnClickListener(null);
        callButtonView = null;
        directionButtonView.setOnClickListener(null);
        directionButtonView = null;
    }
}
