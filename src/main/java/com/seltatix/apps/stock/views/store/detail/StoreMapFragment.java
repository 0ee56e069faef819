/*
 * Shows one store on a full-size map with call and directions buttons. The first onCreateView
 * inflates the layout and, 500 ms later, attaches a child SupportMapFragment; onMapReady then
 * centers the camera, adds a marker with a per-store icon, and wraps both in a StoreMarkerManager.
 * A receiver for SdkEvent.StoresUpdated refreshes that marker while the fragment is added, and it
 * is unregistered in onDestroyView. Back removes this fragment by popping its parent's child back
 * stack.
 */
package com.seltatix.apps.stock.views.store.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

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
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.enums.SdkEvent;
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.apps.stock.views.store.StoreMarkerManager;
import com.seltatix.apps.stock.views.store.StoreSelectionFragment;
import com.seltatix.nomnom.android.common.utils.MapLauncher;
import com.seltatix.nomnom.android.common.utils.PhoneUtils;
import com.seltatix.nomnom.android.common.utils.DialogUtils;

import org.parceler.Parcels;

public class StoreMapFragment extends StoreSelectionFragment implements OnMapReadyCallback {
    private static String storeKey = "store";

    @BindView(R.id.callButton)
    ImageButton callButton;

    private GoogleMap googleMap;
    private StoreMarkerManager mapController;
    private Marker storeMarker;

    /**
     * Set in registerStoreReceiver, before any onDestroyView can unregister it.
     */
    BroadcastReceiver storeUpdateReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Setup, receiver registration and button state happen only when the root is first
        // inflated; a kept root is returned as is.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_store_map, container, false);
            ButterKnife.bind(this, rootView);
            setupMapFragment();
            registerStoreReceiver();
            updateCallButton();
        }

        return rootView;
    }

    private void updateCallButton() {
        Store store = getStore();
        // The call button shows only for a non-empty phone number.
        if (store != null && store.getPhone() != null && !store.getPhone().isEmpty()) {
            callButton.setVisibility(View.VISIBLE);
        } else {
            callButton.setVisibility(View.GONE);
        }
    }

    private void registerStoreReceiver() {
        storeUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts can arrive after the fragment leaves or before the map is ready; both
                // cases are skipped.
                if (isAdded() && mapController != null) {
                    mapController.refreshMarker(storeMarker);
                }
            }
        };
        // Registered on the application context, not the activity.
        BroadcastHelper.register(NomNomApplication.getInstance(), storeUpdateReceiver, SdkEvent.StoresUpdated);
    }

    private void setupMapFragment() {
        new Handler()
                .postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                // The fragment may have been removed during the 500 ms delay; in
                                // that case the child manager is not touched.
                                if (!isAdded() || isDetached()) return;

                                final FragmentManager childFragmentManager = getChildFragmentManager();
                                // Reuses a map fragment already attached under this tag, otherwise
                                // adds one and executes it at once so getMapAsync runs on an
                                // attached fragment.
                                SupportMapFragment mapFragment = (SupportMapFragment) childFragmentManager.findFragmentByTag("storeMapFragmentContainer");
                                if (mapFragment == null) {
                                    mapFragment = new SupportMapFragment();
                                    FragmentTransaction transaction = childFragmentManager.beginTransaction();
                                    transaction.add(R.id.storeMapFragmentContainer, mapFragment, "storeMapFragmentContainer");
                                    FragmentActivity activity = getActivity();
                                    if (activity != null && !activity.isFinishing()) {
                                        transaction.commit();
                                        childFragmentManager.executePendingTransactions();
                                    }
                                }
                                if (mapFragment != null) {
                                    mapFragment.getMapAsync(StoreMapFragment.this);
                                }
                            }
                        },
                        500);
    }

    /**
     * Needs both the map and a store. The marker is added before the controller that wraps it.
     */
    private void updateMap() {
        Store store = getStore();
        if (googleMap == null || store == null) {
            return;
        }

        moveCameraToStore(store);
        addStoreMarker(store);
        createMapController(store);
    }

    /**
     * Zoom 15.5 centered on the store. Gestures are left enabled here, unlike the detail preview.
     */
    private void moveCameraToStore(Store store) {
        CameraUpdate center =
                CameraUpdateFactory.newCameraPosition(
                        new CameraPosition.Builder()
                                .target(new LatLng(store.getLatitude(), store.getLongitude()))
                                .zoom(15.5f)
                                .build());

        googleMap.moveCamera(center);
    }

    private void addStoreMarker(Store store) {
        // The icon resource comes from StoreMarkerManager.getMarkerIcon for this store.
        int markerResourceId = StoreMarkerManager.getMarkerIcon(store);
        BitmapDescriptor icon = AppUtils.toBitmapDescriptor(markerResourceId);

        MarkerOptions marker =
                new MarkerOptions()
                        .position(new LatLng(store.getLatitude(), store.getLongitude()))
                        .icon(icon);

        storeMarker = googleMap.addMarker(marker);
    }

    private void createMapController(Store store) {
        mapController = new StoreMarkerManager(store, storeMarker, googleMap);
    }

    @Override
    public String getScreenName() {
        Store store = getStore();
        // Falls back to an empty name when there is no store.
        return store != null ? store.getName() : "";
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        updateMap();
    }

    private Store getStore() {
        return Parcels.unwrap(getArguments().getParcelable(storeKey));
    }

    @Override
    public boolean dispatchBackPress() {
        // Needs a parent fragment. Returns true so the back press counts as handled.
        getParentFragment().getChildFragmentManager().popBackStackImmediate();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BroadcastHelper.unregister(NomNomApplication.getInstance(), storeUpdateReceiver);
    }

    @OnClick
    public void onClick(View view) {
        // Routes by view id: the call button dials, the direction button opens the external map,
        // and any other id is ignored.
        int id = view.getId();
        if (id == com.olo.bostonmarket.R.id.callButton) {
            callStore();
        } else if (id == com.olo.bostonmarket.R.id.directionButton) {
            openDirections();
        }
    }

    private void openDirections() {
        Store store = getStore();
        if (null != store) {
            MapLauncher.openMap(getActivity(), store.getLatitude(), store.getLongitude(), store.getName());
        }
    }

    void callStore() {
        Store store = getStore();
        // Dials only a non-empty number. The dialog shows only when there is no store.
        if (null != store) {
            String phoneNumber = store.getPhone();
            if (phoneNumber != null && !phoneNumber.isEmpty()) {
                PhoneUtils.call(getActivity(), phoneNumber);
            }
        } else {
            DialogUtils.showDialogWithTitle(getActivity(), getString(R.string.phoneUnableToCall), getString(R.string.phoneInvalidNumber));
        }
    }

    @Override
    public void onBackNavigated() {
    }

}
