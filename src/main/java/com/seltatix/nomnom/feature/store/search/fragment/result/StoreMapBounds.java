/*
 * Chooses which stores to frame on a map, and the LatLngBounds that frame them, based on the
 * user's location. buildSearchResult keeps the nearest ring of stores found by filterByRadius and
 * widens the bounds to take in the user. When no ring has stores, it falls back to bounds around
 * the user alone or around all stores. StoreSearchResult bundles the location, bounds and store
 * list, but only the bounds can be read from outside.
 */
package com.seltatix.nomnom.feature.store.search.fragment.result;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.seltatix.nomnom.android.location.LocationBounds;
import com.seltatix.nomnom.model.Restaurant;
import com.seltatix.nomnom.feature.store.search.fragment.model.StoreLocationKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class StoreMapBounds {
    public static class StoreSearchResult {
        private Location location;
        private LatLngBounds bounds;
        private List<Restaurant> stores;

        public StoreSearchResult(
                Location location,
                LatLngBounds bounds,
                List<Restaurant> stores) {
            this.location = location;
            this.bounds = bounds;
            this.stores = stores;
        }

        public LatLngBounds getBounds() {
            return bounds;
        }
    }

    /**
     * Returns null only when there are no stores and no location. When stores exist but none fall
     * within the largest ring, the result has a null location and an empty store list, and its
     * bounds cover every store.
     */
    public static StoreSearchResult buildSearchResult(List<Restaurant> stores, Location location) {
        if (null == stores || stores.isEmpty()) {
            if (null == location) {
                return null;
            }

            // With no stores, the bounds are built around the user's point by LocationBounds, and
            // the null or empty store list is passed through unchanged.
            LatLngBounds bounds = LocationBounds.boundsAround(
                    new LatLng(location.getLatitude(), location.getLongitude()), 20d);
            return new StoreSearchResult(location, bounds, stores);
        }

        // The list is copied before filtering because filterByRadius removes far stores from the
        // list it is given. For stores at distances 7, 15 and 30, radius 5 matches none and drops
        // the 30, and radius 10 then returns only the store at 7.
        List<Restaurant> localStores = null == location
                ? new ArrayList<>()
                : filterByRadius(new ArrayList<>(stores), location,
                new ArrayList<>(Arrays.asList(5, 10, 20)), 0);

        if (!localStores.isEmpty()) {
            LatLngBounds.Builder builder = boundsBuilderFor(localStores);
            if (null != location) {
                builder.include(new LatLng(location.getLatitude(), location.getLongitude()));
            }
            LatLngBounds bounds = builder.build();
            return new StoreSearchResult(location, bounds, localStores);
        }

        // Fallback for when no location was given or no store lies within any ring: the bounds
        // span every input store, including ones filterByRadius would have dropped.
        LatLngBounds bounds = boundsBuilderFor(stores).build();
        return new StoreSearchResult(null, bounds, localStores);
    }

    public static LatLngBounds.Builder boundsBuilderFor(List<Restaurant> stores) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Restaurant store : stores) {
            builder.include(new LatLng(store.getLatitude(), store.getLongitude()));
        }
        return builder;
    }

    // Tries each radius in turn until stores are found; stores farther than 20 are dropped from the list.
    private static List<Restaurant> filterByRadius(List<Restaurant> allStores, Location initialUserLocation, List<Integer> radiuses, int index) {

        // Both the removals and the radius recursion work on the same allStores list. Stores
        // dropped as too far in one pass are therefore never tested again at a wider radius, and
        // an empty list comes back when the last radius also matches nothing.
        if (null == initialUserLocation) {
            return new ArrayList<>();
        }

        List<Restaurant> result = new ArrayList<>();

        Iterator<Restaurant> iter = allStores.listIterator();
        while (iter.hasNext()) {
            Restaurant store = iter.next();
            double distance = StoreLocationKt.milesToLocation(store, initialUserLocation);
            if (distance <= radiuses.get(index)) {
                result.add(store);
            } else if (distance > 20) {
                iter.remove();
            }
        }

        if (result.isEmpty()) {
            if (index + 1 < radiuses.size()) {
                return filterByRadius(allStores, initialUserLocation, radiuses, index + 1);
            }
        }

        return result;
    }
}
