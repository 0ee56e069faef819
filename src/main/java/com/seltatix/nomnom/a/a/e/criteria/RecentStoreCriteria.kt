/*
 * Singleton predicate matching a restaurant only when its isRecent equals true.
 */
package com.seltatix.nomnom.a.a.e.criteria

import com.seltatix.nomnom.model.Restaurant
import com.seltatix.nomnom.model.RestaurantPredicate

object RecentStoreCriteria : RestaurantPredicate {

    override fun invoke(store: Restaurant) = store.isRecent == true
}
