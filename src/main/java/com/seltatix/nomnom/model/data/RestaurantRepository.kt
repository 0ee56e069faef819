package com.seltatix.nomnom.model.data

import com.seltatix.nomnom.api.StoreProvider
import com.seltatix.nomnom.model.Restaurant
import com.seltatix.nomnom.model.RestaurantPredicate
import rx.f_2

interface RestaurantRepository : StoreProvider {

    fun findRestaurants(predicate: RestaurantPredicate): f_2<List<Restaurant>>
}
