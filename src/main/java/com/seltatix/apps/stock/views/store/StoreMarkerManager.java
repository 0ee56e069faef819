/*
 * Tracks which store marker on a GoogleMap is selected and keeps each marker's icon in step with
 * that selection. Stores are found by a string key built from a marker's position. Both
 * constructors register this object as the map's click and marker-click listener. Outside code
 * gets events through setSelectionListener and setMapClickListener instead of registering on the
 * map itself.
 */
package com.seltatix.apps.stock.views.store;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.AppUtils;

import java.util.HashMap;

public class StoreMarkerManager implements GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener {

    private GoogleMap.OnMapClickListener mapClickListener;
    /**
     * The keys must use the format from getPositionKey; a map passed to the second constructor has
     * to be built the same way, for example latitude 42.36 and longitude -71.06 give
     * "42.36_-71.06".
     */
    private HashMap<String, Store> storesByPosition;
    private Marker selectedMarker;
    private StoreSelectionListener selectionListener;

    public void setSelectionListener(StoreSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public StoreMarkerManager(Store store, Marker marker, GoogleMap googleMap) {
        storesByPosition = new HashMap<>();
        String key = getPositionKey(marker);
        storesByPosition.put(key, store);
        bindMapListeners(googleMap);
    }

    public StoreMarkerManager(HashMap<String, Store> storesByPosition, GoogleMap googleMap) {
        this.storesByPosition = storesByPosition;
        bindMapListeners(googleMap);
    }

    public void setMapClickListener(GoogleMap.OnMapClickListener listener) {
        mapClickListener = listener;
    }

    private void bindMapListeners(GoogleMap googleMap) {
        // These calls replace any click listeners already set on the map, which is why other
        // listeners are forwarded through this class.
        googleMap.setOnMapClickListener(this);
        googleMap.setOnMarkerClickListener(this);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on empty map space clears the selection and restores the previous marker's normal
        // icon before the tap is passed on.
        if (selectedMarker != null) {
            resetMarkerIcon(selectedMarker);
        }

        selectedMarker = null;
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }

    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        // The old selection gets its normal icon back before the new marker is highlighted, so at
        // most one marker shows the selected icon.
        if (selectedMarker != null) {
            resetMarkerIcon(selectedMarker);
        }
        selectedMarker = marker;
        highlightMarker(selectedMarker);

        if (selectionListener != null) {
            String key = getPositionKey(marker);
            // A marker whose position key has no store is still highlighted, but no selection
            // callback is made.
            Store store = storesByPosition.get(key);
            if (store != null) {
                selectionListener.onStoreSelected(store);
            }
        }

        // Returning false lets GoogleMap perform its default marker behaviour, which moves the
        // camera to the marker and shows its info window.
        return false;
    }

    public void refreshMarker(Marker marker) {
        // Markers are compared by reference, so only the exact Marker object last clicked keeps
        // the highlight; any other marker gets its normal icon.
        if (selectedMarker != null && selectedMarker == marker) {
            highlightMarker(marker);
        } else {
            resetMarkerIcon(marker);
        }
    }

    private void resetMarkerIcon(Marker marker) {
        marker.setIcon(AppUtils.toBitmapDescriptor(getMarkerIcon(getStore(marker))));
    }

    private void highlightMarker(Marker marker) {
        marker.setIcon(AppUtils.toBitmapDescriptor(R.drawable.map_selected_nom));
    }

    private Store getStore(Marker marker) {
        return storesByPosition.get(getPositionKey(marker));
    }

    // Stores are looked up by the marker's "latitude_longitude" position
    private String getPositionKey(Marker marker) {
        LatLng position = marker.getPosition();
        return position.latitude + "_" + position.longitude;
    }



    /**
     * Favourite stores get the favourite pin, and all other stores get the nearby pin.
     */
    public static int getMarkerIcon(Store store) {
        return store.isFavorite() ? R.drawable.map_fav_nom : R.drawable.map_nearby_nom;
    }

    public interface StoreSelectionListener {
        void onStoreSelected(Store store);
    }
}
