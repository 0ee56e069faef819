/*
 * Runs the store search screen. A search field opens a place-autocomplete overlay, and a map child
 * fragment and a list child fragment share one container, with buttons to switch between them.
 * Three searches refill one shared stores list: nearby after permission and a device fix, by a
 * picked place's viewport, and by map region. Each runs through ConnectivityMonitor and keeps its
 * Subscription, so a newer request cancels an older one; each also records its SearchType and
 * result bounds for getters. Subscriptions and the back-button receiver are released in onDestroy.
 */
package com.seltatix.apps.stock.views.store.search;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.model.LatLngBounds;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreLocation;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode;
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.NomNomCoreSDK.manager.StoreSearchResult;
import com.seltatix.NomNomCoreSDK.manager.StoreManager;
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.analytics.AnalyticsLogger;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.apps.stock.views.store.StoreHomeFragment;
import com.seltatix.apps.stock.views.store.StoreSelectionFragment;
import com.seltatix.nomnom.android.common.ToolbarActivity;
import com.seltatix.nomnom.android.common.dialogs.LegacyProgressDialog;
import com.seltatix.nomnom.android.common.utils.DialogUtils;
import com.seltatix.nomnom.android.common.utils.LocationSettingsHelper;
import com.seltatix.nomnom.android.location.LocationBounds2;
import com.seltatix.nomnom.android.location.LocationNotFound;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class StoreSearchFragment extends StoreSelectionFragment {
    /**
     * Request code for the place-autocomplete activity. onActivityResult handles only results that
     * carry it.
     */
    public static int placeRequestCode = 1;
    @BindView(R.id.listView)
    ImageButton listView;
    @BindView(R.id.mapView)
    ImageButton mapView;
    CustomMaterialSearch searchView;
    private static String orderTypeKey = "orderType";
    StoreMapSearchFragment mapFragment;
    StoreListMapSearchFragment listFragment;

    /**
     * One list for the fragment's whole life. showSearchResults clears and refills it rather than
     * replacing it, so a reference from getStores stays current.
     */
    List<Store> stores = new ArrayList<>();
    /**
     * Kept so each new request can cancel the previous one of its kind and onDestroy can cancel
     * both.
     */
    Subscription locationSubscription, searchSubscription;
    /**
     * Starts as NearBy. Each search's background task sets it before storing results.
     */
    SearchType searchType = SearchType.NearBy;
    /**
     * Bounds reported with the most recent search result, returned by getSearchBounds.
     */
    LatLngBounds lastBounds;

    public enum SearchType {
        NearBy,
        LocationName,
        Region,
    }

    /**
     * The arguments carry the selection flag under "IsSelectingStoreKey" and the delivery mode's
     * val string under orderTypeKey.
     */
    public static StoreSearchFragment newInstance(boolean isSelectingStore, LegacyDeliveryMode mode) {
        StoreSearchFragment fragment = new StoreSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IsSelectingStoreKey", isSelectingStore);
        bundle.putString(orderTypeKey, mode.val);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only while rootView is null. A later view re-creation returns the same view
        // and skips the receiver registration and the permission request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_store_search, container, false);
            searchView = rootView.findViewById(R.id.searchView);
            // Touch focus is disabled so a tap goes to the click listener from setupSearchView,
            // which opens the place overlay rather than a keyboard.
            searchView.searchEditText.setFocusableInTouchMode(false);
            ButterKnife.bind(this, rootView);
            setHasOptionsMenu(true);
            // Both children go into R.id.searchContainer, list first and map second. toggleMapList
            // later hides one of them.
            showListFragment();
            showMapFragment();
            setupSearchView();
            setupSearchHint();

            registerBackButtonReceiver();
            // Starts the nearby search immediately when permission is already granted.
            LocationPermissions.requestLocationPermission(this);
        }
        return rootView;
    }

    private void registerBackButtonReceiver() {
        BroadcastHelper.register(NomNomApplication.getInstance(),backButtonReceiver, getString(R.string.BackButtonPressed));
    }

    private void setupSearchHint() {
        String hint = "Search city, zip or landmark";
        searchView.setHint(hint);
        searchView.setQuery("", false);
    }

    private void showMapFragment() {
        boolean multiSelectMode = isSelectingStore();
        LegacyDeliveryMode refreshing = getOrderType();
        mapFragment = StoreMapSearchFragment.newInstance(multiSelectMode, refreshing);
        FragmentManager childFragmentManager = getChildFragmentManager();
        childFragmentManager.beginTransaction().add(R.id.searchContainer, mapFragment).commit();
    }

    private void showListFragment() {
        boolean multiSelectMode = isSelectingStore();
        LegacyDeliveryMode refreshing = getOrderType();
        listFragment = StoreListMapSearchFragment.newInstance(multiSelectMode, refreshing);
        FragmentManager childFragmentManager = getChildFragmentManager();
        childFragmentManager.beginTransaction().add(R.id.searchContainer, listFragment).commit();
    }

    /**
     * Closes the suggestions. If location services are on, it shows progress and reads the last
     * known location in the background, then loads nearby stores. If they are off, it shows the
     * location settings prompt and no search runs.
     */
    void hideRefreshing() {
        dismissSearch();

        if (LocationBounds2.isLocationEnabled(getActivity())) {
            LegacyProgressDialog.showProgress(getActivity(), getString(R.string.storeSearchingNearby));
            // Cancels an earlier location read so two reads cannot each start a search.
            cancelLocationSubscription();
            locationSubscription = ConnectivityMonitor.runInBackground(new ConnectivityMonitor.ThrowingRunnable() {
                @Override
                public void run() throws Exception {
                    // The fix goes into the static StoreHomeFragment.currentLocation.
                    // StoreListAdapter also reads that field when binding rows.
                    StoreHomeFragment.currentLocation = LocationBounds2.getLastLocation(getActivity());
                    loadNearbyStores();
                }
            });
        } else {
            LocationSettingsHelper.showLocationSettingsPrompt(getActivity());
        }
    }

    /**
     * The callback only dismisses the progress dialog, whether or not an error occurred. Errors
     * from the nearby search are not shown to the user.
     */
    private void loadNearbyStores() {
        cancelSearchSubscription();
        searchSubscription = ConnectivityMonitor.runWithCallback(new ConnectivityMonitor.ThrowingRunnable() {
                                                               @Override
                                                               public void run() throws Exception {
                                                                   searchType = SearchType.NearBy;
                                                                   fetchStoresNearDevice();
                                                                   // Runs even when fetchStoresNearDevice returned
                                                                   // early for a missing location, because that path
                                                                   // returns normally instead of throwing.
                                                                   logSearchComplete();
                                                               }
                                                           }
                , new ConnectivityMonitor.ConnectivityCallback() {
                    @Override
                    public void run(Throwable error) {
                        LegacyProgressDialog.dismissProgress();
                    }
                });
    }

    private void fetchStoresNearDevice() throws Exception {
        // With no fix, a GPS error message is posted to the main thread and the stores list keeps
        // its old contents.
        if (StoreHomeFragment.currentLocation == null) {
            ConnectivityMonitor.runOnMainThread(new ConnectivityMonitor.ConnectivityCallback() {
                @Override
                public void run(Throwable error) {
                    DialogUtils.showMessage(getActivity(), getString(R.string.locationGPSError));
                }
            });
            return;
        }
        // A fresh Location with only the fix's latitude and longitude is passed to the store
        // search.
        Location realLocation = new Location("Location");
        realLocation.setLongitude(StoreHomeFragment.currentLocation.getLongitude());
        realLocation.setLatitude(StoreHomeFragment.currentLocation.getLatitude());
        StoreSearchResult result = StoreManager.getInstance().searchNearbyStoresExpanding(realLocation, DataSource.OriginalData, 3);
        showSearchResults(result);
    }

    /**
     * Replaces any running search and shows progress with the storeSearchingNearLocation format
     * filled with the place name. It then loads stores for the place in the background and sends
     * completion or errors to handleSearchError.
     */
    private void searchPlace(final Place place) {
        cancelSearchSubscription();
        LegacyProgressDialog.showProgress(getActivity(), String.format(getString(R.string.storeSearchingNearLocation), place.getName().toString()));
        final StoreSearchFragment fragment = this;
        searchSubscription = ConnectivityMonitor.runWithCallback(
                () -> fragment.loadStoresForPlace(place),
                error -> fragment.handleSearchError(error));
    }

    /**
     * Searches within the place's viewport. Analytics logs the place name with the raw result
     * count taken before showSearchResults filters and caps it, so the logged number can exceed
     * what is shown.
     */
    private void loadStoresForPlace(Place place) throws Exception {
        searchType = StoreSearchFragment.SearchType.LocationName;
        StoreSearchResult result = StoreManager.getInstance().findStoresInBounds(place.getViewport(), DataSource.OriginalData, 3);
        AnalyticsLogger.getInstance().logNearbyStoreSearch("", place.getName().toString(), result.stores.size());
        showSearchResults(result);
    }

    /**
     * The progress dialog is dismissed and suggestions are rebuilt in every case. LocationNotFound
     * shows a message and still broadcasts completion. Any other error is shown and returns
     * without broadcasting. A null error only broadcasts.
     */
    private void handleSearchError(Throwable error) {
        LegacyProgressDialog.dismissProgress();
        updateSuggestions();
        if (error != null && error instanceof LocationNotFound) {
            DialogUtils.showMessage(getActivity(), getString(R.string.unable_to_find_location));
        }
        else if (error != null) {
            AppUtils.showErrorException(getActivity(), error);
            return;
        }
        logSearchComplete();
    }

    private void logSearchComplete() {
        BroadcastHelper.sendAction(getActivity(), "StoreSearchComplete");
    }

    /**
     * Resets the search field, suggestions and hint, then searches stores inside the given bounds
     * in the background. On success it shows a none-found message when the filtered list is empty
     * and broadcasts completion. On error it shows the error and does not broadcast.
     */
    public void searchRegion(final LatLngBounds bounds) {
        dismissSearch();
        updateSuggestions();
        setupSearchHint();
        cancelSearchSubscription();
        LegacyProgressDialog.showProgress(getActivity(), getString(R.string.storeSearching));
        searchSubscription = ConnectivityMonitor.runWithCallback(new ConnectivityMonitor.ThrowingRunnable() {
            @Override
            public void run() throws Exception {
                searchType = SearchType.Region;
                StoreSearchResult result = StoreManager.getInstance().findStoresInBounds(bounds, DataSource.OriginalData, 3);
                showSearchResults(result);
            }
        }, new ConnectivityMonitor.ConnectivityCallback() {
            @Override
            public void run(Throwable error) {
                LegacyProgressDialog.dismissProgress();
                if (error != null) {
                    AppUtils.showErrorException(getActivity(), error);
                } else {
                    // Checked after showSearchResults refilled the list. A region whose stores
                    // were all filtered out therefore counts as none found.
                    if (stores.isEmpty()) {
                        DialogUtils.showMessage(getActivity(), getString(R.string.storeSearchingNoneFound));
                    }
                    logSearchComplete();
                }
            }
        });
    }

    /**
     * Keeps only stores available for this fragment's order type, records the result bounds, then
     * replaces the shared list's contents. For example, 300 filtered stores give Math.min 250, so
     * entries 0 to 249 are kept. With 40 stores Math.min gives 40 and all are kept.
     */
    private void showSearchResults(StoreSearchResult result) throws Exception {
        List<Store> filtered = AppUtils.filterAvailableStores(result.stores, getOrderType());
        this.lastBounds = result.bounds;
        stores.clear();
        // Keep at most 250 stores
        filtered = filtered.subList(0, Math.min(filtered.size(), 250));
        // addAll copies the sublist's elements into stores, so stores does not depend on the
        // sublist view afterwards.
        stores.addAll(filtered);
    }

    /**
     * Returns the live list, not a copy. Its contents change with every completed search.
     */
    public List<Store> getStores ()
    {
        return stores;
    }

    public LatLngBounds getSearchBounds() {
        return lastBounds;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // Clears items already in the menu so only store_search items remain. It then hands the
        // search action item to the search view.
        menu.clear();
        inflater.inflate(R.menu.store_search, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);
        AppUtils.tintMenuIcons(menu, R.color.colorSupport);
    }

    /**
     * Passing true shows the map fragment and the mapView button and hides the list and the
     * listView button. Passing false does the reverse. Nothing changes unless both buttons are
     * bound.
     */
    private void toggleMapList(boolean map) {
        dismissSearch();
        if (mapView != null) {
            if (listView != null) {
                if (map) {
                    mapView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.INVISIBLE);
                    listFragment.getView().setVisibility(View.GONE);
                    mapFragment.getView().setVisibility(View.VISIBLE);
                } else {
                    mapView.setVisibility(View.INVISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    mapFragment.getView().setVisibility(View.GONE);
                    listFragment.getView().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Calls toggleMapList(true), so this button's tap makes the map visible and hides this button.
     */
    @OnClick
    public void listViewClicked() {
        toggleMapList(true);
    }

    /**
     * Calls toggleMapList(false), which makes the list visible and hides this button.
     */
    @OnClick
    public void mapViewClicked() {
        toggleMapList(false);
    }

    /**
     * Fills suggestions from all known store locations and styles the search view. Tapping the
     * text field opens the autocomplete overlay, and its result comes back in onActivityResult
     * under placeRequestCode.
     */
    private void setupSearchView() {
        updateSuggestions();
        searchView.setEllipsize(true);
        searchView.setVoiceEnabled(false);
        searchView.setActivity((ToolbarActivity) getActivity());
        searchView.setSubmitOnClick(true);
        searchView.clearFocus();
        ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorAction));
        searchView.setSuggestionBackground(colorDrawable);
        searchView.searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY)
                            .build(getActivity());
                    // If Play services are missing or need repair, the exception is only printed
                    // and no overlay opens.
                    startActivityForResult(intent, placeRequestCode);
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success the place name fills the field and its viewport is searched. On RESULT_ERROR
        // the status is read but not shown. Any other result code does nothing.
        if (requestCode == placeRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(getActivity(), data);
                searchView.searchEditText.setText(place.getName());
                searchPlace(place);
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                PlaceAutocomplete.getStatus(getActivity(), data);
            }
        }
    }

    private void dismissSearch() {
        searchView.clearFocus();
        searchView.hideSuggestions();
    }

    /**
     * The array holds the nearby-stores label first, then each location name in order, so slot i
     * reads location i-1. For example, locations A and B give [label, A, B]. With no locations the
     * array holds only the label.
     */
    private void updateSuggestions() {
        List<StoreLocation> locations = StoreManager.getInstance().getAllLocations();
        String[] arr = new String[locations.size() + 1];
        arr[0] = getString(R.string.storeNearbyStores);
        for (int i = 1; i < arr.length; i++) {
            StoreLocation location = locations.get(i - 1);
            arr[i] = location.getName();
        }
        searchView.setSuggestions(arr);
    }

    /**
     * Tells which of the three searches produced the current stores list.
     */
    public SearchType getSearchType() {
        return searchType;
    }

    @OnClick
    void myLocationButtonClicked() {
        LocationPermissions.requestLocationPermission(this);
    }

    private void cancelLocationSubscription() {
        if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
            locationSubscription.unsubscribe();
        }
    }

    private void cancelSearchSubscription() {
        if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
            searchSubscription.unsubscribe();
        }
    }

    /**
     * Cancels both background tasks so none writes to this fragment after destruction. It also
     * unregisters the receiver registered once in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelSearchSubscription();
        cancelLocationSubscription();
        BroadcastHelper.unregister(NomNomApplication.getInstance(),backButtonReceiver);
    }

    /**
     * Forwards the result so LocationPermissions can start the search or call one of the two
     * callbacks below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LocationPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Both the rationale and denial paths only reset the hint and close any progress dialog. No
     * search runs.
     */
    void onLocationPermissionRationale() {
        setupSearchHint();
        LegacyProgressDialog.dismissProgress();
    }

    void onLocationPermissionDenied() {
        setupSearchHint();
        LegacyProgressDialog.dismissProgress();
    }

    @Override
    public String getScreenName() {
        return null;
    }

    @Override
    protected int getToolbarStyle() {
        return 8;
    }

    /**
     * Registered for the BackButtonPressed action. It closes suggestions only while the fragment
     * is added, because dismissSearch uses the search view.
     */
    BroadcastReceiver backButtonReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (StoreSearchFragment.this.isAdded()) {
                dismissSearch();
            }
        }
    };
}
