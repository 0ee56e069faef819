/*
 * Finds the stores that can deliver to the activity's address and decides how to present them. The
 * address is geocoded and the nearest stores are looked up inside
 * ConnectivityMonitor.runWithCallback, and the filtered result is posted to the main thread. An
 * empty result opens a dialog offering pick-up or cancel. If every scheduled store is closed, an
 * alert offers scheduling, cancel or pick-up. Otherwise the list goes straight to the activity. A
 * progress dialog is shown first and dismissed in the completion callback.
 */
package com.seltatix.apps.stock.views.order.delivery.selectstore

import android.content.DialogInterface
import android.location.Geocoder
import android.location.Location
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.seltatix.NomNomCoreSDK.Models.Store
import com.seltatix.NomNomCoreSDK.enums.DataSource
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor
import com.seltatix.NomNomCoreSDK.manager.StoreManager
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.analytics.AnalyticsLogger
import com.seltatix.apps.stock.utils.AppUtils
import com.seltatix.apps.stock.views.common.BasePresenter
import com.seltatix.apps.stock.views.order.delivery.DeliveryAddressFormatter
import com.seltatix.nomnom.android.common.dialogs.LegacyProgressDialog
import com.seltatix.nomnom.android.common.utils.DialogUtils
import com.seltatix.nomnom.android.common.views.NomNomTextView

class SelectStorePresenter(private val activity: DeliverSelectStoreActivity) : BasePresenter<Any>() {

    /**
     * Called from the activity's onStart, after attachView.
     */
    fun loadStores() {
        fetchStoresForAddress()
    }

    private fun fetchStoresForAddress() {
        // The progress dialog is dismissed only in the second callback passed to runWithCallback.
        LegacyProgressDialog.showProgress(activity, activity.getString(R.string.pleaseWait))

        val geocoder = Geocoder(activity)

        ConnectivityMonitor.runWithCallback(ConnectivityMonitor.ThrowingRunnable {
            // Only the top geocoder match is requested. The `!!` throws inside the runnable if the
            // activity has no address extra.
            val fromAddress = geocoder.getFromLocationName(DeliveryAddressFormatter.formatDeliveryAddress(this.activity.deliveryAddress!!), 1)
            if (fromAddress.size > 0) {
                // The formatted address is used as the Location provider name; only the latitude
                // and longitude from the match feed the store search.
                val location = Location(DeliveryAddressFormatter.formatDeliveryAddress(this.activity.deliveryAddress!!))
                location.latitude = fromAddress[0].latitude
                location.longitude = fromAddress[0].longitude
                val stores = StoreManager.getInstance().findNearestStores(location, DataSource.OriginalData).stores
                val filteredStores = AppUtils.filterAvailableStores(stores, DeliverSelectStoreActivity.getDeliverMode())
                // showStores touches views, so it is posted to the main thread rather than called
                // from the runnable.
                ConnectivityMonitor.runOnMainThread(ConnectivityMonitor.ConnectivityCallback { this.showStores(filteredStores) })
            } else {
                // With no geocoder match, a localized "unable to find location" exception is
                // thrown instead of showing an empty store list.
                throw Exception(this.activity.getString(R.string.unable_to_find_location))
            }
        },
                ConnectivityMonitor.ConnectivityCallback { err ->
                    LegacyProgressDialog.dismissProgress()
                    // The error is shown only when the completion callback receives a non-null
                    // err.
                    if (err != null) {
                        AppUtils.showErrorException(this.activity, err)
                    }
                })

    }

    private fun showStores(stores: List<Store>) {
        // The count message is hidden while a dialog may be up; activity.showStores makes it
        // visible again.
        activity.findViewById<NomNomTextView>(R.id.storesFoundMessage).visibility = View.GONE

        if(stores.isEmpty()) {
            // Only the address and reason are logged; the two middle arguments are passed as empty
            // strings.
            AnalyticsLogger.getInstance().logDeliveryUnavailable(
                    DeliveryAddressFormatter.formatDeliveryAddress(activity.deliveryAddress!!),
                    "", "", activity.getString(R.string.noStoreToDeliverAtAddress))

            DialogUtils.showDialogWithCancel(activity,
                    activity.getString(R.string.noStoreToDeliverAtAddress),
                    null,
                    activity.getString(R.string.switchPickUp),
                    DialogInterface.OnClickListener { dialog, which -> navigateToPickUp() },
                    activity.getString(R.string.confirmationCancel),
                    DialogInterface.OnClickListener { dialog, which -> activity.finish() },
                    false)
        } else {
            // Stores without a schedule are ignored by this check, so a list with no scheduled
            // stores also counts as all closed.
            if(allStoresClosed(stores)) {
                AlertDialog.Builder(activity).apply {
                    setTitle(R.string.closedForDelivery)
                    setMessage(R.string.notStoreForDelivery)
                    setPositiveButton(R.string.scheduleForFuture) { dialog, which ->
                        activity.showStores(stores)
                        dialog.dismiss()
                    }
                    setNegativeButton(R.string.confirmationCancel) { dialog, which -> activity.finish() }
                    setNeutralButton(R.string.switchPickUp) { dialog, which -> navigateToPickUp() }
                    show()
                }
            } else {
                activity.showStores(stores)
            }
        }
    }

    private fun navigateToPickUp() {
        // Asks the rest of the app to open pick-up through a broadcast action, then closes this
        // screen.
        BroadcastHelper.sendAction(activity, "openPickUpFragment")
        activity.finish()
    }

    /**
     * Example: two scheduled stores both closed plus one unscheduled store returns true; if either
     * scheduled store is open now, it returns false. An empty list, or one with no scheduled
     * stores, also returns true because none() on an empty sequence is true.
     */
    private fun allStoresClosed(stores: List<Store>): Boolean {
        return stores.asSequence()
                .filter { it.isStoreScheduleAvailable }
                .map { it.getStoreSchedule(DeliverSelectStoreActivity.getDeliverMode().`val`) }
                .none { it.isOpenNow }
    }
}
