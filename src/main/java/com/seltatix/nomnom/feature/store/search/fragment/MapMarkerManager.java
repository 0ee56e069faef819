/*
 * Keeps one store marker on a Google Map selected at a time. The selected marker gets a larger
 * pressed pin through a short scale animation, and it gets the plain pin back when the selection
 * moves or the empty map is tapped. Markers are found through a caller-supplied map keyed by
 * "latitude_longitude" text, so a tapped marker and a store resolve to the same entry. Taps on
 * known markers are passed on as store selections, and map taps go to an optional extra listener.
 */
package com.seltatix.nomnom.feature.store.search.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.seltatix.nomnom.android.common.DampedCosineInterpolator;
import com.seltatix.nomnom.android.location.marker.MarkerIconFactory;
import com.seltatix.nomnom.model.Restaurant;

import java.util.HashMap;

public class MapMarkerManager implements GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener {
    private final Context context;
    private Marker selectedMarker;
    /**
     * An entry is found only when its key equals the text built by getMarkerKey. For example,
     * position 51.5, -0.12 gives the key "51.5_-0.12".
     */
    private HashMap<String, MarkerEntry> markers;
    private GoogleMap.OnMapClickListener mapClickListener;
    private OnStoreSelectedListener markerSelectedListener;

    public MapMarkerManager(Context context, HashMap<String, MarkerEntry> markers, GoogleMap map) {
        this.context = context;
        this.markers = markers;
        // GoogleMap keeps one listener of each kind, so this replaces any set earlier. Other code
        // hears map taps through setMapClickListener.
        this.registerListeners(map);
    }

    public void setMapClickListener(GoogleMap.OnMapClickListener mapClickListener) {
        this.mapClickListener = mapClickListener;
    }

    private void registerListeners(GoogleMap map) {
        map.setOnMapClickListener(this);
        map.setOnMarkerClickListener(this);
    }


    @Override
    public void onMapClick(LatLng latLng) {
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
        // Returning true consumes taps on markers with no entry, so the map does not apply its
        // default marker handling to them.
        if (isUnknownMarker(marker)) {
            return true;
        }
        if (selectedMarker != null)
            resetMarkerIcon(selectedMarker);
        selectedMarker = marker;
        enlargeMarker(marker);
        if (markerSelectedListener != null) {
            String key = getMarkerKey(marker);
            Restaurant store = markers.get(key).getStore();
            if (store != null) {
                markerSelectedListener.onStoreSelected(store);
            }
        }
        // Returning false leaves the map's default handling in place, such as moving the camera to
        // the marker and showing its info window.
        return false;
    }

    public void setMarkerSelectedListener(OnStoreSelectedListener markerSelectedListener) {
        this.markerSelectedListener = markerSelectedListener;
    }

    /**
     * Selects the marker for a store chosen elsewhere. Unlike onMarkerClick it never calls
     * markerSelectedListener, and a store with no marker under its coordinates leaves the current
     * selection unchanged.
     */
    public void selectStore(Restaurant store) {
        if (store == null) {
            return;
        }
        Marker marker = getMarker(store);
        if (marker != null) {
            if (selectedMarker != null) {
                resetMarkerIcon(selectedMarker);
            }
            selectedMarker = marker;
            enlargeMarker(marker);
        }
    }

    private void resetMarkerIcon(Marker marker) {
        int icResId = getMarkerIconRes(getStore(marker));
        marker.setIcon(MarkerIconFactory.createMarkerIcon(context, icResId));
    }

    private void enlargeMarker(Marker marker) {
        int icResId = getSelectedIconRes(getStore(marker));
        float scale = 1.35f;
        animateMarker(marker, icResId, scale);
    }

    private void animateMarker(final Marker marker, int icResId, float scale) {
        // The icon grows from 70% of the drawable's size to the given scale over 250 ms. For
        // example, a 40x60 px drawable runs from 28x42 to 54x81.
        float initialDimen = 0.7f;
        ValueAnimator markerAnimator = ValueAnimator.ofFloat(initialDimen, scale);
        markerAnimator.setDuration(250);
        markerAnimator.setInterpolator(new DampedCosineInterpolator(0.30, 20));

        Drawable drawable = context.getResources().getDrawable(icResId);
        // Measured once before the animation starts, so each frame only multiplies these sizes.
        final int intrinsicWidth = drawable.getIntrinsicWidth();
        final int intrinsicHeight = drawable.getIntrinsicHeight();
        markerAnimator.addUpdateListener(animation -> updateMarkerIcon(intrinsicWidth, intrinsicHeight, marker, icResId, animation));
        markerAnimator.start();
    }

    private void updateMarkerIcon(int intrinsicWidth, int intrinsicHeight, Marker marker, int icResId, ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // The int cast truncates, so 41 x 0.7 = 28.7 becomes 28 px.
        int width = (int) (intrinsicWidth * value);
        int height = (int) (intrinsicHeight * value);

        marker.setIcon(MarkerIconFactory.createMarkerIcon(context, icResId, width, height));
    }

    private Restaurant getStore(Marker marker) {
        String key = getMarkerKey(marker);
        return markers.get(key).getStore();
    }

    private String getMarkerKey(Marker marker) {
        LatLng latLng = marker.getPosition();
        return latLng.latitude + "_" + latLng.longitude;
    }

    private Marker getMarker(Restaurant store) {
        // Built in the same form as getMarkerKey. The store's coordinates must produce exactly the
        // same text as the marker position for the lookup to succeed.
        String key = store.getLatitude() + "_" + store.getLongitude();
        return markers.get(key) != null ? markers.get(key).getMarker() : null;
    }

    public static class MarkerEntry {
        private Restaurant store;
        private Marker marker;

        public MarkerEntry(Restaurant store, Marker marker) {
            this.store = store;
            this.marker = marker;
        }

        public Restaurant getStore() {
            return store;
        }

        public Marker getMarker() {
            return marker;
        }
    }

    /**
     * Returns the same plain pin for any store.
     */
    public static int getMarkerIconRes(Restaurant store) {
        return R.drawable.ic_store_search_location;
    }

    /**
     * Returns the same pressed pin for any store; it is used while a marker is selected.
     */
    public static int getSelectedIconRes(Restaurant store) {
        return R.drawable.ic_store_search_location_pressed;
    }

    public interface OnStoreSelectedListener {
        void onStoreSelected(Restaurant store);
    }

    private boolean isUnknownMarker(Marker marker) {
        String key = getMarkerKey(marker);
        return markers.get(key) == null;
    }
}
