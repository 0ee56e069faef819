/*
 * Declares what store search needs: a Completable per observed store, a text description from a
 * Context and optional delivery mode, and two nullable repositories.
 */
package com.seltatix.nomnom.feature.store.search.fragment.contract

import android.content.Context
import com.seltatix.nomnom.model.Persistable
import com.seltatix.nomnom.model.Restaurant
import com.seltatix.nomnom.model.data.ProfileRepository
import com.seltatix.nomnom.model.data.RestaurantRepository

interface SearchDataSource {

    fun observeStore(store: Restaurant): rx.Completable
    fun describeStore(context: Context, store: Restaurant, deliveryMode: Persistable?): String
    val searchRepository: RestaurantRepository?
    val orderService: ProfileRepository?
}
