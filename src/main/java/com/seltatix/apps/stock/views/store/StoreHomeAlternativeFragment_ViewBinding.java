/*
 * Connects the fragment's recycler view and swipe-refresh layout fields to views in the given
 * source view, and nulls them on unbind.
 */
package com.seltatix.apps.stock.views.store;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.olo.bostonmarket.R;

public class StoreHomeAlternativeFragment_ViewBinding implements Unbinder {
    private StoreHomeAlternativeFragment target;

    public StoreHomeAlternativeFragment_ViewBinding(StoreHomeAlternativeFragment target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing or the view has another type, so the
        // layout must contain both views.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    
    public void unbind() {
        StoreHomeAlternativeFragment target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
