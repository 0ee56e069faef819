/*
 * Supplies the store-search screen with its repositories and with store-specific data from the
 * core SDK's Store model. describeStore turns a store's schedule for a delivery mode into display
 * text. observeStore loads the store's schedules through StoreManager and files each one on the
 * store under a delivery mode. Both cast the given Restaurant to Store, so callers must pass SDK
 * Store objects.
 */
package com.seltatix.apps.stock.views.store

import android.content.Context
import com.seltatix.NomNomCoreSDK.Models.Store
import com.seltatix.NomNomCoreSDK.Models.StoreSchedule
import com.seltatix.NomNomCoreSDK.enums.DataSource
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode
import com.seltatix.NomNomCoreSDK.enums.OrderType
import com.seltatix.NomNomCoreSDK.manager.StoreManager
import com.seltatix.nomnom.api.Marker2
import com.seltatix.nomnom.feature.store.search.fragment.contract.SearchDataSource
import com.seltatix.nomnom.model.Persistable
import com.seltatix.nomnom.model.Restaurant
import com.seltatix.nomnom.model.data.ProfileRepository
import com.seltatix.nomnom.model.data.RestaurantRepository
import rx.Completable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Exposes the injected restaurant and profile repositories under the contract's property names.
 */
class StoreSearchDataSource(
    private val basketRepository: Marker2,
    private val storeRepository: RestaurantRepository,
    private val userRepository: ProfileRepository
) :
    SearchDataSource {
    override val searchRepository: RestaurantRepository
        get() = storeRepository

    override val orderService: ProfileRepository
        get() = userRepository

    /**
     * Returns the schedule's immediateStoreOpenTimings text, or an empty string when the store has
     * no schedule for the given mode or that field is null.
     */
    override fun describeStore(context: Context, store: Restaurant, deliveryMode: Persistable?): String {
        val storeSchedule: StoreSchedule? = (store as Store).getStoreSchedule(deliveryMode) as StoreSchedule?
        return storeSchedule?.immediateStoreOpenTimings ?: ""

    }

    /**
     * The fetch and the mapping run on the IO scheduler, and completion is delivered on the main
     * thread. Because the work sits inside fromAction, nothing loads until the Completable is
     * subscribed.
     */
    override fun observeStore(inStore: Restaurant): Completable {
        return Completable.fromAction {
            val store: Store = inStore as Store
            // Fetch the store schedule
            val storeSchedules =
                StoreManager.getInstance().getStoreSchedules(store, 7, DataSource.OriginalData)
            // Register each schedule under its matching delivery mode
            for (sc in storeSchedules) {
                // Null entries are skipped. Schedule types other than the four mapped below are
                // not registered, and Business schedules are stored under the Pickup mode.
                if (sc != null) {
                    val orderType = OrderType.fromValue(sc.type)
                    if (orderType == OrderType.Business) {
                        store.addStoreSchedule(LegacyDeliveryMode.Pickup.`val`, sc)
                    } else if (orderType == OrderType.Curbside) {
                        store.addStoreSchedule(LegacyDeliveryMode.Curbside.`val`, sc)
                    } else if (orderType == OrderType.DriveThru) {
                        store.addStoreSchedule(LegacyDeliveryMode.DriveThru.`val`, sc)
                    } else if (orderType == OrderType.Dispatch) {
                        store.addStoreSchedule(LegacyDeliveryMode.Dispatch.`val`, sc)
                    }
                }
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    }
}
