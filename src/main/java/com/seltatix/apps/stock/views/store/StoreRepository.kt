/*
 * Store repository backed by StoreManager that keeps the latest result for each criteria in a
 * shared BehaviorSubject. Non-cache lookups fetch synchronously, publish the list to that
 * criteria's subject and return it. Cache lookups read the subjects. findRestaurants exposes the
 * subjects, so observers see every later fetch for an equal criteria.
 */
package com.seltatix.apps.stock.views.store

import com.seltatix.NomNomCoreSDK.enums.DataSource
import com.seltatix.NomNomCoreSDK.manager.StoreManager
import com.seltatix.nomnom.model.Restaurant
import com.seltatix.nomnom.model.RestaurantPredicate
import com.seltatix.NomNomCoreSDK.Models.Store
import com.seltatix.nomnom.model.Tag
import com.seltatix.nomnom.model.data.RestaurantRepository
import com.seltatix.nomnom.model2.FetchMode
import com.seltatix.nomnom.a.a.e.area.CircleArea
import com.seltatix.nomnom.a.a.e.area.SquareArea
import com.seltatix.nomnom.a.a.e.criteria.AreaStoreCriteria
import com.seltatix.nomnom.a.a.e.criteria.FavoriteStoreCriteria
import com.seltatix.nomnom.a.a.e.criteria.RecentStoreCriteria
import com.seltatix.nomnom.a.a.e.criteria.StoreByIdCriteria
import timber.log.Timber
import rx.Observable
import rx.subjects.BehaviorSubject
import java.util.Collections

class StoreRepository : RestaurantRepository {

    override fun setStoreFavorite(store: Restaurant, favorite: Boolean) {
        StoreManager.getInstance().toggleFavorite(store as com.seltatix.NomNomCoreSDK.Models.Store)
    }

    /**
     * Uses the same cache or fetch path as getStores, so a fetched lookup by id also updates that
     * criteria's subject. Returns null when the list is empty.
     */
    override fun findStore(criteria: StoreByIdCriteria, dataOrigin: Tag): Store? {
        Timber.d("getStoreById($criteria, $dataOrigin) $this")
        return getStores(criteria, dataOrigin).firstOrNull()
    }

    override fun getStores(criteria: RestaurantPredicate, dataOrigin: Tag): List<Store> {
        Timber.d("getStores($criteria, $dataOrigin) $this")
        // Any tag other than FetchMode.CACHE triggers a fetch. The subject is created on first
        // use, so a later subscriber still gets the newest list.
        return if (dataOrigin == FetchMode.CACHE) {
            getCachedStores(criteria)
        } else {
            val newStores = fetchStores(criteria)
            Timber.d("stores = $newStores")
            storeSubjects.getOrPut(criteria, { BehaviorSubject.create(emptyList()) })
                .onNext(newStores)

            newStores
        }
    }

    private fun fetchStores(criteria: RestaurantPredicate?): List<Store> {
        val list = when (criteria) {
            is StoreByIdCriteria -> {
                listOf(StoreManager.getInstance().getStoreById(criteria.id.toLong(), DataSource.OriginalData))
            }
            is FavoriteStoreCriteria -> {
                StoreManager.getInstance().getStores(DataSource.OriginalData)
            }
            is RecentStoreCriteria -> {
                StoreManager.getInstance().getFilteredStores(DataSource.OriginalData)
            }
            is AreaStoreCriteria -> {
                // Square areas search within their bounds, and circle areas search outward from
                // their location. Unknown areas or criteria, including null, throw
                // IllegalStateException through error.
                when (val area = criteria.area) {
                    is SquareArea -> StoreManager.getInstance().findStoresInBounds(area.toBounds(), DataSource.OriginalData, 3).stores
                    is CircleArea -> StoreManager.getInstance().findNearestStoresExpanding(area.location.toAndroidLocation(), DataSource.OriginalData, 3).stores
                    else -> error("Unknown area $area of $criteria")
                }
            }
            else -> error("Unknown criteria $criteria")
        }
        return list
    }

    private fun getCachedStores(criteria: RestaurantPredicate?): List<Store> {
        return when (criteria) {
            is StoreByIdCriteria -> {
                // Searches every cached list, so a store cached under an area or recent query is
                // found. The store appears once for each list that holds it.
                storeSubjects.values.flatMap { it.value }.filter { it.id == criteria.id }
            }
            else -> {
                // Falls back to an empty list when no subject exists yet for an equal criteria.
                storeSubjects[criteria]?.value ?: Collections.emptyList()
            }
        }
    }

    override fun findRestaurants(storeCriteria: RestaurantPredicate): Observable<List<Restaurant>> {
        // The BehaviorSubject replays its latest list to new subscribers, starting with an empty
        // list. map only widens the element type.
        return storeSubjects.getOrPut(storeCriteria, { BehaviorSubject.create(emptyList()) }).map { it }
    }

    companion object {
        /**
         * Kept in the companion, so every StoreRepository instance shares these results for the
         * life of the process.
         */
        private val storeSubjects =
            mutableMapOf<RestaurantPredicate, BehaviorSubject<List<Store>>>()
    }
}
