/*
 * Binds one store into a row whose root view is a StoreView and, when the row is tapped, moves on
 * to delivery timing for that store.
 */
package com.seltatix.apps.stock.views.order.delivery;

import android.location.Location;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.apps.stock.utils.AppConstants;
import com.seltatix.apps.stock.views.order.delivery.selectstore.DeliverSelectStoreActivity;
import com.seltatix.apps.stock.views.order.timing.OrderTimingActivity;
import com.seltatix.apps.stock.views.store.StoreView;

public class DeliverStoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    DeliverSelectStoreActivity activity;
    private Store store;

    public DeliverStoreViewHolder(DeliverSelectStoreActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        setupView(itemView);
    }

    private void setupView(View itemView) {
        itemView.setOnClickListener(this);
        ((StoreView) itemView).setShowStoreDetails(true);
    }

    public void bind(Store store, Location currentLocation, AppConstants.ProductSource source) {
        // Kept so the click handler knows which store this row currently shows, since holders are
        // reused across rows.
        this.store = store;
        ((StoreView) itemView).showStore(store);
    }

    @Override
    public void onClick(View view) {
        OrderTimingActivity.startForDelivery(activity, store, activity.getDeliveryAddress(), activity.getUpdatingOrder());
        // Finishing removes the store selection screen from the back stack once the timing screen
        // has been started.
        activity.finish();
    }
}
