/*
 * Matches the one restaurant whose id string equals the id given here.
 */
package com.seltatix.nomnom.a.a.e.criteria

import com.seltatix.nomnom.model.Restaurant
import com.seltatix.nomnom.model.RestaurantPredicate

data class StoreByIdCriteria(val id: String) : RestaurantPredicate {

    override fun invoke(store: Restaurant) = store.id == id
}
