/*
 * Drives the order-confirmation screen. load() reads the store, recent order, basket and profile,
 * formats them into a thank-you text, address, handoff summary, product list and totals, and
 * pushes each one to the view. favoriteOrder is shared state, and its setter re-syncs the favorite
 * buttons, so every assignment refreshes the UI, whether it comes from the basket or from a
 * network callback. Network actions run through ConnectivityMonitor.runWithCallback: loading is
 * shown before the work and hidden in the callback. The map callback centres a non-scrollable map
 * on the store and adds a marker there.
 */
package com.seltatix.apps.stock.views.order.checkout.success

import android.os.Handler
import android.text.TextUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor
import com.seltatix.NomNomCoreSDK.manager.OrderManager
import com.seltatix.NomNomCoreSDK.manager.StoreManager
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.utils.AppUtils
import com.seltatix.apps.stock.utils.OrderDateResolver
import com.seltatix.apps.stock.views.common.BasePresenter
import com.seltatix.apps.stock.views.order.recent.OrderHelper
import com.seltatix.nomnom.android.common.utils.FormatUtils
import com.seltatix.nomnom.model.Profile
import com.seltatix.olosdk.Exception.OloException
import java.util.Date

class CheckoutSuccessPresenter : BasePresenter<CheckoutSuccessView>(), OnMapReadyCallback {
    /**
     * Every assignment, including null, re-runs updateFavoriteButtons, so the favorite button's
     * enabled state always follows this value.
     */
    var favoriteOrder: FavoriteOrder? = null
        set(favoriteOrder) {
            field = favoriteOrder
            updateFavoriteButtons()
        }

    /**
     * bindFavorite assigns favoriteOrder before the explicit updateFavoriteButtons call, so the
     * buttons reflect the basket's favorite. The delayed update is only posted here, not run.
     */
    fun load() {
        showThankYou()
        showStoreAddress()
        showOrderDetails()
        showProducts()
        showTotals()
        scheduleDelayedUpdate()
        bindFavorite()
        updateFavoriteButtons()

        showPromptIfUser()
    }

    /**
     * Reads the profile from the view, unlike the other methods, which use this presenter's own
     * user property.
     */
    private fun showPromptIfUser() {
        if (mView?.user != null) {
            mView?.showRewardsPrompt()
        }
    }

    fun callStore() {
        val phone = mView?.store?.phone
        // A null or empty phone string shows the no-phone error instead of dialling.
        if (phone != null && phone.length > 0) {
            mView?.callStorePhone(phone)
        } else {
            mView?.showNoPhoneError()
        }
    }

    /**
     * Loading is hidden in the callback whether or not the work failed. On success the buttons
     * re-read store.isFavorite to show the toggled state.
     */
    fun toggleFavoriteStore() {
        mView?.showLoading()
        ConnectivityMonitor.runWithCallback(object : ConnectivityMonitor.ThrowingRunnable {
            @Throws(Exception::class)
            override fun run() {
                StoreManager.getInstance().toggleFavorite(mView.store)
            }
        }, object : ConnectivityMonitor.ConnectivityCallback {
            override fun run(e: Throwable?) {
                mView?.hideLoading()
                if (e != null) {
                    mView?.showError(e)
                } else {
                    updateFavoriteButtons()
                }
            }
        })
    }

    fun placeFavoriteOrder() {
        // Without a favorite order no work runs and the view shows the no-favorite message.
        if (favoriteOrder == null) {
            mView?.showNoFavorite()
            return
        }

        mView?.showLoading()
        ConnectivityMonitor.runWithCallback(object : ConnectivityMonitor.ThrowingRunnable {
            @Throws(Exception::class)
            override fun run() {
                OrderManager.getInstance().deleteFavoriteOrder(favoriteOrder)
            }
        }, object : ConnectivityMonitor.ConnectivityCallback {
            override fun run(e: Throwable?) {
                mView?.hideLoading()

                // An OloException clears favoriteOrder just as success does, which disables the
                // favorite button. Other errors leave it set, keeping the button enabled. Any
                // error is shown.
                if (e != null) {
                    if (e is OloException) {
                        favoriteOrder = null
                    }

                    mView?.showError(e)
                } else {
                    favoriteOrder = null
                }
            }
        })
    }

    private fun showOrderDetails() {
        if (mView == null) {
            return
        }

        val user = user
        val thanks =
            if ((user != null)) NomNomApplication.getInstance()
                .getString(R.string.checkout_thanks_user, user.firstName) else NomNomApplication
                .getInstance().getString(R.string.checkout_thanks_guest)
        val store = mView.store
        val recentOrder = mView.recentOrder
        // The recent order's delivery mode selects both the handoff label, which is also embedded
        // in the ordermode_time string, and the instructions text.
        val deliveryMode = LegacyDeliveryMode.fromValue(recentOrder.deliveryMode)
        val orderTypeTitle = AppUtils.getHandoffLabel(store, deliveryMode)
        val orderTitle = NomNomApplication.getInstance()
            .getString(R.string.ordermode_time, orderTypeTitle)
        // readyTime falls back to the current time if resolving fails, so a time is always
        // formatted.
        val displayReadyTime =
            FormatUtils.formatDate(readyTime, FormatUtils.DatePattern.Time)
        val orderDescription = OrderHelper.getInstructions(deliveryMode, store)
        val orderId = recentOrder.oloId
        mView.showOrderSummary(thanks, orderId, displayReadyTime, orderTitle, orderDescription, orderTypeTitle)
    }

    private fun showThankYou() {
        val user = user
        val thanks =
            if ((user != null)) NomNomApplication.getInstance()
                .getString(R.string.checkout_thanks_user, user.firstName) else NomNomApplication
                .getInstance().getString(R.string.checkout_thanks_guest)

        mView?.showThankYouMessage(thanks)
    }

    private fun showProducts() {
        val products = mView?.basket?.products
        mView?.showBasketProducts(products)
    }

    /**
     * The total shown is basket.total plus basket.tip, e.g. 20.00 + 3.00 gives 23.00, while the
     * tip is also passed on its own. Nothing is shown when the basket is null.
     */
    private fun showTotals() {
        val basket = mView?.basket
        if (basket != null) {
            mView?.showBasketTotals(
                basket.total + basket.tip,
                basket.subtotal,
                basket.salesTax,
                basket.tip,
                basket.deliveryFee,
                basket.discount
            )
        }
    }

    private fun bindFavorite() {
        // Goes through the setter, so a null basket or a missing favorite disables the favorite
        // button.
        favoriteOrder = mView?.basket?.favoriteOrder
        mView?.setLoggedIn(user != null)
    }

    private fun scheduleDelayedUpdate() {
        // Handler() with no Looper argument binds to the calling thread's Looper, so load must run
        // on a thread that has one. The callback fires about 500 ms later; if mView is null by
        // then, the call is skipped.
        Handler().postDelayed(Runnable { mView?.onDelayedUpdate() }, 500)
    }

    private fun updateFavoriteButtons() {
        // Checked mirrors the store's favorite flag, while enabled depends only on whether a
        // favorite order is held.
        if (mView != null) {
            mView.setFavoriteChecked(mView.store.isFavorite)
        }

        mView?.setFavoriteEnabled(favoriteOrder != null)
    }

    /**
     * With no view or store, the camera and marker fall back to latitude and longitude 0.0. Scroll
     * gestures are turned off so the map stays centred at zoom 15.5.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        val store = if ((mView != null)) mView.store else null
        val latitude = store?.latitude ?: 0.0
        val longitude = store?.longitude ?: 0.0
        googleMap?.getUiSettings()?.setScrollGesturesEnabled(false)
        val cameraUpdate =
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder()
                    .target(
                        LatLng(
                            latitude,
                            longitude
                        )
                    )
                    .zoom(15.5f)
                    .build()
            )
        googleMap?.moveCamera(cameraUpdate)

        // Add marker for store location
        val storeIcon = AppUtils.toBitmapDescriptor(R.drawable.checkout_success_store_icon)
        val options =
            MarkerOptions().position(LatLng(latitude, longitude)).icon(storeIcon)
        // Every map call is null-safe, so a null map leaves nothing moved or drawn.
        googleMap?.addMarker(options)
    }

    /**
     * Fetched from the user manager on every access, so the thanks text and logged-in flag use the
     * current profile.
     */
    private val user: Profile?
        get() = NomNomApplication.getComponent().getUserManager().getCurrentProfile()

    private val readyTime: Date
        get() {
            // Starts from the current time and keeps it if OrderDateResolver throws, so callers
            // always get a Date.
            var readyTime = Date()

            try {
                readyTime = OrderDateResolver.getOrderDate(mView.recentOrder)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return readyTime
        }

    private fun showStoreAddress() {
        val store = if ((mView != null)) mView.store else null
        // A null store or address gives null parts, which the filter below drops.
        val address = store?.address as com.seltatix.NomNomCoreSDK.Models.Address?

        val parts: List<String?> =
            listOf(
                address?.street,
                address?.city,
                address?.state,
                address?.getZip()
            )
        // Empty or null parts are skipped before joining. For example, street "1 Main St", an
        // empty city, state "OH" and zip "43004" give "1 Main St, OH, 43004". With no parts the
        // label is an empty string.
        val addressLabel =
            parts
                .filter { s -> !TextUtils.isEmpty(s) }
                .joinToString(", ")

        mView?.showStoreInfo(store, addressLabel)
    }
}
