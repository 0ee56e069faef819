/*
 * Shows a store finder: a Google map with store markers above a tabbed list of nearby, recent and
 * favorite stores, plus a search tab fed by place search. Each tab's stores are fetched through
 * the repository with RxJava on background schedulers. The results come back on the main thread to
 * setTabContent, which keeps the list, redraws the map markers and refreshes the adapter when that
 * tab is the one showing. Location permission and device location decide the path taken. With a
 * location, subscribeUserLocation loads nearby stores. Without one, loadFreshStores2 loads every
 * default tab. A place picked in the autocomplete box runs an area search instead. The map is
 * attached 500 ms after the view is built, and every map method returns early until onMapReady has
 * stored it.
 */
package com.seltatix.nomnom.feature.store.search.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.android.material.tabs.TabLayout;
import com.seltatix.nomnom.model.Persistable;
import com.seltatix.nomnom.model.Restaurant;
import com.seltatix.nomnom.model.data.Option;
import com.seltatix.nomnom.model2.DefaultLocation;
import com.seltatix.nomnom.model2.FetchMode;
import com.seltatix.nomnom.model2.ServiceType;
import com.seltatix.nomnom.a.a.e.area.CircleArea;
import com.seltatix.nomnom.a.a.e.area.SquareArea;
import com.seltatix.nomnom.a.a.e.criteria.AreaStoreCriteria;
import com.seltatix.nomnom.a.a.e.criteria.FavoriteStoreCriteria;
import com.seltatix.nomnom.a.a.e.criteria.RecentStoreCriteria;
import com.seltatix.nomnom.a.a.e.criteria.StoreByIdCriteria;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.GlobalPreferences;
import com.seltatix.nomnom.android.common.decorations.WrapDividerItemDecoration;
import com.seltatix.nomnom.android.common.dialogs.AlertDialogs;
import com.seltatix.nomnom.android.common.dialogs.LoadingDialog;
import com.seltatix.nomnom.android.common.dialogs.ToolTipFragment;
import com.seltatix.nomnom.android.common.utils.ActivityHelper;
import com.seltatix.nomnom.android.common.utils.DialogUtils;
import com.seltatix.nomnom.android.common.utils.ErrorMessages;
import com.seltatix.nomnom.android.common.utils.PhoneUtils;
import com.seltatix.nomnom.android.common.views.NomNomTextView;
import com.seltatix.nomnom.android.location.LatLngMapper;
import com.seltatix.nomnom.android.location.LocationBounds;
import com.seltatix.nomnom.android.location.LocationBounds2;
import com.seltatix.nomnom.android.location.LocationNotFound;
import com.seltatix.nomnom.android.location.marker.MarkerIconFactory;
import com.seltatix.nomnom.feature.store.search.fragment.contract.SearchDataSource;
import com.seltatix.nomnom.feature.store.search.fragment.contract.SearchFragmentListener;
import com.seltatix.nomnom.feature.store.search.fragment.contract.StoreSelectionListener;
import com.seltatix.nomnom.feature.store.search.fragment.contract.TabLabelProvider;
import com.seltatix.nomnom.feature.store.search.fragment.common.WrapLinearLayoutManager;
import com.seltatix.nomnom.feature.store.search.fragment.model.SearchTab;
import com.seltatix.nomnom.feature.store.search.fragment.result.ResultKind;
import com.seltatix.nomnom.feature.store.search.fragment.result.StoreMapBounds;
import com.seltatix.nomnom.feature.store.search.fragment.result.StoreSorter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import permissions.dispatcher.PermissionUtils;
import timber.log.Timber;
import rx.Completable;
import rx.CompletableSubscriber;
import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Subclasses supply the repository, the store callbacks and the order-type handler. The fragment
 * itself handles map clicks, map readiness, delivery-mode choices from the filter dialog, marker
 * selections and the answers from the permission dialog.
 */
public abstract class StoreSearchFragment2 extends BaseStoreFragment
        implements
        GoogleMap.OnMapClickListener,
        OnMapReadyCallback,
        StoreFilterDialogFragment.DeliveryModeListener,
        MapMarkerManager.OnStoreSelectedListener,
        StorePermissionDialog.PermissionDialogListener {
    /**
     * Preference flags, prefixed with the class's simple name. showTooltipsIfNeeded sets each one
     * to true before showing its tooltip, so each tooltip appears at most once per install.
     */
    private static final String infoTooltipShownKey = StoreSearchFragment2.class.getSimpleName() + ".Has_already_shown_info_tooltip";
    private static final String favoriteTooltipShownKey = StoreSearchFragment2.class.getSimpleName() + ".Has_already_shown_favorite_tooltip";

    /**
     * Besides naming the class, addUserLocationMarker compares location providers against this
     * string and draws no marker for a location whose provider equals it.
     */
    private static final String logTag = StoreSearchFragment2.class.getSimpleName();
    /**
     * Root of the inflated layout. The tab layout, the list and the search-this-area button are
     * all looked up through it, so it is only meaningful between onCreateView and onDestroyView.
     */
    private View rootView2;
    protected AutocompleteSupportFragment placesAutocompleteFragment;

    /**
     * Starts hidden. setSelectedStore shows it only in store-selecting mode while a store is
     * selected, and a click opens the delivery-mode filter dialog.
     */
    ConstraintLayout selectStoreButton;

    /**
     * Built in setupStoreList. Its searchType tells which tab is on screen, and refreshTabAdapter
     * and onTabSelected compare against it to decide whether to touch the list.
     */
    StoreSearchAdapter storeAdapter;
    /**
     * Raw, unfiltered results per tab. setTabContent replaces these lists whole, and
     * getTabContent2 hands the adapter filtered copies. The initial nearbyStores list object is
     * the one given to the adapter at creation.
     */
    List<Restaurant> recentStores = new ArrayList<>();
    List<Restaurant> favoriteStores = new ArrayList<>();
    List<Restaurant> nearbyStores = new ArrayList<>();
    List<Restaurant> searchResultStores = new ArrayList<>();

    /**
     * Last location from the device location stream. Place selection changes userLocation but not
     * this, so the nearby tab can re-centre on the device when there is no search area.
     */
    private Location currentLocation;
    /**
     * userLocationSubscription is replaced on each subscribeUserLocation. storeLoadSubscription is
     * shared by the place search and loadFreshStores2, so starting one cancels the other through
     * unsubscribeStoreLoader. nearbySubscription is replaced on each subscribeNearbyStores.
     */
    Subscription userLocationSubscription;
    Subscription storeLoadSubscription;
    Subscription nearbySubscription;
    /**
     * Null until onMapReady runs. refreshMapPosition and updateMapForResults return early while it
     * is null, so results that arrive before the map is ready update only the list.
     */
    private GoogleMap googleMap;
    /**
     * Rebuilt by every addStoreMarkers call with a non-null list. It stays null until markers are
     * first drawn, and onStoreSelectionRequested ignores list taps until then.
     */
    private MapMarkerManager storeMarkerManager;
    private LinearLayoutManager layoutManager;
    /**
     * hasSearchArea becomes true after a place selection or a restored cached store. Together with
     * searchAreaFromUser it picks the nearby tab's camera reference in refreshMapForTab.
     */
    private boolean hasSearchArea;
    private boolean searchAreaFromUser;
    /**
     * True from a place selection until the autocomplete clear button is pressed. onResume skips
     * the location refresh meanwhile, so the place results stay in place.
     */
    private boolean placeSearchActive;
    /**
     * Created in onCreate. It holds the long-lived subscriptions: the recent and favorite tab
     * streams, the adapter subjects and the profile stream. It is cleared in onDestroyView and
     * again in onDestroy.
     */
    private CompositeSubscription subscriptions;

    /**
     * When true, filterForOrderAhead drops stores whose isSupportsOrderAhead is false.
     * onCreateView sets it from isMobileAppSupported.
     */
    boolean orderAheadOnly;
    /**
     * Location and viewport of the last selected place. It is null until the first selection, and
     * refreshMapForTab's nearby branch checks for that.
     */
    private LocationBounds searchLocationBounds;
    /**
     * Reference point for the nearby query, for sorting favorites by distance and for the user
     * marker. It is set from either the device location or the selected place.
     */
    private Location userLocation;


    /**
     * Registered in registerLocationReceiver and unregistered in onDestroy. A change to the
     * location providers re-runs onLocationProvidersChanged.
     */
    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
                onLocationProvidersChanged();
            }
        }
    };

    /**
     * Adapter-facing callbacks. Selection and the analytics source go out to the subclass, and the
     * remaining questions are answered from fragment state.
     */
    private final StoreSearchCallbacks storeAdapterCallbacks = new StoreSearchCallbacks() {
        @Override
        public void onStoreSelected(Restaurant store) {
            getStoreCallbacks().onStoreSelected(store);
        }

        @Override
        public boolean isLocationSettled() {
            // Location counts as settled once either tooltip flag has been stored.
            return hasSeenTooltips();
        }

        @Override
        public boolean isDeliveryEnabled() {
            // Delivery is reported as enabled exactly when the fragment is in store-selecting
            // mode.
            return isSelectingStore();
        }

        @Override
        public void onItemViewCreated(View infoView) {
            // Each list row the adapter creates may trigger the first-run tooltips, anchored to
            // that row's icons.
            showTooltipsIfNeeded(infoView);
        }

        @Override
        public Persistable getDeliveryMode() {
            return StoreSearchFragment2.this.getDeliveryMode();
        }

        @Override
        public String getAnalyticsSource() {
            return getScreenName();
        }
    };

    /**
     * The composite is created here so that it already exists when onCreateView and setupStoreList
     * add subscriptions to it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscriptions = new CompositeSubscription();
    }

    /**
     * The order here matters. The order-ahead flag is set before any list is filtered. The adapter
     * is built before the tab loads, whose results call into storeAdapter. The tabs and place
     * search need views from the layout just inflated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView2 = inflater.inflate(R.layout.store_search_fragment_carryout, container, false);
        selectStoreButton = rootView2.findViewById(R.id.buttonWithRightIcon);

        setHasOptionsMenu(true);
        // Must run before any tab content passes through filterForOrderAhead.
        setOrderAheadOnly(isMobileAppSupported());

        initMapContainer(rootView2);


        // storeAdapter has to exist before loadAllTabContents and setupTabs, because setTabContent
        // and onTabSelected dereference it.
        setupStoreList();


        setHasOptionsMenu(true);
        // Besides the provider-change receiver, this also subscribes to profile changes, and each
        // of those reloads all stores.
        registerLocationReceiver();

        loadAllTabContents();
        setupTabs();
        setupPlaceSearch();


        selectStoreButton.setVisibility(View.GONE);
        ((NomNomTextView) selectStoreButton.findViewById(R.id.title)).setText(getString(R.string.store_search_deliveryFindStore));
        selectStoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (store != null) {
                    getStoreCallbacks().onStoreSelected(store);
                }
            }
        });


        // Passes the current delivery mode back through setDeliveryMode.
        setDeliveryMode(getDeliveryMode());

        // Replaces the listener set above, so a click on the button opens the delivery-mode filter
        // dialog.
        selectStoreButton.setOnClickListener(this::onSelectStoreClicked);

        return rootView2;
    }

    private void onSelectStoreClicked(View view) {
        showFilterDialog();

    }

    /**
     * The tabs loaded by loadAllTabContents and loadFreshStores2. The search tab is excluded
     * because place search fills it.
     */
    protected List<TabLabelProvider> getDefaultTabs() {
        return Arrays.asList(
                SearchTab.NearBy,
                SearchTab.Recent,
                SearchTab.Favorite);

    }


    /**
     * Subscribes to the content of each default tab.
     */
    private void loadAllTabContents() {
        // Only the recent and favorite tabs get repository subscriptions here. subscribeTabContent
        // ignores any other tab, and nearby stores arrive through the location flow.
        List<TabLabelProvider> tabs = getDefaultTabs();
        for (TabLabelProvider tab : tabs) {
            subscribeTabContent(tab);
        }
    }

    /**
     * Always returns a new list, filtered for order-ahead. Favorites also pass
     * filterByCurrentOrderType. For example, with orderAheadOnly true and recent stores [A
     * supports order-ahead, B does not], the result is [A]. An unknown tab throws.
     */
    protected List<Restaurant> getTabContent2(TabLabelProvider tab) {
        if (tab == SearchTab.Search) {
            return filterForOrderAhead(searchResultStores, tab);
        } else if (tab == SearchTab.NearBy) {
            if (!hasSearchArea && !searchAreaFromUser) {
                return filterForOrderAhead(nearbyStores, tab);
            }
            return filterForOrderAhead(nearbyStores, tab);
        } else if (tab == SearchTab.Recent) {
            return filterForOrderAhead(recentStores, tab);
        } else if (tab == SearchTab.Favorite) {

            return filterForOrderAhead(filterByCurrentOrderType(favoriteStores), tab);
        }
        throw new IllegalStateException("No content for getTabContent(" + tab + ")");
    }

    /**
     * Tab changes arrive from tabSelectionListener. When the adapter already shows this tab, as on
     * a reselect, nothing here runs, and only the listener's selection clearing takes effect.
     */
    protected void onTabSelected(TabLabelProvider tab) {

        List<Restaurant> tabContent = getTabContent2(tab);

        // Only refresh the map and list when the selected tab changes
        if (storeAdapter.searchType != tab) {
            // The camera moves first, using the tab's raw list. Then updateMapForResults clears
            // the map and draws markers for the filtered content.
            refreshMapForTab(tab);
            updateMapForResults(tabContent, userLocation);
            storeAdapter.updateStores(tabContent, tab);
            storeAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Picks the camera inputs per tab. The search tab uses the selected place's bounds. Nearby
     * uses the device location unless a search area exists and its bounds are known. Recent and
     * favorite pass no reference, so the camera fits their stores.
     */
    private void refreshMapForTab(TabLabelProvider tab) {
        if (tab == SearchTab.Search) {
            refreshMapPosition(tab, searchResultStores, searchLocationBounds.getLocation(), searchLocationBounds.getLatLngBounds(), true);
        } else if (tab == SearchTab.NearBy) {
            if ((!hasSearchArea && !searchAreaFromUser) || searchLocationBounds == null) {
                refreshMapPosition(tab, nearbyStores, currentLocation, null, true);
            } else {
                refreshMapPosition(tab, nearbyStores, searchLocationBounds.getLocation(), searchLocationBounds.getLatLngBounds(), true);
            }
        } else if (tab == SearchTab.Recent) {
            refreshMapPosition(tab, recentStores, null, null, true);
        } else if (tab == SearchTab.Favorite) {
            refreshMapPosition(tab, favoriteStores, null, null, true);
        } else {
            throw new IllegalStateException("No logic for tab = " + tab);
        }
    }


    /**
     * Stores the list for its tab and redraws the markers from this list whichever tab is visible.
     * The adapter is only refreshed when that tab is showing. Unknown tabs throw before anything
     * changes.
     */
    protected void setTabContent(TabLabelProvider tab, List<Restaurant> list) {
        if (tab == SearchTab.Search) {
            searchResultStores = list;
        } else if (tab == SearchTab.NearBy) {
            nearbyStores = list;
        } else if (tab == SearchTab.Favorite) {
            favoriteStores = list;
        } else if (tab == SearchTab.Recent) {
            recentStores = list;
        } else {
            throw new IllegalStateException("Unhandled changeTabContent(" + tab + ")");
        }
        updateMapForResults(list, userLocation);
        refreshTabAdapter(tab);
    }

    /**
     * Re-reads the filtered content through getTabContent2, so order-ahead and order-type filters
     * apply to the new data as well.
     */
    protected void refreshTabAdapter(TabLabelProvider tab) {
        // Only update the store list, if we're still on that tab
        if (storeAdapter.searchType == tab) {
            storeAdapter.updateStores(getTabContent2(tab), tab);

            storeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each stream delivers lists on the main thread into setTabContent. Errors are only logged
     * through Timber, and the subscriptions live in the composite, so they end with the view.
     */
    private void subscribeTabContent(TabLabelProvider tab) {
        if (tab == SearchTab.Favorite) {
            subscriptions.add(
                    getStoreRepository()
                            .getSearchRepository()
                            .findRestaurants(FavoriteStoreCriteria.INSTANCE)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(list -> onFavoriteTabLoaded(tab, list), (Action1<Throwable>) Timber::w));
        } else if (tab == SearchTab.Recent) {

            subscriptions.add(
                    getStoreRepository()
                            .getSearchRepository()
                            .findRestaurants(RecentStoreCriteria.INSTANCE)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(list -> onRecentTabLoaded(tab, list), (Action1<Throwable>) Timber::w));
        }
    }

    private void onFavoriteTabLoaded(TabLabelProvider tab, List<Restaurant> list) {
        setTabContent(tab, list);

    }

    private void onRecentTabLoaded(TabLabelProvider tab, List<Restaurant> list) {
        setTabContent(tab, list);
    }

    /**
     * Initializes the Places SDK once, using the maps key resource. The autocomplete fragment must
     * already be in the child fragment manager from the inflated layout, otherwise setHint throws
     * a NullPointerException.
     */
    private void setupPlaceSearch() {
        if (!Places.isInitialized()) {
            Places.initialize(getActivity(), getString(R.string.google_maps_key));
        }

        // Initialize the AutocompleteSupportFragment.
        placesAutocompleteFragment = (AutocompleteSupportFragment) getChildFragmentManager().findFragmentById(R.id.autocompleteFragmentContainer);

        placesAutocompleteFragment.setHint(getString(R.string.store_search_search_city_zip_state));


        placesAutocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {

            @Override
            public void onPlaceSelected(Place place) {
                StoreSearchFragment2.this.onPlaceSelected(place);

                // The clear-button listener is attached after a selection. Clearing empties the
                // text, ends place-search mode and re-runs the location flow.
                if (placesAutocompleteFragment.getView() != null) {
                    placesAutocompleteFragment.getView().findViewById(R.id.places_autocomplete_clear_button).setOnClickListener(this::onClearClicked);
                }
            }

            private void onClearClicked(View view) {
                StoreSearchFragment2.this.placesAutocompleteFragment.setText("");
                placeSearchActive = false;
                updateLocationState();
            }

            // Autocomplete errors are ignored, and the current results stay on screen.
            @Override
            public void onError(Status status) {
            }
        });
        // Specify the types of place data to return.
        configurePlaceFields();
    }

    /**
     * boundsForPlace reads LAT_LNG and VIEWPORT, so both must be requested here. The GEOCODE
     * filter limits suggestions to geographic results such as cities and postal codes.
     */
    protected void configurePlaceFields() {
        placesAutocompleteFragment.setPlaceFields(Arrays
                .asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.VIEWPORT));

        placesAutocompleteFragment.setTypeFilter(TypeFilter.GEOCODE);
    }

    /**
     * Cancels the previous area stream first, so only the latest area query writes into the nearby
     * tab. This subscription is kept outside the composite.
     */
    private void subscribeNearbyStores(AreaStoreCriteria areaStoreCriteria) {
        if (nearbySubscription != null) {
            nearbySubscription.unsubscribe();
        }

        nearbySubscription = getStoreRepository()
                .getSearchRepository()
                .findRestaurants(areaStoreCriteria)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyNearbyStores, (Action1<Throwable>) Timber::w);
    }


    private void applyNearbyStores(List<Restaurant> nearbyStores) {
        setTabContent(SearchTab.NearBy, nearbyStores);
    }


    /**
     * Sequence: reset the shared search state, move the user location and camera to the place, set
     * the search flags, switch to the nearby tab, then cancel any running store load and clear the
     * selection before searching the place's viewport on the io scheduler.
     */
    protected void onPlaceSelected(Place place) {
        Timber.d("onPlaceSelected(" + place + ")", new Object[0]);
        // Tells the handler registered with the SearchFragmentListener singleton that a new search
        // is starting.
        SearchFragmentListener.Instance.getInstance().onSearchReset();

        LocationBounds bounds = boundsForPlace(place);
        setUserLocation(bounds.getLocation());
        searchLocationBounds = bounds;
        moveCameraToBounds(bounds.getLatLngBounds());

        placeSearchActive = true;
        hasSearchArea = true;
        searchAreaFromUser = false;

        // Update the GUI to represent a search has been performed
        TabLayout tabLayout = rootView2.findViewById(R.id.storeTabLayout);
        // Selecting the tab runs tabSelectionListener, which clears the selection and shows the
        // nearby list before results arrive.
        TabLayout.Tab nearByTab = tabLayout.getTabAt(getNearbyTabIndex());
        if (nearByTab != null) {
            nearByTab.select();
        }

        // Skips a second loading dialog when one is already up, for example from the location
        // flow.
        if (!LoadingDialog.isLoadingShowing()) {
            LoadingDialog.showLoading(this.getActivity(), String.format(getString(R.string.store_search_searching_near), place.getName()));
        }

        // Fire off search
        unsubscribeStoreLoader();
        setSelectedStore(null);

        // Runs on the io scheduler, and the loading dialog is dismissed whether the search
        // succeeds or fails. The result only hands its criteria to subscribeNearbyStores.
        storeLoadSubscription =
                Single.fromCallable(() -> searchByBounds(bounds))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doAfterTerminate((Action0) LoadingDialog::dismissLoading)
                        .subscribe(
                                this::onBoundsSearchResult,
                                this::onPlaceSearchError
                        );
    }

    /**
     * Builds a square area from the viewport's north-east and south-west corners and fetches
     * stores with FetchMode.ORIGINAL. Any exception from the fetch reaches onPlaceSearchError.
     */
    private Pair searchByBounds(LocationBounds bounds) throws Exception {

        AreaStoreCriteria criteria = new AreaStoreCriteria(
                new SquareArea(
                        LatLngMapper.toCoreLocation(bounds.getLatLngBounds().northeast),
                        LatLngMapper.toCoreLocation(bounds.getLatLngBounds().southwest)));

        return Pair.create(criteria, getStoreRepository().getSearchRepository().getStores(criteria, FetchMode.ORIGINAL));
    }

    /**
     * Only the criteria in the pair is used. Subscribing the nearby stream with it fills the
     * nearby tab with stores from that area.
     */
    private void onBoundsSearchResult(Pair pair) {
        subscribeNearbyStores((AreaStoreCriteria) pair.first);
    }

    /**
     * LocationNotFound gets its own message. Every other error is turned into text by
     * ErrorMessages.
     */
    private void onPlaceSearchError(Throwable e) {
        if (e instanceof LocationNotFound) {
            DialogUtils.showMessage(getActivity(), getString(R.string.store_search_unable_to_find_location));
        } else {
            DialogUtils.showMessage(getActivity(), ErrorMessages.getMessage(getActivity(), e));
        }
    }


    /**
     * Searches getTabs for the nearby tab and falls back to index 0 when it is absent.
     */
    protected int getNearbyTabIndex() {
        for (int i = 0; i < getTabs().size(); i++) {
            if (SearchTab.NearBy.equals(getTabs().get(i))) {
                return i;
            }
        }

        return 0;
    }

    /**
     * The location's provider name is the place's name, so addUserLocationMarker still draws a
     * marker for it. The bounds are rebuilt from the viewport's corners.
     */
    private static LocationBounds boundsForPlace(Place place) {
        Location location = new Location(place.getName());
        location.setLatitude(place.getLatLng().latitude);
        location.setLongitude(place.getLatLng().longitude);

        return new LocationBounds(location, new LatLngBounds(place.getViewport().southwest, place.getViewport().northeast));
    }

    /**
     * Keeps the input order and returns a new list. For example, with CURBSIDE, [A supports
     * curbside, B does not] becomes [A].
     */
    protected List<Restaurant> filterByOrderType(List<Restaurant> list, Persistable orderType) {
        List<Restaurant> orderTypedFiltered = new ArrayList<Restaurant>();

        for (Restaurant store : list) {
            if (isSupportedForOrderType(store, orderType)) {
                orderTypedFiltered.add(store);
            }
        }
        return orderTypedFiltered;
    }

    /**
     * Dispatch and delivery both require isSupportsDispatch. Pickup accepts every store, curbside
     * requires isSupportsCurbside, and any other mode accepts every store. orderType must not be
     * null, since equals is called on it.
     */
    protected boolean isSupportedForOrderType(Restaurant store, Persistable orderType) {
        if (orderType.equals(ServiceType.DISPATCH)) {
            return store.isSupportsDispatch();
        }
        if (orderType.equals(ServiceType.DELIVERY)) {

            return store.isSupportsDispatch();
        }
        if (orderType.equals(ServiceType.PICKUP)) {
            return true;
        }
        if (orderType.equals(ServiceType.CURBSIDE)) {
            return store.isSupportsCurbside();
        }
        return true;

    }


    /**
     * When a selected store id exists, it is looked up from the cache only. If found, it becomes
     * the selection, a search area is assumed, and the nearby tab shows just that store with its
     * row highlighted. indexOf returns -1 when the order-ahead filter removed it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Restaurant cachedStore = null;

        if (getSelectedStoreId() != null) {
            cachedStore = getStoreRepository().getSearchRepository().findStore(new StoreByIdCriteria(getSelectedStoreId()), FetchMode.CACHE);
        }

        if (cachedStore != null) {
            setSelectedStore(cachedStore);
            hasSearchArea = true;
            setTabContent(SearchTab.NearBy, Collections.singletonList(cachedStore));

            int indexOfSelection = storeAdapter.stores.indexOf(store);
            storeAdapter.setSelectedPosition(indexOfSelection);
            storeAdapter.notifyDataSetChanged();

        }


    }


    /**
     * Every change in visibility re-runs the permission and location check. That check does
     * nothing while hidden or detached.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        requestLocationIfPermitted();
    }

    /**
     * Returns false only when hidden or without a context, and true whichever branch runs. With
     * permission, it either observes the location or loads stores without one. Without permission,
     * the explanation dialog appears once, and later calls load stores without a location.
     */
    private boolean requestLocationIfPermitted() {
        if (!getUserVisibleHint() || getContext() == null) {
            return false;
        }

        if (PermissionUtils.hasSelfPermissions((Context) getActivity(), new String[]{"android.permission.ACCESS_COARSE_LOCATION"}) ||
                PermissionUtils.hasSelfPermissions((Context) getActivity(), new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
            if (LocationBounds2.isLocationEnabled(getActivity())) {
                subscribeUserLocation();
            } else {
                loadFreshStores2();
            }
        } else if (!GlobalPreferences.getPreferences(getContext()).getBoolean("SharedPreferences.Has_already_asked_about_location_permissions", false)) {
            StorePermissionDialog.show(getFragmentManager(), this);
            // The flag is stored right after the dialog is shown, so the dialog appears only on
            // the first check without permission.
            GlobalPreferences.putBoolean(getContext(), "SharedPreferences.Has_already_asked_about_location_permissions", true);
        } else {
            loadFreshStores2();
        }

        return true;
    }

    /**
     * The map fragment is added 500 ms later through a main-thread Handler. An existing fragment
     * tagged mapFragment is reused. isAdded guards against the fragment having been detached
     * during the delay.
     */
    private void initMapContainer(View rootView) {
        rootView.findViewById(R.id.mapContainer).setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    FragmentManager fm = getChildFragmentManager();
                    SupportMapFragment mapFragment = (SupportMapFragment) fm.findFragmentByTag("mapFragment");
                    if (mapFragment == null) {
                        mapFragment = new SupportMapFragment();
                        FragmentTransaction trans = fm.beginTransaction();
                        trans.add(R.id.mapContainer, mapFragment, "mapFragment");
                        FragmentActivity act = getActivity();
                        // The commit is skipped while the activity is finishing.
                        // executePendingTransactions attaches the new fragment right away, before
                        // getMapAsync is called.
                        if (act != null && !act.isFinishing()) {
                            trans.commit();
                            fm.executePendingTransactions();
                        }
                    }
                    if (mapFragment != null) {
                        mapFragment.getMapAsync(StoreSearchFragment2.this);
                    }
                }
            }
        }, 500L);

    }

    /**
     * A restored selected store or an active place search keeps its results. Otherwise the
     * location state is re-evaluated on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (getSelectedStoreId() == null && !placeSearchActive) {
            updateLocationState();
        }
    }

    /**
     * When the location request ran, the provider state is checked as well. When it did not run
     * because the fragment was hidden or detached, stores are loaded without a location.
     */
    private void updateLocationState() {
        if (requestLocationIfPermitted()) {
            onLocationProvidersChanged();
        } else {
            loadFreshStores2();
        }
    }

    public void setOrderAheadOnly(boolean orderAheadOnly) {
        this.orderAheadOnly = orderAheadOnly;
    }
    /**
     * Always returns a new list, either filtered or a full copy. The tab argument is not
     * consulted.
     */
    protected List<Restaurant> filterForOrderAhead(List<Restaurant> tabContent, TabLabelProvider tab) {
        List<Restaurant> filtered = new ArrayList<>();

        if (orderAheadOnly) {
            for (Restaurant s : tabContent) {
                if (s.isSupportsOrderAhead()) {
                    filtered.add(s);
                }
            }
        } else {
            filtered.addAll(tabContent);
        }


        return filtered;

    }


    /**
     * Cancels any earlier location stream and shows the loading dialog. Each location is applied
     * on the main thread, then the nearby tab is loaded on io and shown on the main thread. Any
     * error falls back to loading stores without a location.
     */
    void subscribeUserLocation() {
        this.unsubscribeUserLocation();
        showLoadingDialog();
        userLocationSubscription = LocationBounds2.observeLocation(getContext())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((Action1<Location>) this::onUserLocationObtained)
                .observeOn(Schedulers.io())
                .flatMapSingle(this::loadNearbyStoresAt)
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(this::hideLoadingDialog)
                .subscribe(this::showNearbyStores, this::onLocationError);
    }

    /**
     * The location argument is not read. loadTabContent takes userLocation, which
     * onUserLocationObtained has already set earlier in the same chain, so the doOnNext step must
     * stay before this one.
     */
    private Single<List<Restaurant>> loadNearbyStoresAt(Location location) {
        return loadTabContent(SearchTab.NearBy);
    }

    private void showNearbyStores(List<Restaurant> nearbyStores) {
        setTabContent(SearchTab.NearBy, nearbyStores);
    }

    /**
     * Any error from the location stream, including one from the store load, ends in a full reload
     * without a location.
     */
    private void onLocationError(Throwable throwable) {
        loadFreshStores2();
    }


    /**
     * Enables the map's my-location layer and logs a SecurityException if permission is missing.
     * It then records the location in both fields. The camera moves only when the search area was
     * not user-drawn.
     */
    protected void onUserLocationObtained(Location location)
    {
        Timber.d("onUserLocationObtained(" + location + ")", new Object[0]);
        if (googleMap != null) {
            try {
                googleMap.setMyLocationEnabled(true);
            } catch (SecurityException e) {
                Timber.e(e);
            }
        }

        this.currentLocation = location;
        setUserLocation(location);

        // An example with an empty list, a known userLocation and the nearby tab:
        // refreshMapPosition skips its first three branches and camera-fits
        // StoreMapBounds.buildSearchResult around this location.
        refreshMapPosition(SearchTab.NearBy, Collections.emptyList(), userLocation, null, !searchAreaFromUser);
    }

    /**
     * The adapter gets the same location object, and the whole list is redrawn.
     */
    protected void setUserLocation(Location location)
    {
        userLocation = location;
        storeAdapter.location = location;
        storeAdapter.notifyDataSetChanged();
    }

    void onLocationPermissionDenied() {
        loadFreshStores2();
    }

    void onLocationUnavailable() {
        loadFreshStores2();
    }

    /**
     * The dialog's positive answer starts the system permission request. Its result comes back
     * through onRequestPermissionsResult.
     */
    @Override
    public void onAllowed() {
        LocationPermissions.requestLocationPermission(this);
    }

    /**
     * Without permission, every default tab is loaded without a location.
     */
    @Override
    public void onDenied() {
        loadFreshStores2();
    }

    /**
     * Guarded so that overlapping loads share one dialog. hideLoadingDialog then dismisses it for
     * all of them.
     */
    private void showLoadingDialog() {
        if (!LoadingDialog.isLoadingShowing()) {
            LoadingDialog.showLoading(getActivity(), getString(R.string.store_search_please_wait));
        }
    }

    private void hideLoadingDialog() {
        LoadingDialog.dismissLoading();
    }

    /**
     * Cancels any running store load, including a pending place search. The default tabs then load
     * concurrently on io through flatMap. Each (tab, list) pair reaches setTabContent as soon as
     * it completes, so arrival order can differ from tab order. Because this is one Observable,
     * the first error ends the remaining loads.
     */
    private void loadFreshStores2() {
        Timber.d("loadFreshStores()", new Object[0]);
        unsubscribeStoreLoader();

        storeLoadSubscription = Observable.from(getDefaultTabs())
                .flatMap(this::loadStoresForTab)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::hideLoadingDialog)
                .subscribe(this::onTabPairLoaded, (Action1<Throwable>) Timber::w);

    }

    /**
     * Pairs each loaded list with its tab, so that onTabPairLoaded knows where it belongs.
     */
    private Observable<Pair> loadStoresForTab(TabLabelProvider tab) {
        return loadTabContent(tab)
                .flatMapObservable(list -> toTabPair(tab, list));
    }


    private static Observable<Pair> toTabPair(TabLabelProvider tab, List<Restaurant> list) {
        return Observable.just(Pair.create(tab, list));
    }

    private void onTabPairLoaded(Pair pair) {
        setTabContent((TabLabelProvider) pair.first, (List<Restaurant>) pair.second);
    }

    /**
     * Each Single is lazy and runs on the subscriber's scheduler. The search tab and any unknown
     * tab yield an empty list. The nearby branch also starts the repository stream for the same
     * query, so later changes reach the tab through subscribeNearbyStores.
     */
    protected Single<List<Restaurant>> loadTabContent(final TabLabelProvider tab) {
        if (tab == SearchTab.Favorite) {
            return Single.fromCallable(() -> loadFavoriteStores());
        } else if (tab == SearchTab.Recent) {
            return Single.fromCallable(() -> loadRecentStores());
        } else if (tab == SearchTab.NearBy) {

            return Single.fromCallable(new Callable<List<Restaurant>>() {
                @Override
                public List<Restaurant> call() throws Exception {
                    return loadStores();
                }

                public List<Restaurant> loadStores() throws Exception {
                    AreaStoreCriteria query = buildCurrentLocationQuery();
                    // With no user location the query is null, and the nearby tab becomes empty
                    // instead of failing.
                    if (query != null) {
                        subscribeNearbyStores(query);
                        return loadNearbyStores(query);
                    }
                    return Collections.emptyList();
                }
            });

        }
        return Single.just(Collections.emptyList());
    }

    private List loadFavoriteStores() throws Exception {
        return queryFavoriteStores(FetchMode.ORIGINAL);
    }

    private List loadRecentStores() throws Exception {
        return queryRecentStores(FetchMode.ORIGINAL);
    }

    /**
     * Builds a query around the user's location.
     *
     * @return the query, or null if the user's location is unknown
     */
    protected AreaStoreCriteria buildCurrentLocationQuery() {
        if (userLocation == null) {
            return null;
        }
        // The user's coordinates are copied into a fresh Location and then into a DefaultLocation
        // circle centre. Double.MAX_VALUE is passed as the circle's second argument.
        Location coreLocation = new Location("Location");
        coreLocation.setLongitude(userLocation.getLongitude());
        coreLocation.setLatitude(userLocation.getLatitude());

        return new AreaStoreCriteria(new CircleArea(new DefaultLocation(coreLocation.getLatitude(), coreLocation.getLongitude()), Double.MAX_VALUE));
    }


    /**
     * Failures are logged and give an empty list, so an error here does not end the location
     * stream.
     */
    private List<Restaurant> loadNearbyStores(AreaStoreCriteria query) {

        try {
            List<Restaurant> restaurants = getStoreRepository().getSearchRepository().getStores(query, FetchMode.ORIGINAL);
            // Cap the result at 250 stores
            int maxSize = Math.min(restaurants.size(), 250);
            restaurants = restaurants.subList(0, maxSize);
            return restaurants;
        } catch (Exception ex) {
            Timber.e(ex, "loadNearByStores(" + query + ")");
            return new ArrayList<>();
        }
    }


    /**
     * Filters by the current delivery mode, then sorts by distance when userLocation is known.
     * getTabContent2 filters favorites by order type again when the mode is not UNKNOWN.
     */
    private List<Restaurant> queryFavoriteStores(FetchMode fetchMode) throws Exception {
        // Only logged-in users have favorite stores
        if (getStoreRepository().getOrderService().isLoggedIn()) {
            List<Restaurant> restaurants = getStoreRepository().getSearchRepository().getStores(FavoriteStoreCriteria.INSTANCE, fetchMode);
            restaurants = filterByOrderType(restaurants, getDeliveryMode());
            if (userLocation != null) {
                restaurants = StoreSorter.sortByDistance(userLocation, restaurants);
            }
            return restaurants;
        } else {
            return new ArrayList<>();
        }

    }

    /**
     * Filtered by delivery mode but not sorted, so the repository's order is kept.
     */
    private List<Restaurant> queryRecentStores(FetchMode fetchMode) throws Exception {
        // Only logged-in users have recent stores
        if (getStoreRepository().getOrderService().isLoggedIn()) {
            List<Restaurant> restaurants = getStoreRepository().getSearchRepository().getStores(RecentStoreCriteria.INSTANCE, fetchMode);
            restaurants = filterByOrderType(restaurants, getDeliveryMode());
            return restaurants;
        } else {
            return new ArrayList<>();
        }

    }

    /**
     * Hook so that subclasses can supply their own adapter. The list passed in is the adapter's
     * starting data.
     */
    protected StoreSearchAdapter createStoreAdapter(Activity activity,
                                                    SearchDataSource storeDataSource,
                                                    StoreSearchCallbacks eventCallbacks,
                                                    List<Restaurant> stores
    ) {

        return new StoreSearchAdapter(activity, storeDataSource, eventCallbacks, stores);
    }


    /**
     * Wires the adapter subjects to handlers. Store-selected goes to onStoreSelectionRequested,
     * the marker subject to openStoreDetails, the info subject to onCallClicked, the location
     * subject to onFavoriteClicked and the event subject to onSearchStateChanged. All five live in
     * the composite.
     */
    private void setupStoreList() {
        storeAdapter = createStoreAdapter(getActivity(), getStoreRepository(), storeAdapterCallbacks, nearbyStores);
        layoutManager = new WrapLinearLayoutManager(getActivity());

        RecyclerView recyclerView = (RecyclerView) rootView2.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        addDecorations(recyclerView);
        recyclerView.setAdapter(storeAdapter);

        Subscription storeSelectedSubscription = storeAdapter.getStoreSelectedSubject().subscribe(this::onStoreSelectionRequested);
        subscriptions.add(storeSelectedSubscription);

        Subscription storeSelectedForDetailSubscription = storeAdapter.getStoreMarkerSubject().subscribe(this::openStoreDetails);
        subscriptions.add(storeSelectedForDetailSubscription);

        Subscription callSubscription = storeAdapter.getStoreInfoSubject().subscribe(this::onCallClicked);
        subscriptions.add(callSubscription);

        Subscription favSubscription = storeAdapter.getStoreLocationSubject().subscribe((Action1<Restaurant>) this::onFavoriteClicked);
        subscriptions.add(favSubscription);

        Subscription searchSubscription = storeAdapter.getEventSubject().subscribe(this::onSearchStateChanged);
        subscriptions.add(searchSubscription);

    }

    /**
     * Taps are ignored until markers exist. In selecting mode the row and the map marker are both
     * highlighted. Otherwise the store's details are opened.
     */
    private void onStoreSelectionRequested(Restaurant store) {
        if (store != null && storeMarkerManager != null) {
            if (isSelectingStore()) {
                setSelectedStore(store);
                int indexOfSelection = storeAdapter.stores.indexOf(this.store);
                storeAdapter.setSelectedPosition(indexOfSelection);
                storeAdapter.notifyDataSetChanged();
                storeMarkerManager.selectStore(this.store);
            } else {
                openStoreDetails(store);
            }
        }
    }

    private void onCallClicked(Restaurant store) {
        callPhone(store.getPhone());
    }

    /**
     * The result kind is ignored, and any adapter event clears the prompt through onClear.
     */
    private void onSearchStateChanged(ResultKind resultKind) {
        dismissPrompt();
    }


    /**
     * Decorates the list found in the root view, which is the same RecyclerView setupStoreList
     * passes in.
     */
    protected void addDecorations(RecyclerView recyclerView) {
        RecyclerView carryoutNearbyList = (RecyclerView) rootView2.findViewById(R.id.recyclerView);
        WrapDividerItemDecoration divider = new WrapDividerItemDecoration(getActivity());
        carryoutNearbyList.addItemDecoration(divider);
    }

    /**
     * Also used as the analytics source that the adapter callbacks report.
     */
    @Override
    public String getScreenName() {
        return isSelectingStore() ? getString(R.string.store_search_select_title) : getString(R.string.store_search_title);
    }


    /**
     * Registered on the activity, which must be non-null here. Each emission of the profile stream
     * reloads every default tab.
     */
    private void registerLocationReceiver() {
        getActivity().registerReceiver(locationReceiver, new IntentFilter("android.location.PROVIDERS_CHANGED"));

        Subscription subscription = getStoreRepository().getOrderService().getProfile().subscribe(this::onLocationOptionChanged);
        subscriptions.add(subscription);
    }

    private void onLocationOptionChanged(Option option) {
        loadFreshStores2();
    }


    /**
     * Hands the permission result to the LocationPermissions helper after the default handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LocationPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    private void unsubscribeUserLocation() {
        Timber.d("unSubscribeUserLocation()", new Object[0]);
        if (userLocationSubscription != null) {
            userLocationSubscription.unsubscribe();
        }
    }

    /**
     * Cancels the place search or the fresh load, whichever holds the shared subscription.
     */
    private void unsubscribeStoreLoader() {
        Timber.d("unSubscribeStoreLoader()", new Object[0]);
        if (storeLoadSubscription != null) {
            storeLoadSubscription.unsubscribe();
        }
    }

    private void unsubscribeLoaders() {
        Timber.d("unSubscribeLoaders()", new Object[0]);
        unsubscribeUserLocation();
        unsubscribeStoreLoader();
    }

    /**
     * Cancels the location and store loaders and clears the composite. clear leaves the composite
     * usable, so onCreateView can add to it again when the view is rebuilt.
     */
    @Override
    public void onDestroyView() {
        Timber.d("onDestroyView()", new Object[0]);
        super.onDestroyView();
        unsubscribeLoaders();
        unsubscribeAllSubscriptions();


    }


    /**
     * Clears again and unregisters the receiver. getActivity must still be non-null at this point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribeAllSubscriptions();
        getActivity().unregisterReceiver(locationReceiver);
    }


    /**
     * Defines the tab order on screen. tabSelectionListener maps a tab position back through this
     * list, so it must match what setupTabs added.
     */
    protected List<TabLabelProvider> getTabs() {
        return Arrays.asList(
                SearchTab.NearBy,
                SearchTab.Recent,
                SearchTab.Favorite);
    }

    /**
     * The listener is added after the tabs. TabLayout selects the first tab it receives, and that
     * automatic selection therefore does not reach onTabSelected.
     */
    private void setupTabs() {
        TabLayout tabLayout = rootView2.findViewById(R.id.storeTabLayout);
        tabLayout.setVisibility(View.VISIBLE);
        List<TabLabelProvider> tabs = getTabs();

        for (TabLabelProvider tab : tabs) {
            tabLayout.addTab(tabLayout.newTab().setText(tab.getTextResId()));
        }

        tabLayout.addOnTabSelectedListener(tabSelectionListener);

    }

    /**
     * Clears the selected store and the list highlight before switching, so a selection never
     * carries over between tabs.
     */
    private final TabLayout.BaseOnTabSelectedListener tabSelectionListener = new TabLayout.BaseOnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            TabLabelProvider tabInfo = getTabs().get(tab.getPosition());
            setSelectedStore(null);
            storeAdapter.setSelectedPosition(-1);
            StoreSearchFragment2.this.onTabSelected(tabInfo);
        }

        // Reselecting a tab is handled like selecting it
        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // When reselected, the adapter already shows this tab, so only the selection is
            // cleared.
            onTabSelected(tab);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }
    };


    /**
     * Hides the built-in my-location button. Only camera moves caused by a user gesture reveal the
     * search-this-area button, and programmatic moves do not. The initial camera uses the device
     * location.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
                if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                    rootView2.findViewById(R.id.searchThisAreaButton).setVisibility(View.VISIBLE);
                }

            }
        });

        try {
            this.googleMap.setMyLocationEnabled(true);
        } catch (SecurityException e) {
            Timber.e(e);
        }

        // An example: when no device location has arrived yet, the list is empty and userLocation
        // is null, so the camera goes to the default position from resources.
        refreshMapPosition(SearchTab.NearBy, Collections.emptyList(), currentLocation, null, true);
    }

    /**
     * Moves the camera only when moveCamera is true. The first matching rule wins: one item that
     * is the selected store, then an empty list, then explicit bounds, then a fit to recent or
     * favorite stores, otherwise a frame built around the reference location.
     */
    protected void refreshMapPosition(TabLabelProvider tab, List<Restaurant> items, Location referenceLocation, LatLngBounds bounds, boolean moveCamera) {
        Timber.d("refreshMapPosition(" + tab + ", " + items.size() + ", " + referenceLocation + ", " + bounds + ", " + moveCamera + ")", new Object[0]);
        if (googleMap == null || storeAdapter == null) {
            return;
        }

        if (items == null) {
            return;
        }

        if (moveCamera) {
            // A single item whose id matches the selected store id gets a camera fit to that
            // store, which zoom is capped at 15.
            if (items.size() == 1 && items.get(0).getId().equals(getSelectedStoreId())) {
                moveCameraToBounds(StoreMapBounds.boundsBuilderFor(items).build());
            } else if (items.isEmpty() && (userLocation == null || tab != SearchTab.NearBy)) {
                resetMapToDefault();
            } else if (bounds != null) {
                moveCameraToBounds(bounds);
            } else if (tab == SearchTab.Favorite || tab == SearchTab.Recent) {
                moveCameraToBounds(StoreMapBounds.boundsBuilderFor(items).build());
            } else {
                // The list is copied before being passed in. A null result leaves the camera where
                // it is.
                StoreMapBounds.StoreSearchResult result = StoreMapBounds.buildSearchResult(new ArrayList<>(items), referenceLocation);
                if (result != null) {
                    moveCameraToBounds(result.getBounds());
                }
            }
        }


    }

    /**
     * Markers are always redrawn from the given list. The user marker follows only when the list
     * is non-empty, because addStoreMarkers has just cleared the map.
     */
    protected void updateMapForResults(List<Restaurant> items, Location referenceLocation) {
        if (googleMap == null) {
            return;
        }

        addStoreMarkers(items);


        if (!items.isEmpty()) {
            addUserLocationMarker(referenceLocation);
        }


        googleMap.getUiSettings().setMapToolbarEnabled(false);
    }

    /**
     * The latitude, longitude and zoom come from dimension resources read as floats through
     * TypedValue, with references resolved. Nothing happens when detached.
     */
    private void resetMapToDefault() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            float defaultLatitude = getDefaultMapLatitude();
            float defaultLongitude = getDefaultMapLongitude();
            TypedValue typedValue = new TypedValue();
            activity.getResources().getValue(R.dimen.store_search_default_map_zoom, typedValue, true);
            float defaultZoom = typedValue.getFloat();
            CameraUpdate location = CameraUpdateFactory.newLatLngZoom(new LatLng(defaultLatitude, defaultLongitude), defaultZoom);
            googleMap.moveCamera(location);
        }
    }

    /**
     * Returns 0 when detached, although resetMapToDefault already checks the activity.
     */
    private float getDefaultMapLatitude() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            TypedValue typedValue = new TypedValue();
            activity.getResources().getValue(R.dimen.store_search_default_map_latitude, typedValue, true);
            return typedValue.getFloat();
        }
        return 0.0f;
    }

    private float getDefaultMapLongitude() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            TypedValue typedValue = new TypedValue();
            activity.getResources().getValue(R.dimen.store_search_default_map_longitude, typedValue, true);
            return typedValue.getFloat();
        }
        return 0.0f;
    }

    /**
     * Fits the bounds to the full screen width and the map's dimension height, with 20 dp of
     * padding. Giving explicit sizes lets this work before the map is laid out.
     */
    private void moveCameraToBounds(LatLngBounds latLngBounds) {
        FragmentActivity activity = getActivity();
        if (latLngBounds != null && activity != null) {
            CameraUpdate camera = CameraUpdateFactory.newLatLngBounds(latLngBounds, ActivityHelper.getScreenSize(activity).x, (int) getResources().getDimension(R.dimen.store_search_map_height_store_home), ActivityHelper.dpToPx(20));
            googleMap.moveCamera(camera);
            // Cap the automatic zoom level
            if (googleMap.getCameraPosition().zoom > 15.0F) {
                CameraUpdate camU = CameraUpdateFactory.zoomTo(15.0F);
                googleMap.moveCamera(camU);
            }
        }
    }


    /**
     * clear removes every marker, including the user marker. Entries are keyed by latitude and
     * longitude, so two stores at the same coordinates keep both markers on the map but only the
     * later one in the manager. A null list clears the map but leaves the old manager.
     */
    protected void addStoreMarkers(List<Restaurant> storeList) {
        googleMap.clear();

        if (storeList != null) {
            HashMap<String, MapMarkerManager.MarkerEntry> storeMarkerMap = new HashMap<String, MapMarkerManager.MarkerEntry>();

            for (Restaurant store : storeList) {
                int markerUrl = MapMarkerManager.getMarkerIconRes(store);
                BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(markerUrl);
                MarkerOptions markerOptions = (new MarkerOptions()).position(new LatLng(store.getLatitude(), store.getLongitude())).icon(markerIcon);
                Marker marker = googleMap.addMarker(markerOptions);
                MapMarkerManager.MarkerEntry markerObj = new MapMarkerManager.MarkerEntry(store, marker);
                storeMarkerMap.put(store.getLatitude() + "_" + store.getLongitude(), markerObj);
            }

            this.setMarkerManager(storeMarkerMap);
        }

    }

    /**
     * A fresh manager per redraw, with this fragment receiving both marker selections and map
     * clicks.
     */
    private void setMarkerManager(HashMap<String, MapMarkerManager.MarkerEntry> storeMarkerMap) {
        this.storeMarkerManager = new MapMarkerManager(this.getContext(), storeMarkerMap, this.googleMap);
        this.storeMarkerManager.setMarkerSelectedListener(this);
        this.storeMarkerManager.setMapClickListener(this);
    }

    /**
     * Called for marker selections. In selecting mode, the row is highlighted and scrolled to the
     * top when it is in the list. Otherwise the store goes to onStoreFavoriteChanged with false.
     */
    @Override
    public void onStoreSelected(Restaurant store) {
        if (isSelectingStore()) {
            setSelectedStore(store);
            int indexOfSelection = storeAdapter.stores.indexOf(this.store);
            storeAdapter.setSelectedPosition(indexOfSelection);
            if (indexOfSelection >= 0) {
                layoutManager.scrollToPositionWithOffset(indexOfSelection, 0);
            }
            storeAdapter.notifyDataSetChanged();
        } else {
            getStoreCallbacks().onStoreFavoriteChanged(store, isSelectingStore());
        }
    }

    /**
     * Tapping empty map clears the selection and the list highlight.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        setSelectedStore(null);
        storeAdapter.setSelectedPosition(-1);
        storeAdapter.notifyDataSetChanged();
    }

    /**
     * Logged-in users toggle the favorite on io behind a loading dialog. Success redraws the list
     * and an error shows a message. Logged-out users get a dialog whose login choice calls
     * onClear.
     */
    protected void onFavoriteClicked(Restaurant store) {
        if (getStoreRepository().getOrderService().isLoggedIn()) {
            LoadingDialog.showLoading(this.getActivity(), getString(R.string.store_search_please_wait));
            Completable.create((Completable.OnSubscribe) subscriber -> toggleFavorite(store, subscriber))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(LoadingDialog::dismissLoading)
                    .subscribe(this::notifyStoreAdapterChanged, e -> onToggleFavoriteError(store, e));

        } else {
            DialogUtils.showDialogWithCancel(getActivity(),
                    getString(R.string.store_search_login_or_sign_up_save_favorite_locations),
                    getString(R.string.store_search_favorite_locations),
                    getString(R.string.store_search_log_in),
                    this::onLoginClicked,
                    getString(R.string.store_search_cancel),
                    StoreSearchFragment2::onCancelClicked,
                    true);
        }


    }

    /**
     * Flips the favorite flag through the repository, then passes store.isFavorite(), read after
     * that call, to the order-type handler.
     */
    private void toggleFavorite(Restaurant store, CompletableSubscriber subscriber) {
        getStoreRepository().getSearchRepository().setStoreFavorite(store, !store.isFavorite());
        getOrderTypeHandler().onStoreStateChanged(store, store.isFavorite(), isSelectingStore());
        subscriber.onCompleted();
    }

    private void notifyStoreAdapterChanged() {
        storeAdapter.notifyDataSetChanged();
    }

    private void onToggleFavoriteError(Restaurant store, Throwable e) {
        Timber.w(e, "toggleFav(" + store + ")");
        AlertDialogs.showError(getActivity(), ErrorMessages.getMessage(getActivity(), e));
    }


    private void onLoginClicked(DialogInterface dialogInterface, int i) {
        getStoreCallbacks().onClear();
    }

    private static void onCancelClicked(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * A null or empty number shows an explanatory dialog instead of dialing.
     */
    void callPhone(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            PhoneUtils.call(getActivity(), phoneNumber);
        } else {
            DialogUtils.showDialogWithTitle(getActivity(), getString(R.string.store_search_phoneInvalidNumber), getString(R.string.store_search_phoneUnableToCall));
        }
    }

    /**
     * Opening details is reported as onStoreRecentChanged with false.
     */
    private void openStoreDetails(Restaurant store) {
        getStoreCallbacks().onStoreRecentChanged(store, false);
    }

    /**
     * The store field is always updated. The button's visibility changes only in selecting mode.
     */
    private void setSelectedStore(Restaurant selectedStore) {
        // The select button is only shown while choosing a store
        if (isSelectingStore()) {
            if (selectedStore == null) {
                selectStoreButton.setVisibility(View.GONE);
            } else {
                selectStoreButton.setVisibility(View.VISIBLE);
            }
        }
        store = selectedStore;
    }

    private void dismissPrompt() {
        getStoreCallbacks().onClear();
    }

    /**
     * clear unsubscribes the members but keeps the composite open for later additions.
     */
    private void unsubscribeAllSubscriptions() {
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.clear();
        }
    }

    @Override
    public void onBackNavigated() {
    }

    /**
     * The dialog reports back through onDeliveryModeSelected. It goes on the activity's fragment
     * manager and is skipped when detached.
     */
    private void showFilterDialog() {
        if (getActivity() != null) {
            StoreFilterDialogFragment.show(getActivity().getSupportFragmentManager(), this, getDeliveryMode());
        }
    }

    /**
     * Stores the new mode, then refilters only the visible tab's raw list by it. The list and
     * camera are updated. The search tab moves the camera only when the area was not user-drawn.
     */
    @Override
    public void onDeliveryModeSelected(Persistable newOrderMode) {
        setDeliveryMode(newOrderMode);
        if (storeAdapter != null) {
            if (storeAdapter.getSearchType() == SearchTab.NearBy) {
                List<Restaurant> filtered = filterByOrderType(nearbyStores, newOrderMode);
                storeAdapter.updateStores(filtered, SearchTab.NearBy);
                refreshMapPosition(SearchTab.NearBy, filtered, userLocation, null, true);

            } else if (storeAdapter.getSearchType() == SearchTab.Recent) {
                List<Restaurant> filtered = filterByOrderType(recentStores, newOrderMode);
                storeAdapter.updateStores(filtered, SearchTab.Recent);
                refreshMapPosition(SearchTab.Recent, filtered, null, null, true);

            } else if (storeAdapter.getSearchType() == SearchTab.Favorite) {
                List<Restaurant> filtered = filterByOrderType(favoriteStores, newOrderMode);
                storeAdapter.updateStores(filtered, SearchTab.Favorite);
                refreshMapPosition(SearchTab.Favorite, filtered, null, null, true);

            } else if (storeAdapter.getSearchType() == SearchTab.Search) {
                List<Restaurant> filtered = filterByOrderType(searchResultStores, newOrderMode);
                storeAdapter.updateStores(filtered, SearchTab.Search);
                refreshMapPosition(SearchTab.Search, filtered, userLocation, null, !searchAreaFromUser);
            }
            storeAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Shows at most one tooltip per call, the info tooltip first. Each flag is stored before
     * showing, so a tooltip whose anchor is missing is still marked shown.
     */
    public void showTooltipsIfNeeded(View carryoutItemView) {
        if (!GlobalPreferences.getPreferences(carryoutItemView.getContext()).getBoolean(infoTooltipShownKey, false)) {
            GlobalPreferences.putBoolean(carryoutItemView.getContext(), infoTooltipShownKey, true);
            showInfoTooltip(carryoutItemView);
        } else if (!GlobalPreferences.getPreferences(carryoutItemView.getContext()).getBoolean(favoriteTooltipShownKey, false)) {
            GlobalPreferences.putBoolean(carryoutItemView.getContext(), favoriteTooltipShownKey, true);
            showFavoriteTooltip(carryoutItemView);
        }
    }

    private void showInfoTooltip(View view) {
        final int[] coords = getInfoTooltipPosition(view);
        if (coords == null) return;
        ToolTipFragment infoToolTip = ToolTipFragment.newInstance(
                getString(R.string.store_search_message_info_store_info_title),
                R.string.store_search_message_info_store_info,
                coords[0],
                coords[1]
        );
        // Closing the info tooltip chains to the favorite tooltip unless it was already shown.
        // First item view: info tooltip, then favorite tooltip on close. Later calls show nothing.
        infoToolTip.setOnCloseListener(() -> showFavoriteTooltipOnce(view));
        if (getActivity() != null) {
            infoToolTip.show(getActivity().getSupportFragmentManager(), null);
        }
    }

    private void showFavoriteTooltipOnce(View view) {
        if (!GlobalPreferences.getPreferences(view.getContext()).getBoolean(favoriteTooltipShownKey, false)) {
            GlobalPreferences.putBoolean(view.getContext(), favoriteTooltipShownKey, true);
            showFavoriteTooltip(view);
        }
    }

    private void showFavoriteTooltip(View view) {
        final int[] coords = getFavoriteTooltipPosition(view);
        if (coords == null) return;
        ToolTipFragment favoriteToolTip = ToolTipFragment.newInstance(
                getString(R.string.store_search_message_info_store_favorite_title, getString(R.string.store_name)),
                R.string.store_search_message_info_store_favorite,
                coords[0],
                coords[1]
        );
        if (getActivity() != null) {
            favoriteToolTip.show(getActivity().getSupportFragmentManager(), null);
        }
    }

    /**
     * Anchors the tooltip at the info icon's window position, offset by 9 dp right and 12 dp down.
     * Returns null when the row or icon is missing.
     */
    private int[] getInfoTooltipPosition(View view) {
        if (view == null) {
            return null;
        }
        View info = view.findViewById(R.id.infoImageView);
        if (info == null) return null;
        int[] infoCoords = new int[2];
        info.getLocationInWindow(infoCoords);
        int x = infoCoords[0] + ActivityNavigator.dpToPx(getActivity(), 9.0F);
        int y = infoCoords[1] + ActivityNavigator.dpToPx(getActivity(), 12.0F);
        return new int[]{x, y};
    }

    /**
     * Same as the info anchor, but using the favorite icon with an 8 dp downward offset.
     */
    private int[] getFavoriteTooltipPosition(View view) {
        if (view == null) {
            return null;
        }
        View favorite = view.findViewById(R.id.favoriteImageView);
        if (favorite == null) return null;
        int[] favoriteCoords = new int[2];
        favorite.getLocationInWindow(favoriteCoords);
        int x = favoriteCoords[0] + ActivityNavigator.dpToPx(getActivity(), 9.0F);
        int y = favoriteCoords[1] + ActivityNavigator.dpToPx(getActivity(), 8.0F);
        return new int[]{x, y};
    }

    /**
     * True once either flag is stored, which happens as soon as the first tooltip is scheduled.
     */
    public boolean hasSeenTooltips() {
        return GlobalPreferences.getPreferences(getContext()).getBoolean(infoTooltipShownKey, false) ||
                GlobalPreferences.getPreferences(getContext()).getBoolean(favoriteTooltipShownKey, false);
    }

    /**
     * UNKNOWN, compared by identity, means no filtering, and the same list is returned.
     */
    private List<Restaurant> filterByCurrentOrderType(List<Restaurant> restaurants) {
        if (getDeliveryMode() == ServiceType.UNKNOWN) {
            return restaurants;
        }
        return filterByOrderType(restaurants, getDeliveryMode());
    }

    /**
     * Acts only when location is enabled. Without a location yet it starts observing one.
     * Otherwise it redraws the list. When location is disabled, nothing changes.
     */
    private void onLocationProvidersChanged() {
        if (LocationBounds2.isLocationEnabled(getActivity())) {
            if (userLocation == null) {
                subscribeUserLocation();
            } else if (storeAdapter != null) {
                storeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Skips null locations, locations whose provider equals logTag, and calls made while detached.
     * The marker uses the drawable location icon.
     */
    private void addUserLocationMarker(Location location) {
        Context context = getContext();
        if (location != null && !location.getProvider().equals(logTag) && context != null) {
            BitmapDescriptor descriptor =
                    MarkerIconFactory.createMarkerIcon(getContext(), R.drawable.ic_store_search_location);
            MarkerOptions markerOptions =
                    (new MarkerOptions())
                            .position(new LatLng(location.getLatitude(), location.getLongitude()))
                            .icon(descriptor);
            googleMap.addMarker(markerOptions);
        }
    }


    /**
     * Receives favorite-state changes from toggleFavorite.
     */
    protected abstract SearchFragmentListener getOrderTypeHandler();

    /**
     * Receives store selection, clearing and detail navigation.
     */
    protected abstract StoreSelectionListener getStoreCallbacks();

    /**
     * Supplies the search repository and the order service, and is passed to the adapter as its
     * data source.
     */
    protected abstract SearchDataSource getStoreRepository();

}
