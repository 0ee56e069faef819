/*
 * Shows the parent search fragment's store results as a vertical list, with an empty-state panel
 * when nothing matches. The first onCreateView call binds the RecyclerView, builds the adapter
 * over the shared stores list, shows the empty-state holder, registers one receiver for two
 * broadcasts, and then copies the parent's stores. On the search-complete broadcast the receiver
 * copies the parent's stores again; on any other broadcast it only redraws the adapter.
 * updateStoreList and updateEmptyState expect the parent to be a StoreSearchFragment.
 */
package com.seltatix.apps.stock.views.store.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode;
import com.seltatix.NomNomCoreSDK.enums.SdkEvent;
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.AppConstants;
import com.seltatix.apps.stock.views.store.StoreSelectionFragment;
import com.seltatix.apps.stock.views.store.holders.StoreEmptyStateViewHolder;

import java.util.ArrayList;
import java.util.List;

public class StoreListMapSearchFragment extends StoreSelectionFragment {
    private static String orderTypeKey = "orderType";
    StoreListAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The adapter is given this same list object, so refreshes must change it in place with clear
     * and addAll; assigning a new list would leave the adapter showing the old one.
     */
    List<Store> stores = new ArrayList<>();
    StoreEmptyStateViewHolder noStoreHelper;

    @Override
    public String getScreenName() {
        return "";
    }

    @Override
    protected int getToolbarStyle() {
        return 8;
    }

    /**
     * The order type is stored as its val string under orderTypeKey, so orderType must be
     * non-null.
     */
    public static StoreListMapSearchFragment newInstance(boolean isSelectingStore, LegacyDeliveryMode orderType) {
        StoreListMapSearchFragment fragment = new StoreListMapSearchFragment();
        Bundle args = new Bundle();
        args.putBoolean("IsSelectingStoreKey", isSelectingStore);
        args.putString(orderTypeKey, orderType.val);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across calls, so binding, adapter creation and receiver registration
        // run only once per fragment instance, and the receiver is never registered twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_store_list_search, container, false);
            // Binding must come before setupStoreList, which uses recyclerView.
            ButterKnife.bind(this, rootView);

            setupStoreList();
            // This must run before updateStoreList, because updateEmptyState calls methods on the
            // noStoreHelper created here.
            hideRefreshing();
            registerReceivers();

            // populate store list
            updateStoreList();
        }
        return rootView;
    }

    /**
     * Shows the empty-state panel with the nearby message from the start; updateEmptyState hides
     * it once the copied list has stores.
     */
    private void hideRefreshing() {
        View noStoreView = rootView.findViewById(R.id.noStoreLayout);
        noStoreView.setVisibility(View.VISIBLE);
        noStoreHelper = new StoreEmptyStateViewHolder(getActivity(), noStoreView);
        noStoreHelper.bindState(AppConstants.ProductSource.NearBy, getOrderType());
    }

    private void setupStoreList() {
        FragmentActivity activity = getActivity();
        StoreSelectionFragment parentFragment = (StoreSelectionFragment) getParentFragment();
        // Without an activity or a parent the adapter stays null, and the receiver then ignores
        // every broadcast.
        if (activity != null && parentFragment != null) {
            adapter = new StoreListAdapter(parentFragment, stores);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setAdapter(adapter);
        }
    }

    private void
    registerReceivers() {
        // Both registrations use the same receiver object, which the single unregister call in
        // onDestroy removes.
        if (getActivity() != null) {
            BroadcastHelper.register(NomNomApplication.getInstance(), storeUpdateReceiver, SdkEvent.StoresUpdated);
            BroadcastHelper.register(NomNomApplication.getInstance(), storeUpdateReceiver, getString(R.string.broadcastStoreSearchComplete));
        }
    }

    BroadcastReceiver storeUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getString needs the fragment to be attached, so broadcasts that arrive while it is
            // detached are ignored.
            if (isAdded() && adapter != null) {
                //If the event is with action, update the stores.
                if (BroadcastHelper.isAction(intent, getString(R.string.broadcastStoreSearchComplete)))
                    updateStoreList();
                else {
                    // only refresh the search list
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    private void updateStoreList() {
        // Casting to StoreSearchFragment throws a ClassCastException if the parent is another kind
        // of fragment.
        StoreSearchFragment parentFragment = (StoreSearchFragment) getParentFragment();
        if (parentFragment != null) {
            List<Store> allStores = parentFragment.getStores();
            stores.clear();
            stores.addAll(allStores);
            adapter.notifyDataSetChanged();
            updateEmptyState();
        }
    }

    /**
     * For an empty list the message depends on the parent's search type. For example, a
     * LocationName search for "Main Street" fills storeNoStoreNear with that text. If the search
     * type is null, the panel is left as it was. If stores exist or there is no parent, the panel
     * is hidden.
     */
    private void updateEmptyState() {
        View noStoreView = rootView.findViewById(R.id.noStoreLayout);

        StoreSearchFragment parentFragment = (StoreSearchFragment) getParentFragment();
        if (parentFragment != null && stores.isEmpty()) {
            StoreSearchFragment.SearchType searchType = parentFragment.getSearchType();
            if (searchType != null) {
                switch (searchType) {
                    case NearBy: {
                        noStoreHelper.bindState(AppConstants.ProductSource.NearBy, getOrderType());
                        noStoreView.setVisibility(View.VISIBLE);
                        break;
                    }
                    case Region: {
                        noStoreHelper.showMessage(getString(R.string.storeNoStoreFoundRegion), R.drawable.location_favorite_no);
                        noStoreView.setVisibility(View.VISIBLE);
                        break;
                    }
                    case LocationName: {
                        // Without a search view, the message placeholder is filled with empty
                        // text.
                        String location = "";
                        if (parentFragment.searchView != null)
                            location = parentFragment.searchView.getSearchText();
                        String noStoresNearLabel = String.format(getString(R.string.storeNoStoreNear), location);
                        noStoreHelper.showMessage(noStoresNearLabel, R.drawable.location_favorite_no);
                        noStoreView.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        } else {
            noStoreView.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the single receiver that was registered for both broadcasts in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastHelper.unregister(NomNomApplication.getInstance(), storeUpdateReceiver);
    }
}
