/*
 * Connects the fragment's recycler view, swipe-refresh layout and tab layout fields to views in
 * the given source view, and nulls all three on unbind.
 */
package com.seltatix.apps.stock.views.store;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.olo.bostonmarket.R;

public class StoreHomeFragment_ViewBinding implements Unbinder {
    private StoreHomeFragment target;

    public StoreHomeFragment_ViewBinding(StoreHomeFragment target, View source) {
        this.target = target;

        // Each required lookup fails at once if the id is absent or the view has another type, so
        // all three views must be in the inflated layout.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, com.seltatix.apps.stock.R.id.storeTabLayout, "field 'tabLayout'", TabLayout.class);
    }

    
    public void unbind() {
        StoreHomeFragment target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.tabLayout = null;
    }
}
