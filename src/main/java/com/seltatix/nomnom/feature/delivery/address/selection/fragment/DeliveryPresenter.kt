/*
 * Drives a delivery-address selection screen: it loads saved addresses or a place the user picked,
 * keeps the list and selection in an in-memory DeliveryState, and tells an attached
 * DeliveryAddressView what to show. Subclasses supply the address store, session, store provider,
 * address key and what happens once an address is chosen. attachView must run before any other
 * call, since view is lateinit, and detachView swaps in a no-op view and cancels pending work.
 * Blocking work (reading stored addresses, geocoding) runs on the IO scheduler, and its results
 * are handled on the main thread.
 */
package com.seltatix.nomnom.feature.delivery.address.selection.fragment

import android.location.Geocoder
import android.location.Location
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.google.android.libraries.places.api.model.Place
import com.seltatix.nomnom.common.InMemoryCache
import com.seltatix.nomnom.model.DeliveryDetails
import com.seltatix.nomnom.model.Restaurant
import com.seltatix.nomnom.model2.DefaultLocation
import com.seltatix.nomnom.model2.DeliveryAddress
import com.seltatix.nomnom.model2.ServiceType
import com.seltatix.nomnom.api.DeliveryAddressStore
import com.seltatix.nomnom.api.StoreProvider
import com.seltatix.nomnom.api.TaskQueue
import timber.log.Timber
import rx.Single
import rx.SingleSubscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import java.io.IOException
import java.util.Locale

abstract class DeliveryPresenter {
    /**
     * Holds the in-flight Rx subscriptions; clear() in detachView unsubscribes them all and leaves
     * the composite usable for the next attach.
     */
    protected val subscriptions = CompositeSubscription()
    protected abstract val addressSource: DeliveryAddressStore
    protected abstract val userSession: TaskQueue
    protected abstract val locationProvider: StoreProvider
    /**
     * Set by attachView; any method that touches the view before that throws, because the property
     * is lateinit.
     */
    protected lateinit var view: DeliveryAddressView
    /**
     * The single source of screen state; each update replaces the whole immutable DeliveryState
     * rather than mutating it.
     */
    private val deliveryCache: InMemoryCache<DeliveryState> = InMemoryCache()

    val state: DeliveryState
        get() = deliveryCache.data
    fun loadAddresses() {

        // Returns early when the cache reports data, so repeated calls, such as after
        // re-attaching, neither reload nor redraw.
        if (deliveryCache.hasData()) return

        // Seeding an empty state means state and buildDeliveryState see an empty list before the
        // async load finishes, or if it fails.
        deliveryCache.data = DeliveryState()

        if (userSession.isLoggedIn()) {
            loadDeliveryAddresses()
        } else {
            // Guest path: only the address the view already holds is shown, as a one-item list,
            // with the continue button enabled.
            if (view.getSelectedAddress() != null) {
                val addresses = ArrayList<DeliveryDetails>()
                view.getSelectedAddress()?.let { addresses.add(it) }
                view.showDeliveryAddresses(addresses)
                view.showAddressContainer()

                view.getSelectedAddress()?.let {
                    view.updateAddress(it)
                    view.showContinueButton()
                }

            } else {
                view?.run {
                    showInstructions()
                }
            }
        }
    }

    private fun loadDeliveryAddresses() {
        // The isUnsubscribed check skips the read if the subscriber is already gone.
        val single = Single.create<List<DeliveryDetails>>(
            Single.OnSubscribe<List<DeliveryDetails>> { singleSubscriber ->
                if (!singleSubscriber.isUnsubscribed) {
                    try {
                        val addresses = addressSource.addresses

                        // Remove duplicates
                        val distinctAddresses = HashSet<String>()
                        val nonDuplicatedAddresses = ArrayList<DeliveryDetails>()
                        // Keeps the first address for each key and preserves order; e.g. keys [k1,
                        // k2, k1] keep only the first two addresses.
                        for (address in addresses) {
                            if (distinctAddresses.add(getAddressKey(address))) {
                                nonDuplicatedAddresses.add(address)
                            }
                        }

                        singleSubscriber.onSuccess(nonDuplicatedAddresses)
                    } catch (t: Throwable) {
                        // Failures are logged and forwarded, so onError shows instructions and the
                        // cache keeps the empty state seeded in loadAddresses.
                        Timber.e(t)
                        singleSubscriber.onError(t)
                    }
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleSubscriber<List<DeliveryDetails>>() {
                override fun onSuccess(value: List<DeliveryDetails>) {
                    // Loaded addresses replace the cache with no selection.
                    deliveryCache.data = DeliveryState(value)

                    if (value.isEmpty()) {
                        view?.run {
                            showInstructions()
                        }
                    } else {
                        view?.run {
                            showDeliveryAddresses(value)
                            showAddressContainer()
                        }
                    }
                }

                override fun onError(error: Throwable) {
                    view?.run {
                        showInstructions()
                    }
                }
            })

        subscriptions.add(single)
    }

    protected abstract fun getAddressKey(deliveryDetails: DeliveryDetails?): String

    fun attachView(view: DeliveryAddressView) {
        this.view = view
    }

    fun detachView() {
        // After the swap, results still in flight cannot reach the old view, and clearing the
        // subscriptions cancels them.
        view = NoOpDeliveryAddressView
        subscriptions.clear()
    }

    /**
     * Rebuilds the state with the new selection; a null address clears the selection but keeps the
     * saved list.
     */
    fun selectAddress(address: DeliveryDetails?) {
        if (address != null) {
            view.showContinueButton()
            deliveryCache.data = buildDeliveryState(address)
        } else {
            view.hideContinueButton()
            deliveryCache.data = buildDeliveryState(null)
        }
    }

    fun onContinueClicked() {
        // The continue button is only shown after an address is selected, so reaching here without
        // a selection is treated as a programming error.
        val deliveryAddress = state.selectedDeliveryAddress ?:
            throw IllegalStateException("continueButtonShould be disabled if address is null, but it is not.")
        onAddressSelected(deliveryAddress)
    }

    protected abstract fun onAddressSelected(deliveryAddress: DeliveryDetails, specifiedLocation: Location? = null)

    /**
     * Clears the selection and resets the view to the list or, if nothing is saved, to the
     * instructions.
     */
    fun showAddressList() {
        deliveryCache.data = buildDeliveryState(null)
        view?.run {
            hideInvalidInputContainer()
            hideAddresses()
            hideAddressContainer()
            hideContinueButton()
            clearSelectedAddress()

            val addresses = deliveryCache.data.savedDeliveryAddresses
            if (addresses.isEmpty()) {
                showInstructions()
            } else {
                showAddressContainer()
            }
        }
    }

    fun onPlaceSelected(place: Place)  {
        view?.run {
            clearSelectedAddress()
            hideContinueButton()
        }

        // Any exception during geocoding is logged and turned into null, which the main-thread
        // handler treats as a place where delivery is not available.
        val geocoding = Single.fromCallable<DeliveryDetails?> { geocodePlace(place) }
            .subscribeOn(Schedulers.io())
            .onErrorReturn { error -> Timber.e(error); null }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { address ->
                if (address != null) {
                    onAddressSelected(address, placeToLocation(place))
                } else {
                    view?.run {
                        hideLoading()
                        hideContinueButton()
                        showDeliveryNotAvailable(place.address!!.toString())
                        clearSelectedAddress()
                        hideAddressSection()
                        hideInstructions()
                    }
                }
            }

        subscriptions.add(geocoding)
    }

    private fun geocodePlace(place: Place): DeliveryDetails? {
        // Requires the attached view to be a Fragment; a failing cast here becomes an error that
        // onPlaceSelected maps to null.
        val context = (view as Fragment).activity
        val geocoder = Geocoder(context, Locale.getDefault())
        val addressBuilder = DeliveryAddress.Builder()

        try {
            // Asks for at most one match for the place's address text; an empty result or an
            // IOException falls through to return null.
            val addresses = geocoder.getFromLocationName(place.address!!.toString(), 1)

            if (addresses.size > 0) {
                val geoAddress = addresses[0]

                // Builds "number street": subThoroughfare "12" and thoroughfare "Main St" give "12
                // Main St"; with only a street it is "Main St", and with neither the premises name
                // is used.
                var streetAddress = ""

                if (geoAddress.subThoroughfare != null) {
                    streetAddress = geoAddress.subThoroughfare
                }

                if (geoAddress.thoroughfare != null) {
                    streetAddress += if (streetAddress.isEmpty()) geoAddress.thoroughfare else " " + geoAddress.thoroughfare
                }

                if (streetAddress.isEmpty() && geoAddress.premises != null) {
                    streetAddress = geoAddress.premises
                }

                addressBuilder.setStreetAddress(streetAddress)

                if (geoAddress.postalCode != null) {
                    addressBuilder.setZipCode(geoAddress.postalCode)
                }
                // Falls back to the administrative area when the geocoder has no locality.
                if (geoAddress.locality != null) {
                    addressBuilder.setCity(geoAddress.locality)
                } else if (geoAddress.adminArea != null) {
                    addressBuilder.setCity(geoAddress.adminArea)
                }
                return addressBuilder.build()
            }
        } catch (e: IOException) {
            Timber.e(e)
        }
        return null
    }

    private fun placeToLocation(place: Place): Location {
        // The place name becomes the Location provider string; the !! calls throw if the place has
        // no name or coordinates.
        val location = Location(place.name!!.toString())
        location.latitude = place.latLng!!.latitude
        location.longitude = place.latLng!!.longitude

        return location
    }

    /**
     * Puts the given address first and drops later duplicates by key, so a selection replaces a
     * saved address with the same key; e.g. saved [A, B] and selecting B2 with B's key give [B2,
     * A] with B2 selected. A null address keeps the saved list and clears the selection.
     */
    fun buildDeliveryState(address: DeliveryDetails?): DeliveryState {
        // Create list with current address and all cached addresses.
        val currentAddressesLists = listOf(address).plus(deliveryCache.data.savedDeliveryAddresses).filterNotNull()

        // Remove duplicate addresses by their key.
        val filteredAddresses = currentAddressesLists.distinctBy { getAddressKey(it) }

        // Return delivery state with updated addresses
        return DeliveryState(filteredAddresses, address)
    }

    companion object {
        val dispatchType = ServiceType.DISPATCH
    }

    /**
     * Joins the non-empty building, street, city and zip with ", "; e.g. street "12 Main St", city
     * "Springfield" and zip "12345" give "12 Main St, Springfield, 12345". A null address yields
     * "".
     */
    protected fun formatAddressLine(address: DeliveryDetails?): String {
        if (address == null) return ""

        val allFields: MutableList<String> = ArrayList()
        if (!TextUtils.isEmpty(address.building)) {
            allFields.add(address.building!!)
        }
        if (!TextUtils.isEmpty(address.streetAddress)) {
            allFields.add(address.streetAddress!!)
        }
        if (!TextUtils.isEmpty(address.city)) {
            allFields.add(address.city!!)
        }
        if (!TextUtils.isEmpty(address.zipCode)) {
            allFields.add(address.zipCode!!)
        }
        return TextUtils.join(", ", allFields)
    }

    /**
     * Picks the available store with the smallest distanceTo from the user's coordinates, the
     * first one on ties, and returns null when no store is available.
     */
    protected open fun findNearestStore(location: Location, stores: List<Restaurant>): Restaurant? {
        val userLocation = DefaultLocation(location.latitude, location.longitude)
        return stores
            .filter { it.isAvailable }
            .map { store -> Pair(store, DefaultLocation(store.latitude, store.longitude)) }
            .minByOrNull { userLocation.distanceTo(it.second) }
            ?.first
    }

    /**
     * Immutable snapshot of the screen: the deduplicated address list and the optional selected
     * address.
     */
    data class DeliveryState (
        val savedDeliveryAddresses: List<DeliveryDetails> = emptyList(),
        val selectedDeliveryAddress: DeliveryDetails? = null
    )
    {
        /**
         * True only when an address is selected; a list of addresses with no selection still
         * counts as no data.
         */
        fun hasData(): Boolean { return selectedDeliveryAddress != null }
    }
}
