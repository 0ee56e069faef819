package com.seltatix.nomnom.feature.store.search.fragment.result

import android.location.Location
import com.seltatix.nomnom.model.Restaurant
import com.seltatix.nomnom.feature.store.search.fragment.model.milesToLocation

object StoreSorter {
    /**
     * Sorts the stores by their distance from the user's location, farthest first.
     *
     * @param userLocation the user's location
     * @param stores List<Restaurant>
     * @return List<Restaurant> the sorted collection of stores
     */
    // Sort based on distance.
    @JvmStatic
    fun sortByDistance(userLocation: Location, stores: List<Restaurant>): List<Restaurant> {
        // Comparing e to s gives descending order. Rounded miles make stores within 0.01 miles
        // tie, and the stable sort keeps their input order.
        return stores.sortedWith { s, e -> e.milesToLocation(userLocation).compareTo(s.milesToLocation(userLocation)) }
    }
}
