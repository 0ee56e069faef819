/*
 * Store row view holder that runs the base bind, then swaps the single start-order button for
 * separate pickup and curbside buttons when the store supports curbside. Clicks on those two
 * buttons go to the injected BostonStartOrderApi with the matching service type.
 */
package com.seltatix.apps.stock.views.store

import android.app.Activity
import android.location.Location
import android.view.View
import com.seltatix.apps.stock.R
import com.seltatix.nomnom.model.Persistable
import com.seltatix.NomNomCoreSDK.Models.Store
import com.seltatix.nomnom.model.Restaurant
import com.seltatix.nomnom.model2.ServiceType
import com.seltatix.nomnom.feature.store.search.fragment.StoreSearchCallbacks
import com.seltatix.nomnom.feature.store.search.fragment.contract.SearchDataSource
import com.seltatix.nomnom.feature.store.search.fragment.contract.TabLabelProvider
import com.seltatix.nomnom.feature.store.search.fragment.viewholder.StoreViewHolder

class BostonStoreItemHolder(
    activity: Activity?,
    callback: StoreSearchCallbacks?,
    dataSource: SearchDataSource?,
    itemView: View?,
    currentTab: TabLabelProvider?,
    deliveryMode: Persistable?,
    private val bostonStartOrderApi: BostonStartOrderApi
) : StoreViewHolder(activity, callback, dataSource, itemView, currentTab, deliveryMode) {

    override fun bind(store: Restaurant?, location: Location?, stores: Int, storesIndex: Int) {
        // The base binding runs first, so the visibility changes below override whatever it set. A
        // null store gets only the base binding.
        super.bind(store, location, stores, storesIndex)
        store?.let { restaurant ->
            if (restaurant.isSupportsCurbside) {
                startOrderButton.visibility = View.GONE
                val startOrderButtonViews =
                    rootView.findViewById<View>(R.id.startOrderButtonsContainer)
                startOrderButtonViews.visibility = View.VISIBLE
                // Listeners are set again on every bind and replace the previous ones, so each
                // click passes the restaurant bound most recently.
                rootView.findViewById<View>(R.id.startPickupOrder).setOnClickListener {
                    bostonStartOrderApi.onStartOrder(restaurant as Store, ServiceType.PICKUP)
                }
                rootView.findViewById<View>(R.id.startCurbsideOrder).setOnClickListener {
                    bostonStartOrderApi.onStartOrder(restaurant as Store, ServiceType.CURBSIDE)
                }
            } else {
                startOrderButton.visibility = View.VISIBLE
                val startOrderButtonViews =
                    rootView.findViewById<View>(R.id.startOrderButtonsContainer)
                startOrderButtonViews.visibility = View.GONE
            }
        }
    }
}
