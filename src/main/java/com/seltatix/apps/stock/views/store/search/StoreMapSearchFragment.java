/*
 * Shows search results as markers on a Google map, with a detail card for a tapped store and a
 * button that searches the visible area. The first onCreateView call posts creation of a child
 * SupportMapFragment, registers one receiver, and prepares the hidden detail card; onMapReady
 * stores the map and draws the first content. Each later store broadcast redraws the map: the
 * camera moves to the parent's search bounds or to a default from resources, markers are rebuilt,
 * and a new StoreMarkerManager reports taps back as onStoreSelected or onMapClick. selectedStore
 * keeps the card's store across redraws until a map tap clears it.
 */
package com.seltatix.apps.stock.views.store.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode;
import com.seltatix.NomNomCoreSDK.enums.SdkEvent;
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.AppConstants;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.apps.stock.utils.ImageUtils;
import com.seltatix.apps.stock.views.store.StoreHomeAlternativeFragment;
import com.seltatix.apps.stock.views.store.StoreHomeFragment;
import com.seltatix.apps.stock.views.store.StoreMarkerManager;
import com.seltatix.apps.stock.views.store.StoreSelectionFragment;
import com.seltatix.apps.stock.views.store.holders.StoreItemViewHolder;
import com.seltatix.nomnom.android.common.utils.ActivityHelper;

import java.util.HashMap;
import java.util.List;

public class StoreMapSearchFragment extends StoreSelectionFragment implements GoogleMap.OnMapClickListener, OnMapReadyCallback, StoreMarkerManager.StoreSelectionListener {
    // Constants
    private static String orderTypeKey = "orderType";
    // Members
    private GoogleMap map;
    /**
     * A new manager is created on each marker rebuild, holding the stores keyed by their
     * coordinates.
     */
    private StoreMarkerManager markerManager;
    /**
     * Set by onStoreSelected and cleared by onMapClick; showSelectedStoreHome uses it to rebind
     * the card after each refresh.
     */
    private Store selectedStore;
    // UI
    StoreItemViewHolder detailHelper;

    @BindView(R.id.searchThisArea)
    Button searchThisArea;

    @Override
    public String getScreenName() {
        return null;
    }

    public static StoreMapSearchFragment newInstance(boolean isSelectingStore, LegacyDeliveryMode orderType) {

        StoreMapSearchFragment fragment = new StoreMapSearchFragment();
        Bundle args = new Bundle();
        args.putBoolean("IsSelectingStoreKey", isSelectingStore);
        args.putString(orderTypeKey, orderType.val);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across calls, so map setup and receiver registration happen only once
        // per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_store_map_search, container, false);
            // The map fragment is added in a posted runnable. It runs after onCreateView has
            // returned, when the container can be reached through the fragment's view.
            setupMapFragment();
            // Despite its name, this call only registers storeSearchReceiver.
            hideRefreshing();
            setupStoreDetail();
            ButterKnife.bind(this, rootView);
            ImageView background = rootView.findViewById(R.id.background);
            ImageUtils.loadTexture(background);
        }
        return rootView;
    }

    @Override
    protected int getToolbarStyle() {
        return 8;
    }


    private void hideRefreshing() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // All three events share one receiver, which onDestroy removes with a single
            // unregister call.
            BroadcastHelper.register(NomNomApplication.getInstance(), storeSearchReceiver, SdkEvent.StoresUpdated);
            BroadcastHelper.register(NomNomApplication.getInstance(), storeSearchReceiver, getString(R.string.broadcastStoreSearchComplete));
            BroadcastHelper.register(NomNomApplication.getInstance(), storeSearchReceiver, getString(R.string.broadcastStoreSearchStarted));
        }
    }

    BroadcastReceiver storeSearchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getString needs an attached fragment. A search-started event hides the card. Any
            // other event redraws the map, which does nothing until onMapReady has set map.
            if (isAdded()) {
                // a new search hides the store detail, any other event refreshes the map
                if (BroadcastHelper.isAction(intent, getString(R.string.broadcastStoreSearchStarted)))
                    setStoreDetailVisible(false);
                else {
                    updateMapContent();
                }
            }
        }
    };

    private void setupStoreDetail() {
        // detailHelper is created only when a parent fragment exists, and the card starts hidden
        // until a marker is tapped.
        final StoreSelectionFragment parentFragment = (StoreSelectionFragment) getParentFragment();
        if (parentFragment != null) {
            View storeDetail = rootView.findViewById(R.id.storeDetail);
            detailHelper = new StoreItemViewHolder(parentFragment, getActivity(), storeDetail, AppConstants.ProductSource.Search);
            storeDetail.setVisibility(View.GONE);
        }
    }


    private void setupMapFragment() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // An existing map fragment is looked up by tag, so a retained child fragment
                // manager reuses it instead of adding a second map.
                FragmentManager fm = getChildFragmentManager();
                SupportMapFragment f = (SupportMapFragment) fm.findFragmentByTag("StoreMapSearchFragment");
                if (f == null) {
                    f = new SupportMapFragment();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(R.id.storeMapFragmentContainer, f, "StoreMapSearchFragment");
                    FragmentActivity activity = getActivity();
                    // The commit is skipped while the activity is finishing.
                    // executePendingTransactions applies the add at once, so the map fragment is
                    // attached before getMapAsync is called.
                    if (activity != null && !activity.isFinishing()) {
                        ft.commit();
                        fm.executePendingTransactions();
                    }
                }
                // getMapAsync registers this fragment as the callback, and onMapReady receives the
                // map when it is ready.
                if(f != null)
                    f.getMapAsync(StoreMapSearchFragment.this);
            }
        }, 0);
    }

    /**
     * The order is: move the camera, rebuild the markers, turn off the map toolbar, then rebind
     * the card to the still-selected store. The card's visibility is not changed here.
     */
    private void updateMapContent() {
        StoreSearchFragment parentFragment = (StoreSearchFragment) getParentFragment();
        if (parentFragment != null && map != null) {
            List<Store> stores = parentFragment.getStores();
            LatLngBounds bounds = parentFragment.getSearchBounds();
            if (bounds != null)
                moveCameraToBounds(bounds);
            else
                moveCameraToDefault();
            addStoreMarkers(stores);
            map.getUiSettings().setMapToolbarEnabled(false);
            showSelectedStoreHome();
        }
    }

    private void showSelectedStoreHome() {
        if (selectedStore != null && detailHelper != null) {
            // The current location is read from a static field that depends on the configured menu
            // type.
            Location currentLocation = AppConstants.defaultMenuType == AppConstants.MenuType.Alternative ? StoreHomeAlternativeFragment.currentLocation : StoreHomeFragment.currentLocation;
            detailHelper.bind(selectedStore, currentLocation);
        }
    }

    private void moveCameraToBounds(LatLngBounds bounds) {
        FragmentActivity activity = getActivity();
        if (bounds != null && activity != null) {
            Point screenSize = ActivityNavigator.getDisplaySize(activity);
            // The bounds are fitted into the full screen width and the screen height minus
            // dpToPx(112), with no padding. For example, on a 1080×1920 px screen where
            // dpToPx(112) returns 294, the bounds fit 1080×1626. This path animates the camera,
            // while the default position is applied without animation.
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, screenSize.x, screenSize.y - ActivityHelper.dpToPx(112), 0);
            map.animateCamera(cu);
        }
    }

    private void moveCameraToDefault() {
        FragmentActivity fragmentActivity = StoreMapSearchFragment.this.getActivity();
        if (fragmentActivity != null) {
            TypedValue outValue = new TypedValue();
            // One TypedValue is reused, and each float is read out before the next getValue call
            // overwrites it.
            fragmentActivity.getResources().getValue(R.dimen.defaultMapLatitude, outValue, true);
            float latVal = outValue.getFloat();
            fragmentActivity.getResources().getValue(R.dimen.defaultMapLongitude, outValue, true);
            float lngVal = outValue.getFloat();
            fragmentActivity.getResources().getValue(R.dimen.defaultMapZoom, outValue, true);
            float zoomVal = outValue.getFloat();
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(latVal, lngVal), zoomVal);
            map.moveCamera(cu);
        }
    }

    private void addStoreMarkers(List<Store> stores) {
        // clear removes every earlier marker, so repeated refreshes do not stack markers. With a
        // null list the map is left empty and the previous marker manager is kept.
        map.clear();
        if (stores != null) {
            HashMap<String, Store> storeMap = new HashMap<>();
            BitmapDescriptor listIcon = null;
            LatLng latLng;
            MarkerOptions mOptions;
            String key;
            for (Store store : stores) {
                listIcon = AppUtils.toBitmapDescriptor(StoreMarkerManager.getMarkerIcon(store));
                latLng = new LatLng(store.getLatitude(), store.getLongitude());
                mOptions = new MarkerOptions().position(latLng).icon(listIcon);
                map.addMarker(mOptions);
                // The key joins latitude and longitude with an underscore; a store at 42.35 and
                // -71.06 gives "42.35_-71.06". A later store at the same coordinates replaces the
                // earlier one in storeMap.
                key = store.getLatitude() + "_" + store.getLongitude();
                storeMap.put(key, store);
            }
            setupMarkerManager(storeMap);
        }
    }

    private void setupMarkerManager(HashMap<String, Store> storeMap) {
        // The manager is given the current map and this fragment as both the store-selection and
        // the map-click listener.
        markerManager = new StoreMarkerManager(storeMap, map);
        markerManager.setSelectionListener(this);
        markerManager.setMapClickListener(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        updateMapContent();
    }

    @OnClick(R.id.searchThisArea)
    void searchThisAreaClicked() {
        StoreSearchFragment parentFragment = (StoreSearchFragment) getParentFragment();
        if (map != null && parentFragment != null) {
            VisibleRegion vr = map.getProjection().getVisibleRegion();
            parentFragment.searchRegion(vr.latLngBounds);
        }
    }

    @Override
    protected boolean isBackNavigationEnabled() {
        return true;
    }


    @Override
    public void onStoreSelected(Store store) {
        // The selection is remembered so that later broadcasts rebind the card through
        // showSelectedStoreHome.
        selectedStore = store;
        Location currentLocation = AppConstants.defaultMenuType == AppConstants.MenuType.Alternative ? StoreHomeAlternativeFragment.currentLocation : StoreHomeFragment.currentLocation;
        detailHelper.bind(store, currentLocation);
        setStoreDetailVisible(true);
    }



    @Override
    public void onMapClick(final LatLng location) {
        // user tapped on the map, hide the store detail if popup is shown
        selectedStore = null;
        // Clearing selectedStore stops later refreshes from rebinding the card to the old store.
        setStoreDetailVisible(false);
    }

    /**
     * The card view is looked up in rootView on each call.
     */
    private void setStoreDetailVisible(boolean isVisible) {
        View detailView = rootView.findViewById(R.id.storeDetail);
        if (isVisible)
            detailView.setVisibility(View.VISIBLE);
        else
            detailView.setVisibility(View.GONE);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the single receiver that was registered for all three events.
        BroadcastHelper.unregister(NomNomApplication.getInstance(), storeSearchReceiver);
    }
}
