/*
 * Drives the order welcome screen. After the location permission check, it fetches the device
 * location and looks up the nearest store. If that store supports order ahead, it starts an order
 * there behind a progress dialog. The store button instead hands off to the parent fragment
 * through OrderWelcomeStartListener, and the location button opens the location settings prompt.
 * Two rx subscriptions track the location request and the store request; each new request cancels
 * the previous one of its kind, and onDestroyView cancels both.
 */
package com.seltatix.apps.stock.views.order;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.NomNomCoreSDK.manager.StoreManager;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.OrderStarter;
import com.seltatix.apps.stock.views.dashboard.BaseDashboardFragment;
import com.seltatix.nomnom.android.common.BaseFragment;
import com.seltatix.nomnom.android.common.dialogs.LegacyProgressDialog;
import com.seltatix.nomnom.android.common.utils.LocationSettingsHelper;
import com.seltatix.nomnom.android.location.LocationBounds2;

import rx.Subscription;

public class OrderWelcomeFragment extends BaseDashboardFragment {
    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.locationButton)
    Button locationButton;
    @BindView(R.id.storeButton)
    Button storeButton;
    @BindView(R.id.progressBar)
    ProgressBar spinner;
    /**
     * Static, so it outlives the fragment and feeds findNearestStore for any later instance as
     * well; it stays null until a fetch assigns it.
     */
    public static Location lastLocation;
    OrderWelcomeStartListener listener;
    Subscription locationSubscription;
    Subscription storeSubscription;
    DataSource brandConfig;

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected boolean isBackNavigationEnabled() {
        return true;
    }

    @Override
    public boolean isBottomNavigationVisible() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept when the view is recreated, so binding, the listener lookup and the
        // permission request happen only when the view is first built; a returning fragment
        // neither asks again nor refetches.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_order_welcome, container, false);
            ButterKnife.bind(this, rootView);
            spinner.setIndeterminate(true);
            locationButton.setVisibility(View.VISIBLE);
            setHasOptionsMenu(true);
            setOrderListener((BaseFragment) this.getParentFragment());
            // When permission is already held, this starts the location fetch directly from
            // onCreateView, so spinner and locationButton must be bound before this call.
            OrderLocationPermissions.requestLocationPermission(this);

        }
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing before super leaves this screen with no option items, including any that were
        // added earlier to the shared menu.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @OnClick
    void startStoreClicked() {
        listener.onStartOrder();
    }

    @OnClick
    void startLocationClicked() {
        LocationSettingsHelper.showLocationSettingsPrompt(getActivity());
    }

    @Override
    public String getScreenName() {
        return getString(R.string.order);
    }

    /**
     * Starts the location fetch, hiding the location button and showing the spinner while it runs.
     */
    void hideLoading() {
        locationButton.setVisibility(View.INVISIBLE);
        spinner.setVisibility(View.VISIBLE);
        // Cancels any fetch still running, so only the latest one can reach the callback.
        cancelLocationRequest();

        locationSubscription = ConnectivityMonitor.runWithCallback(new ConnectivityMonitor.ThrowingRunnable() {
            @Override
            public void run() throws Exception {
                lastLocation = LocationBounds2.fetchLocation(NomNomApplication.getInstance());
            }
        }, new ConnectivityMonitor.ConnectivityCallback() {
            @Override
            public void run(Throwable e) {
                // A failed fetch puts the screen back in its idle state with the location button
                // showing, so the settings prompt is offered again.
                if (e != null) {
                    locationButton.setVisibility(View.VISIBLE);
                    spinner.setVisibility(View.INVISIBLE);
                    return;
                }
                // On success, the freshly assigned lastLocation feeds the nearest-store lookup.
                startOrderWithNearestStore();
            }
        });
    }

    void hideRefreshing() {
    }

    void showRefreshing() {
        locationButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission answer is passed on; the helper ignores any request code other than 7.
        OrderLocationPermissions.onLocationPermissionResult(this, requestCode, grantResults);
    }

    private void startOrderWithNearestStore() {
        cancelStoreRequest();
        storeSubscription = ConnectivityMonitor.runWithCallback(new ConnectivityMonitor.ThrowingRunnable() {
            @Override
            public void run() throws Exception {

                final Store nearestStore = findNearestStore();
                // The fragment can be detached while the lookup runs, so isAdded is checked on the
                // main thread before the order starts. A null store, or one without order ahead,
                // ends the flow with only the spinner hidden by the completion callback.
                ConnectivityMonitor.runOnMainThread(new ConnectivityMonitor.ConnectivityCallback() {
                    @Override
                    public void run(Throwable e) {
                        if (OrderWelcomeFragment.this.isAdded() && nearestStore != null && nearestStore.isSupportsOrderAhead()) {
                            OrderWelcomeFragment.this.startOrderWithStore(nearestStore);
                        }
                    }
                });
            }
        }, new ConnectivityMonitor.ConnectivityCallback() {
            @Override
            public void run(Throwable e) {
                // Hides the spinner whether or not the lookup threw.
                spinner.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void startOrderWithStore(Store nearestStore) {
        // The dialog is dismissed in the callback whatever the outcome, since success is not
        // checked there.
        LegacyProgressDialog.showProgress(getActivity(), getString(R.string.pleaseWait));

        OrderStarter.startStoreOrder(getActivity(), nearestStore, new OrderStarter.OrderStartCallback() {
            @Override
            public void onOrderStartCallback(boolean success) {
                LegacyProgressDialog.dismissProgress();
            }
        }, false);
    }

    private void cancelLocationRequest() {
        if (locationSubscription != null && !(locationSubscription.isUnsubscribed())) {
            locationSubscription.unsubscribe();
        }
    }

    private void cancelStoreRequest() {
        if (storeSubscription != null && !(storeSubscription.isUnsubscribed())) {
            storeSubscription.unsubscribe();
        }
    }

    private void cancelRequests() {
        cancelLocationRequest();
        cancelStoreRequest();
    }

    private Store findNearestStore() throws Exception {
        double longitude;
        double latitude;

        // Without a fetched location, the lookup uses latitude 0 and longitude 0.
        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
            longitude = lastLocation.getLongitude();
        } else {
            longitude = 0.0;
            latitude = 0.0;
        }

        Location location = new Location("Location");
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        return StoreManager.getInstance().findNearestStore(location, brandConfig);
    }

    @Override
    public void onDestroyView() {
        // Requests are cancelled before the view is torn down, so their callbacks no longer change
        // locationButton and spinner.
        cancelRequests();
        super.onDestroyView();
    }

    public interface OrderWelcomeStartListener {
        void onStartOrder();
    }

    public void setOrderListener(BaseFragment baseFragment) {

        try {
            // A parent that does not implement the interface fails here with a ClassCastException
            // naming the parent.
            listener = (OrderWelcomeStartListener) baseFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(baseFragment.toString() + " must implement OnStartOrderListener");
        }


    }
}
