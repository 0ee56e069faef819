/*
 * Wraps basket changes as RxJava 1 Completables that do their work only when subscribed. The work
 * runs synchronously on the subscribing thread against the BasketManager and StoreManager
 * singletons and ends in onCompleted or onError. Each public factory only hands off to a private
 * action method, so every subscription repeats the work. selectStore loads a store and sets the
 * order type, updateBasket applies only what differs from the current basket, and setDeliveryMode
 * switches the mode and makes sure the store has a schedule for it.
 */
package com.seltatix.apps.stock.utils;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreSchedule;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;
import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry;
import com.seltatix.NomNomCoreSDK.manager.StoreManager;
import com.seltatix.nomnom.model.DeliveryDetails;

public class BasketObservables {

    public static rx.Completable selectStore(final Store store, final LegacyDeliveryMode deliveryMode, final DeliveryDetails details) {
        return rx.Completable.create((rx.Completable.OnSubscribe) subscriber -> {
            selectStoreAction(store, deliveryMode, details, subscriber);
        });
    }

    private static void selectStoreAction(Store store, LegacyDeliveryMode deliveryMode, DeliveryDetails details, rx.CompletableSubscriber subscriber) {
        try {
            // Which BasketManager load call runs depends on whether the repository reports being
            // online.
            if (RepositoryRegistry.getInstance().isOnline()) {
                BasketManager.getInstance().loadStore(store);
            } else {
                BasketManager.getInstance().loadStoreOrders(store);
            }

            // Delivery details are applied only for Dispatch and only when supplied; the order
            // type is set afterwards in every case.
            if (LegacyDeliveryMode.Dispatch
                .equals(deliveryMode) && details != null) {
                BasketManager.getInstance()
                    .updateDeliveryInfo(details);
            }
            BasketManager.getInstance()
                .setOrderType(deliveryMode);
            subscriber.onCompleted();

        } catch (Exception e) {
            // Any exception from the manager calls is logged and passed to onError, so the
            // Completable does not complete after a failure.
            timber.log.Timber.e(e);
            subscriber.onError(e);
        }
    }

    public static rx.Completable updateBasket(Basket basket, Store store, LegacyDeliveryMode deliveryMode, DeliveryDetails details) {
        return rx.Completable.create((rx.Completable.OnSubscribe) subscriber -> {
            updateBasketAction(basket, store, deliveryMode, details, subscriber);
        });
    }

    private static void updateBasketAction(Basket basket, Store store, LegacyDeliveryMode deliveryMode, DeliveryDetails details, rx.CompletableSubscriber subscriber) {
        try {
            // The store is changed only when it is not equal to the basket's current store.
            if (!basket.store.equals(store)) {
                BasketManager.getInstance().changeStore(store);
            }

            // When the mode changes, Dispatch goes through updateDeliveryInfo instead of
            // setOrderType. When the mode stays the same, delivery info is refreshed only if both
            // the basket address and details are present and differ.
            if (!basket.getDeliveryMode()
                .equals(deliveryMode)) {
                if (deliveryMode
                    .equals(LegacyDeliveryMode.Dispatch)) {
                    BasketManager.getInstance().updateDeliveryInfo(details);
                } else {
                    BasketManager.getInstance().setOrderType(deliveryMode);
                }
            } else if (basket.deliveryAddress != null && details != null && !basket.deliveryAddress.equals(details)) {
                BasketManager.getInstance()
                    .updateDeliveryInfo(details);
            }
            subscriber.onCompleted();
        } catch (Exception e) {
            timber.log.Timber.e(e);
            subscriber.onError(e);
        }
    }

    public static rx.Completable setDeliveryMode(Basket mBasket, LegacyDeliveryMode deliveryMode) {
        return rx.Completable.create((rx.Completable.OnSubscribe) subscriber -> {
            setDeliveryModeAction(mBasket, deliveryMode, subscriber);
        });
    }

    private static void setDeliveryModeAction(Basket mBasket, LegacyDeliveryMode deliveryMode, rx.CompletableSubscriber subscriber) {
        try {
            //Configure the basket with the new delivery mode
            if (LegacyDeliveryMode.fromValue(mBasket.deliveryMode) != deliveryMode) {
                BasketManager.getInstance().setOrderType(deliveryMode);
            }

            // A schedule for the mode is fetched only if the store has none yet, using the same
            // advance-days-then-schedule steps as filterAvailableStores in AppUtils.
            if (mBasket.store.getStoreSchedule(deliveryMode.val) == null) {
                int advOrderDay = StoreManager.getInstance()
                    .getAdvanceOrderDays(mBasket.store, DataSource.OriginalData);
                StoreSchedule schedule = StoreManager.getInstance()
                    .getStoreSchedule(mBasket.store, deliveryMode.deliveryModeType, advOrderDay, DataSource.OriginalData);

                mBasket.store.addStoreSchedule(deliveryMode.val, schedule);
            }

            subscriber.onCompleted();
        } catch (Exception e) {
            timber.log.Timber.e(e);
            subscriber.onError(e);
        }
    }

}
