/*
 * Store search adapter whose item rows are BostonStoreItemHolder instances. Each row can then
 * start pickup or curbside orders through the BostonStartOrderApi given to the constructor.
 */
package com.seltatix.apps.stock.views.store

import android.app.Activity
import android.view.View
import com.seltatix.nomnom.model.Persistable
import com.seltatix.nomnom.model.Restaurant
import com.seltatix.nomnom.feature.store.search.fragment.StoreSearchAdapter
import com.seltatix.nomnom.feature.store.search.fragment.StoreSearchCallbacks
import com.seltatix.nomnom.feature.store.search.fragment.contract.SearchDataSource
import com.seltatix.nomnom.feature.store.search.fragment.contract.TabLabelProvider
import com.seltatix.nomnom.feature.store.search.fragment.viewholder.StoreViewHolder

/**
 * The trailing bostonStartOrderApi is kept for creating rows and is not passed on to
 * StoreSearchAdapter.
 */
class BostonStoreViewFactory(
    activity: Activity?,
    dataSource: SearchDataSource?,
    callback: StoreSearchCallbacks?,
    restaurantChoices: MutableList<Restaurant>?,
    private val bostonStartOrderApi: BostonStartOrderApi,
) : StoreSearchAdapter(
    activity, dataSource, callback, restaurantChoices
) {

    /**
     * Every row created here shares one BostonStartOrderApi instance. The other arguments pass
     * through unchanged from the base adapter's call.
     */
    override fun createStoreItemViewHolder(activity: Activity?,
        callback: StoreSearchCallbacks?,
        dataSource: SearchDataSource?,
        itemView: View?,
        currentTab: TabLabelProvider?,
        deliveryMode: Persistable?): StoreViewHolder {

        return BostonStoreItemHolder(activity, callback, dataSource, itemView, currentTab, deliveryMode, bostonStartOrderApi)
    }
}
