/*
 * Validates a delivery address submitted by the view and then takes one of two paths. saveAddress
 * writes the address into the current basket and opens the basket screen. findStore geocodes the
 * address and moves on to store selection. Both run their blocking work on the io scheduler and
 * deliver results on the main thread, hiding the loading dialog shown before they started. Each
 * submission is cached first, whether or not it validates, so a restarted view shows the user's
 * last input instead of the original extra. Which action button is offered depends on whether
 * BasketManager currently holds a basket.
 */
package com.seltatix.apps.stock.views.order.delivery.searchaddress

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.text.TextUtils
import com.seltatix.NomNomCoreSDK.manager.BasketManager
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.analytics.AnalyticsLogger
import com.seltatix.apps.stock.views.common.BasePresenter
import com.seltatix.apps.stock.views.common.ValueHolder
import com.seltatix.apps.stock.views.order.delivery.DeliveryAddressFormatter
import com.seltatix.nomnom.model.DeliveryDetails
import logging.util.ErrorLogger
import rx.Completable
import rx.CompletableSubscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SearchDeliveryAddressPresenter(private val context: Context) : BasePresenter<SearchDeliveryAddressView>() {

    /**
     * Set on every save or find attempt, and it takes priority over the caller's address in
     * loadDeliveryAddress.
     */
    private val deliveryAddressCache = ValueHolder<DeliveryDetails>()
    private var addresses: List<Address>? = null

    fun loadDeliveryAddress(deliveryAddress: DeliveryDetails?) {
        if (deliveryAddressCache.hasValue()) {
            mView?.showAddress(deliveryAddressCache.value)
        } else showAddressState(deliveryAddress)
    }

    fun saveAddress(deliveryAddress: DeliveryDetails) {
        deliveryAddressCache.setValue(deliveryAddress)
        if (validateAddress(deliveryAddress)) {
            mView?.showLoading()
            saveToCheckout(deliveryAddress)
        }
    }

    fun findStore(deliveryAddress: DeliveryDetails) {
        deliveryAddressCache.setValue(deliveryAddress)
        if (validateAddress(deliveryAddress)) {
            mView?.showLoading()
            geocodeAddress(deliveryAddress)
        }
    }

    /**
     * When isFixing is true the basket is deleted before leaving. Signed-in users get the normal
     * back navigation, and everyone else has the activity finished.
     */
    fun handleBack(isFixing: Boolean) {
        if (isFixing) clearCheckout()
        if (isUserSignedIn) mView?.navigateBack() else mView?.closeActivity()
    }

    private val isUserSignedIn: Boolean
        get() = NomNomApplication.isLoggedIn()

    private fun hasBasket() = getCurrentBasket() != null

    private fun getCurrentBasket() = BasketManager.getInstance().basket

    /**
     * Exactly one action button is visible. With a basket, save is shown and find is hidden;
     * without one, find is shown and save is hidden. A null address leaves the fields as they are.
     */
    private fun showAddressState(deliveryAddress: DeliveryDetails?) {
        if (deliveryAddress != null) mView?.showAddress(deliveryAddress)
        if (hasBasket()) {
            mView?.showSaveButton()
            mView?.hideFindButton()
        } else {
            mView?.showFindButton()
            mView?.hideSaveButton()
        }
    }

    /**
     * A new Geocoder is created on each call, and at most one result is requested. The failure
     * path runs only when the lookup throws.
     */
    private fun geocodeAddress(deliveryAddress: DeliveryDetails) {
        val geocoder = Geocoder(context)
        Completable.create(Completable.OnSubscribe { subscriber ->
            try {
                this.addresses = geocoder.getFromLocationName(DeliveryAddressFormatter.formatDeliveryAddress(deliveryAddress), 1)
                subscriber.onCompleted()
            } catch (e: Throwable) {
                ErrorLogger.logError(e)
                subscriber.onError(e)
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CompletableSubscriber {
                    // The select-store screen is started before this activity is closed, so this
                    // form drops out of the back stack.
                    override fun onCompleted() {
                        mView?.let {
                            it.hideLoading()
                            it.navigateToSelectStore(deliveryAddress)
                            it.closeActivity()
                        }
                    }

                    override fun onError(e: Throwable) {
                        AnalyticsLogger.getInstance().logDeliveryUnavailable(DeliveryAddressFormatter.formatDeliveryAddress(deliveryAddress), "", "", e.message)
                        mView?.let {
                            it.hideLoading()
                            it.showLocationNotFound()
                        }
                    }

                    // Handing the subscription to BasePresenter lets it be tracked alongside the
                    // presenter's other work.
                    override fun onSubscribe(subscription: Subscription) = addSubscription(subscription)
                })
    }

    private fun saveToCheckout(deliveryAddress: DeliveryDetails) {
        Completable.create(SaveAddressTask(deliveryAddress))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CompletableSubscriber {
                    override fun onCompleted() {
                        mView?.let {
                            it.hideLoading()
                            // The not-null assertion relies on a basket existing after the update;
                            // the save button is only shown when hasBasket was true.
                            it.openBasket(getCurrentBasket()!!)
                        }
                    }

                    override fun onError(e: Throwable) {
                        mView?.let {
                            it.hideLoading()
                            it.showError(e as Exception)
                        }
                    }

                    override fun onSubscribe(subscription: Subscription) = addSubscription(subscription)
                })
    }

    /**
     * Boolean.and does not short-circuit, so every check runs and each failing field shows its
     * error at once. For example, an empty city plus a 4-digit zip flag both fields. Street and
     * building failures return false without any field error.
     */
    private fun validateAddress(deliveryAddress: DeliveryDetails)
            = isStreetValid(deliveryAddress.streetAddress!!)
            .and(isBuildingValid(deliveryAddress.building!!))
            .and(isCityValid(deliveryAddress.city!!))
            .and(isZipValid(deliveryAddress.zipCode!!))
            .and(isPhoneValid(deliveryAddress.phoneNumber!!))

    /**
     * Accepts 1 to 63 characters.
     */
    private fun isStreetValid(street: String)
            = !TextUtils.isEmpty(street) && street.length < 64

    /**
     * Empty is allowed, and anything up to 63 characters passes.
     */
    private fun isBuildingValid(building: String)
            = building.length < 64

    /**
     * Accepts 1 to 89 characters.
     */
    private fun isCityValid(city: String) =
            (!TextUtils.isEmpty(city) && city.length < 90)
                    .also { if (!it) mView?.showCityError() }

    /**
     * Exactly five characters of any kind: "12345" passes, and "12345-6789" fails.
     */
    private fun isZipValid(zipCode: String) =
            (!TextUtils.isEmpty(zipCode) && zipCode.length == 5)
                    .also { if (!it) mView?.showZipError() }

    /**
     * Counts characters after the activity strips dashes and parentheses, so both "5551234567"
     * (10) and "15551234567" (11) pass.
     */
    private fun isPhoneValid(phoneNumber: String) =
            (!TextUtils.isEmpty(phoneNumber) && (phoneNumber.length == 10 || phoneNumber.length == 11))
                    .also { if (!it) mView?.showPhoneError() }

    private fun clearCheckout() = BasketManager.getInstance().deleteBasket()

    /**
     * Declared without inner, so it holds only the address and not the presenter. call runs on the
     * subscribing io thread, and any throwable is logged and then forwarded to onError.
     */
    private class SaveAddressTask constructor(private val deliveryAddress: DeliveryDetails) : Completable.OnSubscribe {

        override fun call(subscriber: CompletableSubscriber) {
            try {
                BasketManager.getInstance().updateDeliveryInfo(deliveryAddress)
                subscriber.onCompleted()
            } catch (e: Throwable) {
                ErrorLogger.logError(e)
                subscriber.onError(e)
            }
        }
    }
}
