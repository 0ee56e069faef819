/*
 * ButterKnife binder that finds the recycler view and the points text in the source view and
 * assigns them to the activity's fields. Unbind clears those fields and can be called only once.
 */
package com.seltatix.apps.stock.views.rewards.catalog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.olo.bostonmarket.R;

public class RewardsCatalogActivity_ViewBinding implements Unbinder {
    private RewardsCatalogActivity target;

    public RewardsCatalogActivity_ViewBinding(RewardsCatalogActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or has the wrong type, so a layout
        // that lacks either id fails at bind time.
        target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRedeemablePointsTextView = butterknife.internal.Utils.findRequiredViewAsType(source, com.seltatix.apps.stock.R.id.redeemablePoints, "field 'mRedeemablePointsTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        RewardsCatalogActivity target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRedeemablePointsTextView = null;
    }
}
