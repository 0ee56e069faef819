/*
 * Decides and applies the basket's order type for the change-type screen, always working on
 * BasketManager's shared basket. The view reports radio states, and saveDeliveryMode maps them to
 * a LegacyDeliveryMode. A mode that matches the basket closes the screen at once; delivery choices
 * go to the address screen; pickup and curbside are applied directly. Work runs through
 * RxUtils.runAsync, registered via addSubscription, with onSuccess and onError as its handlers,
 * and both handlers hide the loading dialog first. View calls are null-safe, so they are skipped
 * when no view is attached.
 */
package com.seltatix.apps.stock.views.order.mode

import com.seltatix.NomNomCoreSDK.Models.Basket
import com.seltatix.NomNomCoreSDK.Models.StoreSchedule
import com.seltatix.NomNomCoreSDK.enums.DataSource
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode
import com.seltatix.NomNomCoreSDK.manager.BasketManager
import com.seltatix.NomNomCoreSDK.manager.StoreManager
import com.seltatix.apps.stock.utils.RxUtils
import com.seltatix.apps.stock.views.common.BasePresenter
import com.seltatix.nomnom.model.DeliveryDetails

class OrderChangeTypePresenter : BasePresenter<OrderChangeTypeView>() {
    fun updateSelection() {
        // Dispatch and Delivery both map to the delivery radio button; any other mode leaves the
        // radio state as it is.
        val oldDeliveryMode: LegacyDeliveryMode = LegacyDeliveryMode.fromValue(getBasket().deliveryMode)
        if (oldDeliveryMode === LegacyDeliveryMode.Pickup) {
            mView?.selectPickup()
        } else if (oldDeliveryMode === LegacyDeliveryMode.Curbside) {
            mView?.selectCurbside()
        } else if (oldDeliveryMode === LegacyDeliveryMode.Delivery || oldDeliveryMode === LegacyDeliveryMode.Dispatch) {
            mView?.selectDelivery()
        }
    }

    fun saveDeliveryMode(isPickup: Boolean, isCurbside: Boolean, isDelivery: Boolean) {
        val newDeliveryMode: LegacyDeliveryMode
        // The first checked flag wins; with none checked the mode falls back to Pickup.
        if (isPickup) {
            newDeliveryMode = LegacyDeliveryMode.Pickup
        } else if (isCurbside) {
            newDeliveryMode = LegacyDeliveryMode.Curbside
        } else if (isDelivery) {
            // The delivery radio stands for two modes: stores supporting dispatch get Dispatch and
            // others get Delivery, matching what saveDeliveryAddress sets later.
            newDeliveryMode =
                if (getBasket().store.isSupportsDispatch) LegacyDeliveryMode.Dispatch else LegacyDeliveryMode.Delivery
        } else {
            newDeliveryMode = LegacyDeliveryMode.Pickup
        }

        val oldDeliveryMode: LegacyDeliveryMode = LegacyDeliveryMode.fromValue(getBasket().deliveryMode)

        // If the same delivery mode is selected, just close the window
        if (newDeliveryMode == oldDeliveryMode) {
            mView?.closeScreen()
            return  // Same delivery mode selected, no need to change
        }

        // Change delivery mode
        if (newDeliveryMode == LegacyDeliveryMode.Delivery || newDeliveryMode == LegacyDeliveryMode.Dispatch) {
            // No order type is set here; it is set only after an address comes back through
            // updateDeliveryAddress.
            mView?.navigateToDelivery()
        } else {
            changeDeliveryMode(newDeliveryMode)
        }
    }

    fun updateDeliveryAddress() {
        mView?.showLoading()

        addSubscription(RxUtils.runAsync(action = {
            // Update delivery address
            saveDeliveryAddress(mView?.getDeliveryAddress())
        }, onComplete = {
            // Success
            onSuccess()
        }, onError = { throwable ->
            // Failure
            onError(throwable)
        }))
    }

    private fun changeDeliveryMode(newMode: LegacyDeliveryMode) {
        mView?.showLoading()

        addSubscription(RxUtils.runAsync(action = {
            BasketManager.getInstance().setOrderType(newMode)

            // Load the schedule for the new delivery mode if the store lacks it
            val basket: Basket = getBasket()
            if (basket.store.getStoreSchedule(newMode.`val`) == null) {
                val days: Int =
                    StoreManager.getInstance().getAdvanceOrderDays(basket.store, DataSource.OriginalData)
                val schedule: StoreSchedule = StoreManager.getInstance()
                    .getStoreSchedule(basket.store, newMode.deliveryModeType, days, DataSource.OriginalData)
                basket.store.addStoreSchedule(newMode.`val`, schedule)
            }
        }, onComplete = {
            // Success
            onSuccess()
        }, onError = { throwable ->
            // Failure
            onError(throwable)
        }))
    }

    private fun saveDeliveryAddress(deliveryInfo: DeliveryDetails?) {
        if (getBasket().store.isSupportsDispatch) {
            // Dispatch-capable stores update the existing delivery info and use Dispatch; other
            // stores set it and use Delivery, mirroring the choice in saveDeliveryMode.
            BasketManager.getInstance().updateDeliveryInfo(deliveryInfo)
            BasketManager.getInstance().setOrderType(LegacyDeliveryMode.Dispatch)
        } else {
            BasketManager.getInstance().setDeliveryInfo(deliveryInfo)
            BasketManager.getInstance().setOrderType(LegacyDeliveryMode.Delivery)
        }
    }

    private fun onSuccess() {
        // Hides the loading dialog shown before the async run, then closes the screen with
        // RESULT_OK.
        mView?.hideLoading()
        mView?.closeScreen()
    }

    private fun onError(throwable: Throwable) {
        // The screen stays open on failure, so the user can pick again.
        mView?.hideLoading()
        mView?.showError(throwable)
    }

    fun getBasket(): Basket {
        // Read fresh on every call, so updateSelection and saveDeliveryMode see the basket as
        // BasketManager holds it at that moment.
        val manager: BasketManager = BasketManager.getInstance()
        return manager.basket
    }
}
