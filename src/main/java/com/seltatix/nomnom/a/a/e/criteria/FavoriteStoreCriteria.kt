/*
 * Singleton predicate matching a restaurant exactly when its isFavorite value is true.
 */
package com.seltatix.nomnom.a.a.e.criteria

import com.seltatix.nomnom.model.Restaurant
import com.seltatix.nomnom.model.RestaurantPredicate

object FavoriteStoreCriteria : RestaurantPredicate {

    override fun invoke(store: Restaurant) = store.isFavorite
}
