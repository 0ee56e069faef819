/*
 * Declares a lookup of one Restaurant by StoreByIdCriteria and Tag, which may yield null, and a
 * listing of restaurants matching a predicate. It also declares favorite marking. getStores uses
 * FetchMode.ORIGINAL as its mode when the caller omits it.
 */
package com.seltatix.nomnom.api

import com.seltatix.nomnom.a.a.e.criteria.StoreByIdCriteria
import com.seltatix.nomnom.model.Restaurant
import com.seltatix.nomnom.model.RestaurantPredicate
import com.seltatix.nomnom.model.Tag
import com.seltatix.nomnom.model2.FetchMode

/**
 * Functionality that provide a store
 */
public interface StoreProvider {
    /**
     * Specific store
     */
    public fun findStore(criteria: StoreByIdCriteria, tag: Tag): Restaurant?

    public fun getStores(predicate: RestaurantPredicate, mode: Tag = FetchMode.ORIGINAL): List<Restaurant>

    public fun setStoreFavorite(restaurant: Restaurant, favorite: Boolean)
}
