/*
 * Shows a store picker with Nearby and Favorites tabs over one list adapter, plus pull-to-refresh.
 * loadStores fetches favorite, all and nearby stores in the task given to
 * ConnectivityMonitor.runWithCallback. It then refills the list fields in place on the main thread
 * and notifies the adapter, and tab selection points the adapter at the nearby or favorite list.
 * Broadcasts, onLocationChanged, reloadStores and hideRefreshing all lead to loadStores.
 * hideRefreshing stores the last location in the static currentLocation that the nearby search
 * reads.
 */
package com.seltatix.apps.stock.views.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.enums.SdkEvent;
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.NomNomCoreSDK.manager.StoreManager;
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.AppConstants;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.apps.stock.views.store.search.StoreSearchFragment;
import com.seltatix.nomnom.android.location.LocationBounds2;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class StoreHomeFragment extends StoreSelectionFragment implements SwipeRefreshLayout.OnRefreshListener, TabLayout.OnTabSelectedListener {
    private static String orderTypeKey = "orderType";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.storeTabLayout)
    TabLayout tabLayout;
    /**
     * Only cleared and refilled, never reassigned, so they stay the objects passed to the adapter.
     */
    List<Store> nearbyStores = new ArrayList<>();
    List<Store> allStores = new ArrayList<>();
    List<Store> favoriteStores = new ArrayList<>();
    StoreListAdapter adapter;
    /**
     * Null until onRefresh sets it to OriginalData, and passed as-is to every StoreManager query.
     */
    DataSource dataSource;
    Subscription locationSubscription;
    Subscription storesSubscription;
    /**
     * Static, so the last location is shared by all instances and outlives this fragment.
     */
    public static Location currentLocation;

    BroadcastReceiver storesUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadStores();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is inflated and bound on every call, so setup, registration, loading and the
        // permission request repeat whenever the view is recreated.
        View view = inflater.inflate(R.layout.fragment_store_home, container, false);
        ButterKnife.bind(this, view);
        setupRecyclerView();
        setHasOptionsMenu(true);
        registerStoresUpdated();
        // Must come after binding and setupRecyclerView, since loadStores needs the swipe layout
        // and the adapter.
        loadStores();
        StorePermissions.requestLocationPermission(this);
        // The listener is attached after both tabs are added, so adding them does not call
        // onTabSelected.
        setupTabs();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With location on, each resume redraws the rows and asks for location permission again.
        if (LocationBounds2.isLocationEnabled(getActivity())) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            StorePermissions.requestLocationPermission(this);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.store_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            openStoreSearch();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openStoreSearch() {
        StoreSearchFragment searchFragment = StoreSearchFragment.newInstance(isSelectingStore(), getOrderType());
        // Placed in this fragment's child container and added to the back stack, so back returns
        // to the list.
        getChildFragmentManager().beginTransaction().replace(R.id.container, searchFragment).addToBackStack("StoreSearchActivity").commit();
    }

    /**
     * Despite the name, this cancels a pending location task and reads the last known location
     * into currentLocation. The completion callback ignores its error and always calls loadStores.
     */
    void hideRefreshing() {
        cancelLocationTask();
        locationSubscription = ConnectivityMonitor.runWithCallback(new ConnectivityMonitor.ThrowingRunnable() {
            @Override
            public void run() throws Exception {
                currentLocation = LocationBounds2.getLastLocation(NomNomApplication.getInstance());
            }
        }, new ConnectivityMonitor.ConnectivityCallback() {
            @Override
            public void run(Throwable err) {
                //Load stores
                loadStores();
            }
        });
    }

    void reloadStores() {
        //Reload data
        loadStores();
    }


    void onLocationChanged() {
        loadStores();
    }


    /**
     * Before binding there is no spinner or adapter, so an early broadcast or callback does
     * nothing.
     */
    private void loadStores() {
        if (swipeRefreshLayout == null) {
            return;
        }
        //Show Spinner
        swipeRefreshLayout.setRefreshing(true);
        //Cancel Old Request
        cancelStoresTask();
        // The previous load was unsubscribed just above, so this field always holds the newest
        // request.
        storesSubscription = ConnectivityMonitor.runWithCallback(new ConnectivityMonitor.ThrowingRunnable() {
            @Override
            public void run() throws Exception {
                // Favorites and all stores may throw, ending the task before the main-thread
                // update is posted; nearby failures become an empty list.
                final List<Store> favorites = fetchFavoriteStores();
                final List<Store> all = fetchAllStores();
                final List<Store> nearby = fetchNearbyStores();
                ConnectivityMonitor.runOnMainThread(new ConnectivityMonitor.ConnectivityCallback() {
                    @Override
                    public void run(Throwable err) {
                        // Skipped if the fragment was detached while fetching.
                        if (isAdded() && adapter != null) {
                            nearbyStores.clear();
                            favoriteStores.clear();
                            allStores.clear();
                            nearbyStores.addAll(nearby);
                            favoriteStores.addAll(favorites);
                            allStores.addAll(all);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }, new ConnectivityMonitor.ConnectivityCallback() {
            @Override
            public void run(Throwable err) {
                // Guarded because the view may already be gone when the task ends.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }


    private List<Store> fetchNearbyStores() {
        try {
            final double latitude;
            final double longitude;
            // Without a location the search still runs, from coordinates 0.0, 0.0.
            if (currentLocation != null) {
                latitude = currentLocation.getLatitude();
                longitude = currentLocation.getLongitude();
            } else {
                latitude = 0.0;
                longitude = 0.0;
            }
            Location minLocation = new Location("Location");
            minLocation.setLongitude(longitude);
            minLocation.setLatitude(latitude);
            // Unlike favorites and all stores, nearby results get no mode or availability filter
            // here.
            List<Store> nearby = StoreManager.getInstance().findNearbyStoresExpanding(minLocation, dataSource, 3).stores;
            // Capped at 250: 300 results keep the first 250, and 40 keep all 40.
            return nearby.subList(0, Math.min(nearby.size(), 250));
        } catch (Exception ex) {
            return new ArrayList<>();
        }
    }

    private List<Store> fetchFavoriteStores() throws Exception {
        if (NomNomApplication.isLoggedIn()) {
            List<Store> favoriteStores = StoreManager.getInstance().getStores(dataSource);
            // Narrowed by order-type mode first, then by availability. Logged-out users get an
            // empty list.
            favoriteStores = AppUtils.filterByMode(favoriteStores, getOrderType());
            return AppUtils.filterAvailableStores(favoriteStores, getOrderType());
        } else {
            return new ArrayList<>();
        }
    }

    private List<Store> fetchAllStores() throws Exception {
        if (NomNomApplication.isLoggedIn()) {
            List<Store> allStores = StoreManager.getInstance().getFilteredStores(dataSource);
            allStores = AppUtils.filterByMode(allStores, getOrderType());
            return AppUtils.filterAvailableStores(allStores, getOrderType());
        } else {
            return new ArrayList<>();
        }
    }

    private void setupRecyclerView() {
        // The adapter starts on the nearby list, which matches the first tab.
        this.adapter = new StoreListAdapter(this, nearbyStores);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.colorPrimary));
        swipeRefreshLayout.setEnabled(true);
    }

    @Override
    public String getScreenName() {
        if (isSelectingStore()) {
            return getString(R.string.storeSelectTitle);
        } else {
            return getString(R.string.storesTitle);
        }
    }

    private void registerStoresUpdated() {
        BroadcastHelper.register(NomNomApplication.getInstance(), storesUpdatedReceiver,
                SdkEvent.StoresUpdated);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StorePermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh switches this and later queries to OriginalData and asks for location
        // permission. No load is started directly here.
        dataSource = DataSource.OriginalData;
        StorePermissions.requestLocationPermission(this);
    }

    private void cancelLocationTask() {
        if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
            locationSubscription.unsubscribe();
        }
    }

    private void cancelStoresTask() {
        if (storesSubscription != null && !storesSubscription.isUnsubscribed()) {
            storesSubscription.unsubscribe();
        }
    }

    private void cancelAllTasks() {
        cancelLocationTask();
        cancelStoresTask();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops both pending tasks before the spinner is reset; a recreated view starts new ones.
        cancelAllTasks();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.destroyDrawingCache();
            swipeRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only when the fragment itself is destroyed, not when its view is.
        BroadcastHelper.unregister(NomNomApplication.getInstance(), storesUpdatedReceiver);
    }

    @Override
    protected boolean isBackNavigationEnabled() {
        return isSelectingStore();
    }

    @Override
    protected boolean isCloseButtonShown() {
        return isSelectingStore();
    }

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    /**
     * The order in which tabs are added fixes the positions onTabSelected uses: 0 is nearby and 1
     * is favorites.
     */
    private void setupTabs() {
        tabLayout.addTab(this.tabLayout.newTab().setText(R.string.storeNearbyTab));
        tabLayout.addTab(this.tabLayout.newTab().setText(R.string.storeFavTab));
        this.tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Example: selecting position 1 passes favoriteStores with the Favorite source. Any other
        // position only renotifies the adapter.
        if (position == 0) {
            //change it to nearby
            adapter.updateStores(nearbyStores, AppConstants.ProductSource.NearBy);
        } else if (position == 1) {
            //change it to favorite
            adapter.updateStores(favoriteStores, AppConstants.ProductSource.Favorite);
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
