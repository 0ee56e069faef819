/*
 * Lists stores for delivery selection. Each row inflates store_view, and the store at that
 * position is bound into a DeliverStoreViewHolder, which holds the selection activity for click
 * handling. Every row is bound with the static current location from StoreHomeFragment and the
 * NearBy product source.
 */
package com.seltatix.apps.stock.views.order.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.AppConstants;
import com.seltatix.apps.stock.views.order.delivery.selectstore.DeliverSelectStoreActivity;
import com.seltatix.apps.stock.views.store.StoreHomeFragment;

import java.util.List;

public class DeliverStoreAdapter extends RecyclerView.Adapter {
    DeliverSelectStoreActivity activity;
    List<Store> stores;

    public DeliverStoreAdapter(DeliverSelectStoreActivity activity, List<Store> stores) {
        this.stores = stores;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because createHolder is the only source of holders for this adapter.
        bindHolder((DeliverStoreViewHolder) holder, position);
    }

    public DeliverStoreViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_view, parent, false);
        return new DeliverStoreViewHolder(activity, v);
    }

    public void bindHolder(DeliverStoreViewHolder holder, final int position) {
        Store store = stores.get(position);
        holder.bind(store, StoreHomeFragment.currentLocation, AppConstants.ProductSource.NearBy);
    }

    @Override
    public int getItemCount() {
        // Reads the list passed to the constructor directly, so changes the owner makes to that
        // list appear after a notify call.
        return stores.size();
    }
}
