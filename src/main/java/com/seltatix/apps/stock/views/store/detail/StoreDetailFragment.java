/*
 * Shows the detail screen for one store: its info view, the delivery modes it offers, a fixed map
 * with a marker, and buttons to call or order. The store travels in the fragment arguments and is
 * unwrapped again each time a method needs it. The view is built once and reused; the map is
 * attached a little later, and onMapReady then moves the camera, adds the marker and creates the
 * marker manager, in that order. Favorite toggling and ordering run through ConnectivityMonitor,
 * and a progress dialog stays up until the callback arrives. Delivery-mode selections come in
 * through Rx subscriptions, which are collected and released in onDestroy.
 */
package com.seltatix.apps.stock.views.store.detail;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode;
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;
import com.seltatix.NomNomCoreSDK.manager.StoreManager;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.AppConstants;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.apps.stock.utils.OrderStarter;
import com.seltatix.apps.stock.views.store.StoreHomeAlternativeFragment;
import com.seltatix.apps.stock.views.store.StoreHomeFragment;
import com.seltatix.apps.stock.views.store.StoreMarkerManager;
import com.seltatix.apps.stock.views.store.StoreSelectionFragment;
import com.seltatix.apps.stock.views.store.StoreView;
import com.seltatix.nomnom.android.common.dialogs.LegacyProgressDialog;
import com.seltatix.nomnom.android.common.utils.DialogUtils;
import com.seltatix.nomnom.android.common.utils.MapLauncher;
import com.seltatix.nomnom.android.common.utils.PhoneUtils;
import com.seltatix.nomnom.feature.store.search.fragment.result.ResultKind;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class StoreDetailFragment extends StoreSelectionFragment implements GoogleMap.OnMapClickListener, OnMapReadyCallback {
    /**
     * The same key is used for the store in the fragment arguments and for the result bundle, and
     * again as the intent extra name, when a wrapper activity is finished.
     */
    private static String storeKey = "store";

    @BindView(R.id.callIcon)
    ImageView callIcon;
    @BindView(R.id.startNewOrder)
    Button startNewOrder;
    @BindView(R.id.mapFragmentContainer)
    FrameLayout mapFragmentContainer;
    @BindView(R.id.storeDetailContainer)
    StoreView storeView;
    @BindView(R.id.deliveryModesRecyclerView)
    RecyclerView mDeliveryModesRecyclerView;
    @BindView(R.id.mainContainer)
    NestedScrollView mMainContainer;
    /**
     * Stays null until onCreateOptionsMenu runs, so updateFavoriteIcon does nothing before the
     * menu exists.
     */
    private MenuItem favoriteMenuItem;
    /**
     * Created in onCreate, before onCreateView, so loadDeliveryModes always has a container to add
     * its subscription to.
     */
    private CompositeSubscription subscriptions;
    /**
     * Null until onMapReady; the camera, marker and controller helpers all return early while it
     * is null.
     */
    private GoogleMap googleMap;
    /**
     * Built only after the map is ready and the marker has been added, so refreshMarkerState is a
     * no-op before then.
     */
    private StoreMarkerManager mapController;
    private Marker storeMarker;

    /**
     * A null store returns without navigating. The fragment is added rather than replaced, so the
     * previous screen stays underneath and the back stack entry pops back to it.
     */
    public static void show(FragmentManager fragmentManager, Store store, boolean isSelectingStore) {
        if (store == null) return;

        StoreDetailFragment fragment = new StoreDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(storeKey, Parcels.wrap(store));
        bundle.putBoolean("IsSelectingStoreKey", isSelectingStore);
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack("StoreDetailFragment")
                .commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscriptions = new CompositeSubscription();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // On the first pass the layout is inflated and set up; when the view is recreated from the
        // back stack, the kept rootView is reused and only the bindings are refreshed, so
        // setupViews and its subscription run once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_store_detail, container, false);
            ButterKnife.bind(this, rootView);
            setupViews();
            setHasOptionsMenu(true);
        } else {
            ButterKnife.bind(this, rootView);
        }

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing the menu removes items added by the host or other fragments, leaving only the
        // favorite action, whose icon is then synced to the store's current state.
        menu.clear();
        menu.removeItem(R.id.action_search);
        inflater.inflate(R.menu.favorite, menu);
        favoriteMenuItem = menu.findItem(R.id.addFavorite);
        updateFavoriteIcon();
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Builds the mode list only when the store offers at least one mode; otherwise the list is
     * hidden. Each selection emitted by the adapter goes to onModeChanged, and the subscription is
     * kept so it can be released in onDestroy.
     */
    private void loadDeliveryModes(final Store store) {
        List<LegacyDeliveryMode> modes = getDeliveryModes(store);
        if (!modes.isEmpty()) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            mDeliveryModesRecyclerView.setLayoutManager(mLayoutManager);
            mDeliveryModesRecyclerView.setAdapter(new StoreDeliveryModeAdapter(getActivity(), modes, store));
            // Turning off nested scrolling makes the list scroll together with the surrounding
            // NestedScrollView instead of on its own.
            ViewCompat.setNestedScrollingEnabled(mDeliveryModesRecyclerView, false);
            Subscription subscription = ((StoreDeliveryModeAdapter) mDeliveryModesRecyclerView.getAdapter()).getSelectionSubject().subscribe(this::onModeChanged);

            subscriptions.add(subscription);
            mDeliveryModesRecyclerView.setVisibility(View.VISIBLE);

        } else {
            mDeliveryModesRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws every row so the selection state shows, then posts the scroll so it runs after the
     * pending layout pass and uses the updated container bottom.
     */
    private void onModeChanged(ResultKind mode) {
        mDeliveryModesRecyclerView.getAdapter().notifyDataSetChanged();
        mMainContainer.post(this::scrollToBottom);

    }

    private void scrollToBottom() {
        mMainContainer.smoothScrollTo(0, mMainContainer.getBottom());
    }

    /**
     * Modes are added in a fixed order: Pickup, Curbside, Dispatch. Each one needs both its
     * support flag and a non-null schedule for that mode's val. For example, a store that supports
     * curbside but has no curbside schedule yields only its other modes, or an empty list.
     */
    private List<LegacyDeliveryMode> getDeliveryModes(Store store) {
        List<LegacyDeliveryMode> modes = new ArrayList<>();

        if (store.isSupportsOrderAhead() && store.getStoreSchedule(LegacyDeliveryMode.Pickup.val) != null) {
            modes.add(LegacyDeliveryMode.Pickup);
        }

        if (store.isSupportsCurbside() && store.getStoreSchedule(LegacyDeliveryMode.Curbside.val) != null) {
            modes.add(LegacyDeliveryMode.Curbside);
        }

        if (store.isSupportsDispatch() && store.getStoreSchedule(LegacyDeliveryMode.Dispatch.val) != null) {
            modes.add(LegacyDeliveryMode.Dispatch);
        }
        return modes;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The selected item is stored so the icon refresh after the toggle updates this exact menu
        // item.
        if (item.getItemId() == R.id.addFavorite) {
            favoriteMenuItem = item;
            addToFavorites();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Needs a store and a logged-in user; otherwise a message asking to log in is shown. The
     * toggle runs through ConnectivityMonitor, and the callback always dismisses the progress
     * dialog. After that it either refreshes the icon or shows the error.
     */
    private void addToFavorites() {
        final Store store = getStore();
        if (store != null && NomNomApplication.isLoggedIn()) {
            LegacyProgressDialog.showProgress(getActivity(), getString(R.string.pleaseWait));
            ConnectivityMonitor.runWithCallback(() -> StoreManager.getInstance().toggleFavorite(store),
                    new ConnectivityMonitor.ConnectivityCallback() {
                        @Override
                        public void run(Throwable throwable) {
                            LegacyProgressDialog.dismissProgress();
                            if (throwable == null) {
                                updateFavoriteIcon();
                            } else {
                                AppUtils.showErrorException(getActivity(), throwable);
                            }
                        }
                    });
        } else {
            DialogUtils.showMessage(getActivity(), getString(R.string.storeErrorLogInForFavorite));
        }
    }

    /**
     * Sets the filled or outline icon from store.isFavorite and also refreshes the map marker, so
     * the map matches the menu.
     */
    private void updateFavoriteIcon() {
        Store store = getStore();
        if (favoriteMenuItem != null && store != null) {
            if (store.isFavorite()) {
                favoriteMenuItem.setIcon(R.drawable.fave_location_filled);
            } else {
                favoriteMenuItem.setIcon(R.drawable.fave_location);
            }

            refreshMarkerState();
        }
    }

    private void refreshMarkerState() {
        if (mapController != null) {
            mapController.refreshMarker(storeMarker);
        }
    }

    @Override
    public String getNavigateUpTitle() {
        // Fills the accessibility close template with the store detail label.
        return String.format(getString(R.string.x_close_element_ada), getString(R.string.store_detail));
    }

    /**
     * All view setup runs once per inflation; the map part is asynchronous and completes later in
     * onMapReady.
     */
    private void setupViews() {
        final Store store = getStore();

        updateOrderButton(store);
        storeView.setStore(store);
        setupLocation(store);
        loadDeliveryModes(store);
        setupMap();
        setCallIcon();
    }

    /**
     * When order-ahead is not supported, the button is only dimmed to half opacity and stays
     * tappable; startNewOrderPressed checks again and shows a message.
     */
    private void updateOrderButton(final Store store) {
        boolean isOrderAheadSupported = AppUtils.isOrderAheadSupported(store);
        startNewOrder.setAlpha(isOrderAheadSupported ? 1f : 0.5f);
        startNewOrder.setActivated(isOrderAheadSupported);
    }

    private void setupLocation(Store store) {
        Location location = AppConstants.defaultMenuType == AppConstants.MenuType.Alternative ? StoreHomeAlternativeFragment.currentLocation : StoreHomeFragment.currentLocation;
        storeView.showStore(store);
    }

    /**
     * The map is attached after a 100 ms delay on the current thread's Handler. A tagged map
     * fragment already in the child manager is reused instead of adding a second one.
     */
    private void setupMap() {
        new Handler()
                .postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                // By the time the delay runs the fragment may have been removed,
                                // and calling getChildFragmentManager then would fail.
                                if (!isAdded()) return;
                                final FragmentManager childFragmentManager = getChildFragmentManager();
                                SupportMapFragment mapFragment = (SupportMapFragment) childFragmentManager.findFragmentByTag("mapFragment");
                                if (mapFragment == null) {
                                    mapFragment = new SupportMapFragment();
                                    FragmentTransaction transaction = childFragmentManager.beginTransaction();
                                    transaction.add(R.id.mapFragmentContainer, mapFragment, "mapFragment");
                                    FragmentActivity activity = getActivity();
                                    // The commit is skipped while the activity is finishing.
                                    // executePendingTransactions attaches the new map fragment
                                    // right away, before getMapAsync is called.
                                    if (activity != null && !activity.isFinishing()) {
                                        transaction.commit();
                                        childFragmentManager.executePendingTransactions();
                                    }
                                }
                                if (mapFragment != null) {
                                    mapFragment.getMapAsync(StoreDetailFragment.this);
                                }
                            }
                        },
                        100);
    }

    /**
     * The marker must exist before the controller is created, because StoreMarkerManager receives
     * storeMarker.
     */
    private void updateMap() {
        moveCameraToStore();
        addStoreMarker();
        createMapController();
    }

    private void moveCameraToStore() {
        Store store = getStore();
        if (googleMap == null || store == null) {
            return;
        }

        // Centers on the store's coordinates at zoom 15.5; gestures are then turned off, so the
        // map works as a static preview whose taps go to onMapClick.
        CameraUpdate center =
                CameraUpdateFactory.newCameraPosition(
                        new CameraPosition.Builder()
                                .target(new LatLng(store.getLatitude(), store.getLongitude()))
                                .zoom(15.5f)
                                .build());

        googleMap.moveCamera(center);
        googleMap.getUiSettings().setAllGesturesEnabled(false);
    }

    private void addStoreMarker() {
        Store store = getStore();
        if (googleMap == null || store == null) {
            return;
        }

        int markerResourceId = StoreMarkerManager.getMarkerIcon(store);
        markerResourceId = R.drawable.ic_location_on_map;
        BitmapDescriptor icon = AppUtils.toBitmapDescriptor(markerResourceId);

        MarkerOptions marker =
                new MarkerOptions()
                        .position(new LatLng(store.getLatitude(), store.getLongitude()))
                        .icon(icon);

        // The marker is kept so the controller and refreshMarkerState can update it later.
        storeMarker = googleMap.addMarker(marker);
    }

    private void createMapController() {
        Store store = getStore();

        if (store != null && googleMap != null) {
            mapController = new StoreMarkerManager(store, storeMarker, googleMap);
            // Map taps are sent to this fragment's onMapClick.
            mapController.setMapClickListener(this);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        updateMap();
    }

    private void setCallIcon() {
        callIcon.setImageResource(R.drawable.store_call);
    }

    /**
     * Unwraps the store from the arguments on every call. Arguments are set by show, which returns
     * early for a null store.
     */
    private Store getStore() {
        return Parcels.unwrap(getArguments().getParcelable(storeKey));
    }

    @Override
    public String getScreenName() {
        return getString(R.string.storesTitle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Opens the full store map in the child fragment manager and passes on the selection flag;
     * nothing happens while the activity is finishing.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        Store store = getStore();
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            StoreMapNavigatorKt.showStoreMap(getChildFragmentManager(), store, isSelectingStore());
        }
    }

    @Override
    protected boolean isBackNavigationEnabled() {
        return true;
    }

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    /**
     * Opens an external map at the store's coordinates, labeled with its name.
     */
    @OnClick
    public void storeDetailContainerClicked() {
        Store store = getStore();
        if (null != store) {
            MapLauncher.openMap(getActivity(), store.getLatitude(), store.getLongitude(), store.getName());
        }
    }

    @OnClick
    public void callContainerClicked() {
        dialStorePhone();
    }

    /**
     * A store with a null or empty phone does nothing; the error dialog appears only when there is
     * no store.
     */
    void dialStorePhone() {
        Store store = getStore();
        if (null != store) {
            String phoneNumber = store.getPhone();
            if (phoneNumber != null && !phoneNumber.isEmpty()) {
                PhoneUtils.call(getActivity(), phoneNumber);
            }
        } else {
            DialogUtils.showDialogWithTitle(getActivity(), getString(R.string.phoneUnableToCall), getString(R.string.phoneInvalidNumber));
        }
    }

    /**
     * If a basket already exists, its store is changed through placeOrder; otherwise a new order
     * is started. Both paths dismiss the progress dialog shown here in their callbacks.
     */
    @OnClick
    void startNewOrderPressed() {
        Store store = getStore();
        if (AppUtils.isOrderAheadSupported(store)) {
            LegacyProgressDialog.showProgress(getActivity(), getString(R.string.pleaseWait));
            if (BasketManager.getInstance().getBasket() != null) {
                placeOrder(store);
            } else {
                startOrder(store);
            }
        } else {
            DialogUtils.showMessage(getActivity(), getString(R.string.storeNoOrderAhead));
        }
    }

    /**
     * The last argument passes !isSelectingStore() to OrderStarter. On success, when the host is
     * StoreDetailWrapperActivity, it returns RESULT_OK with the store wrapped in a bundle under
     * storeKey and finishes. A failure only dismisses the progress dialog.
     */
    protected void startOrder(final Store store) {
        OrderStarter.startStoreOrder(getActivity(), store, new OrderStarter.OrderStartCallback() {
            @Override
            public void onOrderStartCallback(boolean success) {
                LegacyProgressDialog.dismissProgress();
                if (success) {
                    FragmentActivity activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        if (activity instanceof StoreDetailWrapperActivity) {
                            //if we have a wrapper we reporting selected stored object
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable(storeKey, Parcels.wrap(store));
                            intent.putExtra(storeKey, bundle);
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        }
                    }
                }
            }
        }, !isSelectingStore());
    }

    /**
     * Moves the existing basket to this store. An error is shown to the user. On success, a
     * wrapper host is finished with the store as its result only when the screen is not in
     * store-selection mode.
     */
    protected void placeOrder(final Store store) {
        ConnectivityMonitor.runWithCallback(() -> BasketManager.getInstance().changeStore(store),
                new ConnectivityMonitor.ConnectivityCallback() {
                    @Override
                    public void run(Throwable throwable) {
                        LegacyProgressDialog.dismissProgress();
                        if (throwable != null) {
                            AppUtils.showErrorException(getActivity(), throwable);
                        } else {
                            if (!isSelectingStore()) {
                                FragmentActivity activity = getActivity();
                                if (activity != null && !activity.isFinishing()) {
                                    if (activity instanceof StoreDetailWrapperActivity) {
                                        //if we have a wrapper we reporting selected stored object
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable(storeKey, Parcels.wrap(store));
                                        intent.putExtra(storeKey, bundle);
                                        activity.setResult(Activity.RESULT_OK, intent);
                                        activity.finish();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The isUnsubscribed guard keeps a second call from unsubscribing an already released
     * container.
     */
    private void disposeSubscriptions() {
        if (!subscriptions.isUnsubscribed())
            subscriptions.unsubscribe();
    }

    /**
     * Subscriptions are released in onDestroy rather than onDestroyView because the view and its
     * adapter subscription survive back-stack view destruction through rootView reuse.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeSubscriptions();
    }
}
