/*
 * Turns a chosen delivery address into a selected store with a ready basket. onAddressSelected
 * chains four stages: resolveLocation uses the given location or the Geocoder, findStoresNear
 * looks up stores in a circle around that point, loadNearestStore picks the nearest store and
 * attaches its schedule, and then createBasket or updateBasket runs. The choice between those two
 * depends on whether basketCreator already holds a basket. The chain subscribes on the IO
 * scheduler, delivers on the main thread and hands the store to the view on success. Each stage
 * fails with its own exception type that carries the address, so handleError can decide which
 * parts of the view to clear.
 */
package com.seltatix.apps.stock.views.home.order

import android.content.Context
import android.location.Geocoder
import android.location.Location
import com.seltatix.NomNomCoreSDK.Errors.CalendarNotFound
import com.seltatix.NomNomCoreSDK.Models.Store
import com.seltatix.NomNomCoreSDK.Models.StoreSchedule
import com.seltatix.NomNomCoreSDK.enums.DataSource
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode
import com.seltatix.NomNomCoreSDK.manager.StoreManager
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.utils.BasketObservables as BasketCreator
import com.seltatix.apps.stock.views.order.basket.BasketHelper
import com.seltatix.apps.stock.views.order.delivery.DeliveryAddressFormatter
import com.seltatix.nomnom.api.DeliveryAddressStore
import com.seltatix.nomnom.api.StoreProvider
import com.seltatix.nomnom.api.TaskQueue
import com.seltatix.nomnom.feature.delivery.address.selection.fragment.DeliveryPresenter
import com.seltatix.nomnom.model.DeliveryDetails
import com.seltatix.nomnom.model.Restaurant
import com.seltatix.nomnom.model2.DefaultLocation as GeoPoint
import com.seltatix.nomnom.model2.ServiceType
import com.seltatix.nomnom.a.a.e.area.CircleArea
import com.seltatix.nomnom.a.a.e.criteria.AreaStoreCriteria
import logging.util.ErrorLogger
import kotlin.Pair
import java.io.IOException
import java.util.Locale
import rx.Completable
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class StoreSelectionPresenter : DeliveryPresenter() {

    /**
     * Whether its basket is null decides, in onAddressSelected, between creating a new basket and
     * updating the existing one.
     */
    private val basketCreator = BasketHelper()

    @Throws(IOException::class)
    fun geocodeAddress(
        context: Context,
        deliveryAddress: DeliveryDetails
    ): Location? {
        // Asks the platform Geocoder for at most one match of the formatted address string; a
        // Geocoder IOException is declared rather than caught here.
        val addresses =
            Geocoder(context, Locale.getDefault()).getFromLocationName(
                getAddressKey(deliveryAddress),
                1
            )
        // An empty result means the address could not be resolved; resolveLocation turns this null
        // into AddressLocationException.
        return if (addresses.isEmpty())
            null
        else {
            // Only the first match's coordinates are copied, and the Location's provider name is
            // set to the formatted address.
            val addr = Location(getAddressKey(deliveryAddress))
            addr.longitude = addresses[0].longitude
            addr.latitude = addresses[0].latitude
            addr

        }
    }

    /**
     * This getter and the two below read the application component on every access, so the
     * presenter keeps no copy of them.
     */
    override val userSession: TaskQueue get() {
        return NomNomApplication.getComponent().taskQueue
    }


    override val addressSource: DeliveryAddressStore get() {
        return NomNomApplication.getComponent().deliveryAddressStore
    }

    override val locationProvider: StoreProvider get() {
        return (NomNomApplication.getComponent().storeProvider as StoreProvider)
    }

    /**
     * The !! makes a null address throw NullPointerException; the same formatted string serves as
     * the geocoding query and as the Location provider name.
     */
    override fun getAddressKey(deliveryAddress: DeliveryDetails?): String {
        return DeliveryAddressFormatter.formatDeliveryAddress(deliveryAddress!!)
    }





    override fun onAddressSelected(
        selectedDeliveryAddress: DeliveryDetails,
        currentLocation: Location?
    ) {
        ErrorLogger.log("onAddressSelected")

            // The subscription is added to subscriptions; each flatMap stage runs only after the
            // previous one succeeds, and an error from any stage skips straight to handleError.
            // The success handler requires the view to be a BostonDeliveryFragment.
            subscriptions.add(
                    resolveLocation(selectedDeliveryAddress, currentLocation)
                    .flatMap { location ->
                        findStoresNear(
                            selectedDeliveryAddress,
                            location
                        )
                    }
                    .flatMap { (location, stores) ->
                        loadNearestStore(selectedDeliveryAddress, location, stores)
                    }
                    .flatMap {
                        // Each branch ends with andThen(Single.just(it)), so once the Completable
                        // finishes, the store itself continues downstream.
                        if (basketCreator.basket == null) {
                            createBasket(
                                it,
                                selectedDeliveryAddress
                            ).andThen(Single.just(it))
                        } else {
                            updateBasket(
                                it,
                                selectedDeliveryAddress
                            ).andThen(Single.just(it))
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { view.showLoading() }
                    .doAfterTerminate {
                        // Runs after either success or error, so the loading indicator and
                        // continue button are hidden in both cases.
                        view.hideLoading()
                        view.hideContinueButton()
                    }
                    .subscribe({
                        (view as BostonDeliveryFragment).selectStore(
                            it,
                            selectedDeliveryAddress
                        )
                    }, {
                        // Basket failures reach this handler already wrapped as BasketException by
                        // the error mappers.
                        handleError(it)
                    })
            )

    }

    /**
     * Emits the nearest store with its schedule attached; if no store is found, or anything throws
     * along the way, the result is a StoreScheduleException that carries the address and location.
     */
    private fun loadNearestStore(
        deliveryAddress: DeliveryDetails,
        location: Location,
        stores: List<Restaurant>
    ): Single<Restaurant> {
        return try {
            val nearestStore =
                findNearestStore(location, stores)
            // A null result means no store could be chosen from the list.
            if (nearestStore != null) {
                // The cast requires every Restaurant here to be a Store; a failed cast is caught
                // by the outer catch.
                val daysAdvanceOrder = StoreManager.getInstance()
                    .getAdvanceOrderDays(nearestStore as Store, DataSource.OriginalData)
                var schedule: StoreSchedule
                try {
                    schedule = StoreManager.getInstance().getStoreSchedule(
                        nearestStore, dispatchType, daysAdvanceOrder, DataSource.OriginalData
                    )
                } catch (e: CalendarNotFound) {
                    schedule = StoreManager.getInstance().getStoreSchedule(
                        nearestStore,
                        ServiceType.UNKNOWN,
                        daysAdvanceOrder,
                        DataSource.OriginalData
                    )
                }
                // The schedule is stored under the legacy delivery mode key derived from
                // dispatchType, not under the UNKNOWN type used by the retry.
                nearestStore.addStoreSchedule(
                    LegacyDeliveryMode.fromNomNomMode(
                        dispatchType
                    ).`val`, schedule
                )
                Single.just(
                    nearestStore
                )
            } else {
                Single.error(
                    StoreScheduleException(
                        deliveryAddress,
                        location
                    )
                )
            }
        } catch (e: Throwable) {
            Single.error(
                StoreScheduleException(
                    deliveryAddress,
                    location,
                    e
                )
            )
        }
    }

    /**
     * Only a centre point is passed to CircleArea; the location is paired with the result so the
     * next stage receives both.
     */
    private fun findStoresNear(
        deliveryAddress: DeliveryDetails,
        location: Location
    ): Single<Pair<Location, List<Restaurant>>> {
        return try {
            val stores = locationProvider.getStores(
                AreaStoreCriteria(
                    CircleArea(
                        GeoPoint(
                            location.latitude,
                            location.longitude
                        )
                    )
                )
            )

            // An empty list is treated as an error rather than an empty success, so later stages
            // never see zero stores.
            if (stores.isNotEmpty()) Single.just(
                Pair(
                    location,
                    stores
                )
            ) else Single.error(
                NoStoreException(
                    deliveryAddress,
                    location
                )
            )
        } catch (e: Throwable) {
            // Provider failures are wrapped as NoStoreException too, so handleError handles them
            // like an empty result.
            Single.error(
                NoStoreException(
                    deliveryAddress,
                    location,
                    e
                )
            )
        }
    }

    private fun updateBasket(
        restaurant: Restaurant,
        selectedDeliveryAddress: DeliveryDetails
    ): Completable {
        // The later subscribeOn(main) makes subscription, and so showLoading, happen on the main
        // thread; the earlier subscribeOn(io) then moves the basket call itself to IO. Errors are
        // rewrapped as BasketException.
        return BasketCreator.updateBasket(
                basketCreator.basket,
                restaurant as Store,
                LegacyDeliveryMode.Dispatch,
                selectedDeliveryAddress
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnTerminate { view.hideLoading() }
                .onErrorResumeNext(UpdateBasketErrorMapper)
    }

    private fun createBasket(
        restaurant: Restaurant,
        selectedDeliveryAddress: DeliveryDetails
    ): Completable {
        // Uses the same threading and error wrapping as updateBasket, but starts from selectStore
        // with no existing basket.
        return BasketCreator.selectStore(
            restaurant as Store,
            LegacyDeliveryMode.Dispatch,
            selectedDeliveryAddress
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view.showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { view.hideLoading() }
            .onErrorResumeNext(CreateBasketErrorMapper)
    }

    private fun resolveLocation(
        deliveryAddress: DeliveryDetails,
        location: Location?
    ): Single<Location> {
        // Single.create defers geocoding until subscription, which the outer chain places on the
        // IO scheduler.
        return if (location != null) Single.just(location) else Single.create { e ->
            try {
                val geocodeAddress = geocodeAddress(
                    NomNomApplication.getInstance(),
                    deliveryAddress
                )
                if ((geocodeAddress == null)) {
                    // An address the Geocoder cannot match becomes AddressLocationException.
                    e.onError(AddressLocationException(deliveryAddress))
                } else {
                    e.onSuccess(
                        this@StoreSelectionPresenter.geocodeAddress(
                            NomNomApplication.getInstance(),
                            deliveryAddress
                        )
                    )
                }
            } catch (throwable: Throwable) {
                // The error is logged and passed on unwrapped, so a Geocoder IOException reaches
                // the general branch of handleError.
                ErrorLogger.logError(
                    throwable,
                    "address = $deliveryAddress location = $location comleteAddress = ${getAddressKey(
                        deliveryAddress
                    )}"
                )
                e.onError(throwable)
            }
        }
    }


    /**
     * Chooses view actions by exception type; the first matching branch runs and the others are
     * skipped.
     */
    private fun handleError(throwable: Throwable) {
        ErrorLogger.logThrowable(throwable, "handleError")
        if (throwable is BasketException) {
            // A basket failure shows the error but keeps the selected address and the address
            // section visible.
            view.showError(throwable)
        } else if (throwable is AddressLocationException) {
            view.showDeliveryNotAvailable(formatAddressLine(throwable.address))
            view.clearSelectedAddress()
            view.hideAddressSection()
        } else if (throwable is NoStoreException) {
            // Only the no-store case resets the delivery state, here with null, before showing
            // that delivery is unavailable.
            buildDeliveryState(
                null
            )
            view.showDeliveryNotAvailable(formatAddressLine(throwable.address))
            view.clearSelectedAddress()
            view.hideAddressSection()
            view.hideInstructions()
        } else if (throwable is StoreScheduleException) {
            // A schedule failure keeps the selected address and only hides the address section and
            // instructions.
            view.showDeliveryNotAvailable(formatAddressLine(throwable.address))
            view.hideAddressSection()
            view.hideInstructions()
        } else {
            // Other errors carry no address, so the address shown is taken from
            // state.selectedDeliveryAddress.
            view.showGeneralError()
            view.showDeliveryNotAvailable(formatAddressLine(state.selectedDeliveryAddress))
            view.clearSelectedAddress()
            view.hideAddressSection()
        }
    }

    /**
     * Message and cause both come from the wrapped throwable, so the two-argument form has a null
     * message.
     */
    class NoStoreException(val address: DeliveryDetails, private val location: Location?, cause: Throwable?) :
        Throwable(cause?.message, cause) {
        constructor(address: DeliveryDetails, location: Location?) :
                this(address, location, null)
    }

    /**
     * Has neither a message nor a cause; only the unresolved address is kept.
     */
    class AddressLocationException(val address: DeliveryDetails) : Throwable()
    class StoreScheduleException(
        val address: DeliveryDetails,
        private val location: Location?,
        cause: Throwable?
    ) :
        Throwable(cause?.message, cause) {
        constructor(address: DeliveryDetails, location: Location?) :
                this(address, location, null)
    }

    /**
     * With the default null cause, the message is null as well.
     */
    class BasketException(cause: Throwable? = null) : Throwable(cause?.message, cause)


}
