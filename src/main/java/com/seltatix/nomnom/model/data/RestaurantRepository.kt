/*
 * A restaurant source extending StoreProvider, where findRestaurants emits lists of the
 * restaurants that pass a RestaurantPredicate.
 */
package com.seltatix.nomnom.model.data

import com.seltatix.nomnom.api.StoreProvider
import com.seltatix.nomnom.model.Restaurant
import com.seltatix.nomnom.model.RestaurantPredicate
import rx.Observable

interface RestaurantRepository : StoreProvider {

    fun findRestaurants(predicate: RestaurantPredicate): Observable<List<Restaurant>>
}
