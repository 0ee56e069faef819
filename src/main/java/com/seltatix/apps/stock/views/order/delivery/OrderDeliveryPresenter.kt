/*
 * Runs the delivery-address screen for its activity. It fills the activity's address list from the
 * shared item store, handles the confirm button, row taps and row deletion, and turns a picked
 * place into a partial address by reverse geocoding. Picking an address, by row or by the confirm
 * button, checks the "key_is_changing_order" extra. When it is set, the address is wrapped with
 * Parcels and sent to OrderChangeTypeActivity; otherwise it goes to DeliverSelectStoreActivity.
 * The presenter keeps no state of its own: the address list, adapter, subscriptions and action
 * mode all live on the activity, so the activity must create them before these methods run.
 */
package com.seltatix.apps.stock.views.order.delivery

import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.google.android.libraries.places.api.model.Place
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor.ConnectivityCallback
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor.ThrowingRunnable
import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry as UserService
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.utils.AppUtils
import com.seltatix.apps.stock.views.common.BasePresenter
import com.seltatix.apps.stock.views.order.delivery.searchaddress.SearchDeliveryAddressActivity
import com.seltatix.apps.stock.views.order.delivery.selectstore.DeliverSelectStoreActivity
import com.seltatix.apps.stock.views.order.mode.OrderChangeTypeActivity
import com.seltatix.nomnom.android.common.ActivityNavigator
import com.seltatix.nomnom.android.common.dialogs.LegacyProgressDialog
import com.seltatix.nomnom.android.common.utils.DialogUtils
import org.parceler.Parcels
import java.util.Locale

class OrderDeliveryPresenter(private val orderDeliveryActivity: OrderDeliveryActivity) :
    BasePresenter<Any?>() {

    /**
     * This is read again from the intent extras on each access. A missing key gives false, because
     * Bundle.getBoolean defaults to false.
     */
    private val isChangingOrder: Boolean
        get() {
            val intentExtras = ActivityNavigator.getIntentExtras(orderDeliveryActivity)
            return intentExtras.getBoolean("key_is_changing_order")
        }

    /**
     * The list is refilled inside the callback that loadAddresses posts with runOnMainThread.
     * Setting up the recycler view and autocomplete does not wait for that data.
     */
    fun refresh() {
        loadAddresses()
        orderDeliveryActivity.setupRecyclerView()
        orderDeliveryActivity.initAutocomplete()
    }

    private fun loadAddresses() {
        ConnectivityMonitor.runInBackground(object : ThrowingRunnable {
            @Throws(Exception::class)
            override fun run() {
                val userService = UserService.getInstance()
                val savedAddresses = userService.getItems()
                ConnectivityMonitor.runOnMainThread(object : ConnectivityCallback {
                    override fun run(error: Throwable?) {
                        // The list is cleared before the fetched items are added, so calling
                        // refresh again replaces the rows rather than duplicating them.
                        orderDeliveryActivity.addresses.clear()
                        orderDeliveryActivity.addresses.addAll(savedAddresses)
                        orderDeliveryActivity.addressAdapter.notifyDataSetChanged()
                    }
                })
            }
        })
    }

    fun onClick(v: View) {
        // When confirmButton is null, this comparison is false, so every click falls through to
        // the search branch.
        if (v.id == orderDeliveryActivity.confirmButton?.id) {
            val deliveryAddress = orderDeliveryActivity.selectedAddress
            // With no selected address, the confirm click does nothing and the screen stays open.
            if (deliveryAddress != null) {
                if (isChangingOrder) {
                    val bundle = Bundle()
                    bundle.putParcelable(
                        "key_delivery_address",
                        Parcels.wrap(deliveryAddress)
                    )
                    ActivityNavigator.startActivityWithExtras(
                        orderDeliveryActivity,
                        OrderChangeTypeActivity::class.java,
                        bundle
                    )
                } else {
                    DeliverSelectStoreActivity.start(orderDeliveryActivity, deliveryAddress, false)
                }
                // The screen finishes after starting the next one, so going back skips it.
                orderDeliveryActivity.finish()
            }
        } else {
            // The screen's own extras are forwarded unchanged, so the changing-order flag reaches
            // the search screen too.
            val bundle = ActivityNavigator.getIntentExtras(orderDeliveryActivity)
            ActivityNavigator.startActivityWithExtras(
                orderDeliveryActivity,
                SearchDeliveryAddressActivity::class.java,
                bundle
            )
            orderDeliveryActivity.finish()
        }
    }

    fun deleteAddress(position: Int) {
        // Only the upper bound is checked, so callers must pass positions of 0 or more.
        if (position >= orderDeliveryActivity.addresses.size) return
        LegacyProgressDialog.showProgress(
            orderDeliveryActivity,
            orderDeliveryActivity.getString(R.string.pleaseWait)
        )
        // Any earlier load or delete is cancelled first. The new subscription is stored in
        // addressSubscription so that unsubscribeLoad can cancel it later.
        unsubscribeLoad()
        orderDeliveryActivity.addressSubscription =
            ConnectivityMonitor.runWithCallback(object : ThrowingRunnable {
                @Throws(Exception::class)
                override fun run() {
                    // The item is removed from the store before it is removed from the list. If
                    // removeItem throws, removeAt is skipped and the list still matches the store.
                    UserService.getInstance()
                        .removeItem(orderDeliveryActivity.addresses[position])
                    orderDeliveryActivity.addresses.removeAt(position)
                }
            }, object : ConnectivityCallback {
                override fun run(error: Throwable?) {
                    // This runs on success and on error alike, so the progress dialog always
                    // closes and the adapter always redraws.
                    LegacyProgressDialog.dismissProgress()
                    if (error != null) {
                        timber.log.Timber.e(error)
                    }
                    orderDeliveryActivity.addressAdapter.notifyDataSetChanged()
                }
            })
    }

    fun selectAddress(position: Int) {
        if (position >= orderDeliveryActivity.addresses.size) return
        val address = orderDeliveryActivity.addresses[position]
        if (isChangingOrder) {
            val bundle = Bundle()
            bundle.putParcelable(
                "key_delivery_address",
                Parcels.wrap(address)
            )
            ActivityNavigator.startActivityWithExtras(
                orderDeliveryActivity,
                OrderChangeTypeActivity::class.java,
                bundle
            )
        } else {
            DeliverSelectStoreActivity.start(orderDeliveryActivity, address, false)
        }
        orderDeliveryActivity.finish()
    }

    fun onPlaceSelected(place: Place) {
        // The device's default locale is used so that street and city names come back localized.
        val geocoder = Geocoder(orderDeliveryActivity.applicationContext, Locale.getDefault())
        val modifiedDeliveryAddress =
            ModifiedDeliveryAddress()
        // Both callbacks capture this variable: the runnable writes it and the callback reads it.
        // It stays empty if the lookup fails before assigning.
        var addresses: List<Address> = emptyList()
        ConnectivityMonitor.runWithCallback(object : ThrowingRunnable {
            override fun run() {
                // Asking for one result keeps only the best match for the place's coordinates.
                addresses = geocoder.getFromLocation(
                    place.getLatLng().latitude,
                    place.getLatLng().longitude,
                    1
                )
            }
        }, object : ConnectivityCallback {
            override fun run(error: Throwable?) {
                if (error != null) {
                    timber.log.Timber.e(error)
                    DialogUtils.showMessage(
                        orderDeliveryActivity,
                        orderDeliveryActivity.getString(R.string.unable_to_find_location)
                    )
                    return
                }
                // An empty result shows no message and leaves the screen open.
                if (addresses.isNotEmpty()) {
                    var address = addresses[0]
                    // House number followed by the street name
                    var streetAddressThorough = ""
                    // For example, subThoroughfare "12" and thoroughfare "Main St" give "12 Main
                    // St". Thoroughfare alone gives "Main St" with no leading space, and the
                    // number alone gives "12".
                    if (address.subThoroughfare != null) {
                        streetAddressThorough = address.subThoroughfare
                    }
                    if (address.thoroughfare != null) {
                        var thorough = address.thoroughfare
                        if (!streetAddressThorough.isEmpty()) {
                            thorough = " $thorough"
                        }
                        streetAddressThorough += thorough
                    }
                    // Fields the geocoder did not supply keep the defaults of a new
                    // ModifiedDeliveryAddress.
                    if (!streetAddressThorough.isEmpty()) {
                        modifiedDeliveryAddress.streetAddress = streetAddressThorough
                    }
                    if (address.postalCode != null) {
                        modifiedDeliveryAddress.zipCode = address.postalCode
                    }
                    if (address.locality != null) {
                        modifiedDeliveryAddress.city = address.locality
                    }
                    // The partial address is handed to the search screen, where it can be
                    // completed, rather than used directly.
                    SearchDeliveryAddressActivity.start(
                        orderDeliveryActivity,
                        modifiedDeliveryAddress,
                        false
                    )
                    orderDeliveryActivity.finish()
                }
            }
        })
    }

    /**
     * This method is safe to call repeatedly: it does nothing when there is no subscription or it
     * is already unsubscribed.
     */
    fun unsubscribeSearch() {
        val subscription = orderDeliveryActivity.locationSubscription
        if (subscription != null && !subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
    }

    fun unsubscribeLoad() {
        val subscription = orderDeliveryActivity.addressSubscription
        if (subscription != null && !subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
    }

    /**
     * The stored mode is cleared so that startActionMode can start a new one, and the delete
     * controls are hidden on every reset.
     */
    fun resetActionMode() {
        if (orderDeliveryActivity.actionMode != null) {
            orderDeliveryActivity.actionMode = null
        }
        orderDeliveryActivity.addressAdapter.setDeleteVisible(false)
    }

    fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        return when (item.itemId) {
            // The delete item only finishes the action mode here; this branch removes no address.
            com.olo.bostonmarket.R.id.delete -> {
                mode.finish()
                true
            }
            else -> false
        }
    }

    /**
     * Returning true lets the action mode start. The delete controls become visible at the same
     * moment the mode appears.
     */
    fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        AppUtils.tintMenuIcons(menu, R.color.colorAction)
        mode.title = orderDeliveryActivity.getString(R.string.deliveryAddressActionMode)
        orderDeliveryActivity.addressAdapter.setDeleteVisible(true)
        return true
    }

    fun startActionMode() {
        // This guard prevents a second action mode from stacking on an active one. The activity
        // itself is passed as the mode's callback.
        if (orderDeliveryActivity.actionMode == null) {
            orderDeliveryActivity.actionMode = orderDeliveryActivity.startActionMode(orderDeliveryActivity)
        }
    }
}
