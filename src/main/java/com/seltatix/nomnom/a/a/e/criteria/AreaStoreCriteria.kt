/*
 * Matches a restaurant when its latitude and longitude, wrapped as a DefaultLocation, satisfy the
 * given location predicate, such as an area.
 */
package com.seltatix.nomnom.a.a.e.criteria

import com.seltatix.nomnom.model.LocationPredicate
import com.seltatix.nomnom.model.Restaurant
import com.seltatix.nomnom.model.RestaurantPredicate
import com.seltatix.nomnom.model2.DefaultLocation

data class AreaStoreCriteria(val area:LocationPredicate): RestaurantPredicate {
    override fun invoke(store: Restaurant): Boolean {
        return area.invoke(DefaultLocation(store.latitude,store.longitude))
    }
}
