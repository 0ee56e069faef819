/*
 * Shows stores in a RecyclerView. Each row inflates store_view into a StoreItemViewHolder marked
 * as a search source. Binding pairs the row's store with a device location taken from one of the
 * two home fragments. The list is kept by reference rather than copied, so its owner can change
 * its contents and then notify the adapter.
 */
package com.seltatix.apps.stock.views.store.search;

import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.AppConstants;
import com.seltatix.apps.stock.views.store.StoreHomeAlternativeFragment;
import com.seltatix.apps.stock.views.store.StoreHomeFragment;
import com.seltatix.apps.stock.views.store.StoreSelectionFragment;
import com.seltatix.apps.stock.views.store.holders.StoreItemViewHolder;

import java.util.List;

public class StoreListAdapter extends RecyclerView.Adapter {
    List<Store> stores;
    StoreSelectionFragment fragment;

    public StoreListAdapter(StoreSelectionFragment fragment, List<Store> stores)
    {
        this.fragment = fragment;
        this.stores = stores;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.store_view, parent, false);
        // Return a new holder instance
        return new StoreItemViewHolder(fragment,fragment.getActivity(), view, AppConstants.ProductSource.Search);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // AppConstants.defaultMenuType picks which home fragment's static currentLocation is used.
        // For example, the Alternative type reads StoreHomeAlternativeFragment.currentLocation.
        Location location = AppConstants.defaultMenuType == AppConstants.MenuType.Alternative ? StoreHomeAlternativeFragment.currentLocation : StoreHomeFragment.currentLocation;

        ((StoreItemViewHolder)holder).bind(stores.get(position), location);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are drawn instead of throwing.
        if(stores != null){
            return stores.size();
        }
        return 0;
    }
}
