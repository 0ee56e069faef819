/*
 * Keeps the user's order history for the Olo platform. Recent, active and favorite orders are
 * fetched with the token registered under the platform name, and each order is linked to a Store
 * through StoreManager. The results are written to the default Realm, and an OrdersUpdated
 * broadcast tells listeners to reload. CachedData requests skip the network and rebuild orders
 * from Realm, matching them back to cached RealmStore2 records. toBasket, createFavorite and
 * findFavorite build on the cached store and on the current basket held by BasketManager. Every
 * Realm write opens its own default instance, runs in one transaction and closes it before any
 * broadcast.
 */
package com.seltatix.olosdk.repository;

import com.seltatix.NomNomCoreSDK.Errors.NomNomException;
import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.DeliveryStatus;
import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmFavoriteOrder;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmKeyValue;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmOrderProduct;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmRecentOrder;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmStore2;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.enums.SdkEvent;
import com.seltatix.NomNomCoreSDK.services.contracts.RecentOrderApi;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;
import com.seltatix.NomNomCoreSDK.manager.MenuManager;
import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry;
import com.seltatix.NomNomCoreSDK.manager.StoreManager;
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.migrations.RealmManager;
import com.seltatix.olosdk.OloUtils;
import com.seltatix.olosdk.api.FavApi;
import com.seltatix.olosdk.api.OloBillingAccountApi;
import com.seltatix.olosdk.api.OrderApi;
import com.seltatix.olosdk.api.BasketApi;
import com.seltatix.olosdk.model.FavoriteOrderJson;
import com.seltatix.olosdk.model.OloOrderSummary;
import com.seltatix.olosdk.model.RecentOrderData;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import logging.util.ErrorLogger;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class OrderRepository implements RecentOrderApi {


    /**
     * Return all user's recent orders, including the active ones.
     *
     * @param dataSource cached or original
     * @return List of user's recently placed orders.
     */
    public List<RecentOrder> fetchRecentOrders(DataSource dataSource) throws Exception {
        // Delegates with includeActiveOrders set to true, so the live path also merges in the
        // orders the account reports as active.
        return getRecentOrders(dataSource, true);
    }

    /**
     * Return all user's recent orders.
     *
     * @param dataSource search through cached or original data
     * @return List of user's recently placed orders.
     */
    @Override
    public List<RecentOrder> getRecentOrders(DataSource dataSource, boolean includeActiveOrders) throws Exception {
        if (dataSource == DataSource.CachedData) {
            return loadRecentOrders();
        }

        ArrayList<RecentOrder> orders = new ArrayList<>();
        // platformName holds the token that getToken returns for the platform, and it is passed as
        // the account credential to both billing-account calls below.
        String platformName = RepositoryRegistry.getInstance().getToken(getPlatformName());
        RecentOrderData[] recentOrderDatas = OloBillingAccountApi.getRecentOrders(platformName);
        for (RecentOrderData recentOrderData : recentOrderDatas) {
            RecentOrder recentOrder = recentOrderData.toRecentOrder();
            // Each order is resolved on its own, so a failing store lookup is logged and drops
            // only that order. Orders whose store comes back null are also left out.
            try {
                Store store = StoreManager.getInstance().getStoreForRecentOrder(recentOrder, dataSource);
                if (store != null) {
                    recentOrder.store = store;
                    orders.add(recentOrder);
                }
            } catch (Exception e) {
                ErrorLogger.error(e);
            }
        }

        //get all active orders
        if (includeActiveOrders) {
            OloOrderSummary[] activeOrders = OloBillingAccountApi.getActiveOrders(platformName);
            for (OloOrderSummary orderSummary : activeOrders) {
                // An active order that is already in the recent list, matched by orderRef against
                // the summary id, is not fetched again, which keeps the merged list free of
                // duplicates.
                RecentOrder recentOrder = findMatchingOrder(orders, orderSummary);
                if (recentOrder == null) {
                    try {
                        // An unmatched active order needs a separate status call to get its full
                        // details. It is inserted at index 0, but the sort below decides where it
                        // finally sits.
                        recentOrder = OrderApi.getOrderStatus(orderSummary.id).toRecentOrder();
                        Store store = StoreManager.getInstance().getStoreForRecentOrder(recentOrder, dataSource);
                        if (store != null) {
                            recentOrder.store = store;
                            orders.add(0, recentOrder);
                        }
                    } catch (Exception e) {
                        ErrorLogger.error(e);
                    }
                }
            }
        }

        // Sorting happens before saving so the cache and the returned list share the same
        // newest-first order.
        sortByTimePlaced(orders);

        //saving orders
        saveRecentOrders(orders);

        BroadcastHelper.send(RealmManager.context, SdkEvent.OrdersUpdated);

        return orders;
    }

    private void sortByTimePlaced(ArrayList<RecentOrder> orders) {

        Collections.sort(orders, new Comparator() {
            @Override
            public int compare(Object first, Object second) {
                RecentOrder firstOrder = (RecentOrder) first;
                RecentOrder secondOrder = (RecentOrder) second;
                return compareOrders(firstOrder, secondOrder);
            }

            public int compareOrders(RecentOrder order1, RecentOrder order2) {
                Date date1 = OloUtils.parseDate(order1.timePlaced);
                Date date2 = OloUtils.parseDate(order2.timePlaced);
                // Comparing date2 to date1 reverses the natural order so the newest order comes
                // first. For example, orders placed at 10:00 and 12:00 end up as 12:00 then 10:00.
                return date2.compareTo(date1);
            }
        });
    }

    private RecentOrder findMatchingOrder(ArrayList<RecentOrder> orders, OloOrderSummary orderSummary) {
        for (RecentOrder order : orders) {
            // Returns the first order whose orderRef equals the summary id, or null when none
            // match. orderRef is dereferenced here, so it must be set on every collected order.
            if (order.orderRef.equals(orderSummary.id)){
                return order;
            }
        }
        return null;
    }

    /**
     * Return all user's favorite orders.
     *
     * @param dataSource search through cached or original data
     * @return List of user's favorite orders
     */
    @Override
    public List<FavoriteOrder> getFavoriteOrders(DataSource dataSource) throws Exception {
        if (dataSource == DataSource.CachedData) {
            return loadFavoriteOrders();
        }

        // The favorites are fetched once with the platform token, and each JSON entry is converted
        // and given its store from live data. If the store lookup fails, the error is logged and
        // the favorite is still kept, with the store value toFavoriteOrder gave it.
        Observable<FavoriteOrder> favoriteOrderObservable = Observable.from(FavApi.getFavs(RepositoryRegistry.getInstance().getToken(getPlatformName()))).map(new Func1<FavoriteOrderJson, FavoriteOrder>() {
            @Override
            public FavoriteOrder call(FavoriteOrderJson favorite) {
                FavoriteOrder order = favorite.toFavoriteOrder();
                try {
                    order.store = StoreManager.getInstance().getStoreForFavoriteOrder(order, dataSource);
                } catch (Exception e) {
                    ErrorLogger.error(e);
                }
                return order;
            }
        });

        List<FavoriteOrder> list = favoriteOrderObservable.toList().toBlocking().firstOrDefault(new ArrayList<FavoriteOrder>());
        // deleteAllFirst is true because the fetched list is the complete set, so favorites
        // removed elsewhere also vanish from the cache.
        saveFavoriteOrders(list, true);
        BroadcastHelper.send(RealmManager.context, SdkEvent.OrdersUpdated);
        return list;

    }

    /**
     * Creates a favorite order with the given name, caches it and assigns it
     * to the current basket if there is one.
     *
     * @param name the name or nickname of the favorite order
     * @return the created favorite order
     */
    @Override
    public FavoriteOrder findFavorite(String orderId, String name) throws Exception {
        // createFav returns an array and only its first element is used. An empty array throws
        // ArrayIndexOutOfBoundsException before anything is cached.
        FavoriteOrderJson favoriteOrderJson = FavApi.createFav(orderId, name, RepositoryRegistry.getInstance().getToken(getPlatformName()))[0];
        FavoriteOrder order = favoriteOrderJson.toFavoriteOrder();
        // The store is looked up in cached data only, so no network call is made for it.
        order.store = StoreManager.getInstance().getStoreForFavoriteOrder(order, DataSource.CachedData);
        ArrayList<FavoriteOrder> list = new ArrayList<>();
        list.add(order);
        // The list is saved without clearing first, so the new favorite is added beside the ones
        // already cached.
        saveFavoriteOrders(list, false);
        Basket basket = BasketManager.getInstance().getBasket();
        if (basket != null) {
            // Linking the new favorite to the current basket lets the basket carry it. With no
            // basket, this step is skipped.
            basket.favoriteOrder = order;
        }
        BroadcastHelper.send(RealmManager.context, SdkEvent.OrdersUpdated);
        return order;
    }

    /**
     * Assigns the store to the order if it has none and caches the order.
     */
    @Override
    public void assignStore(RecentOrder order, Store store) {
        // An existing store is kept, and the given one only fills the gap. insertOrUpdate then
        // writes the order, updating any cached record with the same key.
        if (order.store == null) {
            order.store = store;
        }
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.insertOrUpdate(new RealmRecentOrder(order));
        realm.commitTransaction();
        realm.close();

        BroadcastHelper.send(RealmManager.context, SdkEvent.OrdersUpdated);
    }

    /**
     * Delete user's favorite order.
     *
     * @param favorite user's favorite order.
     */
    @Override
    public void deleteFavorite(FavoriteOrder favorite) throws Exception {

        // The remote delete runs first. If it throws, the cached favorite and the basket are left
        // as they were.
        FavApi.deleteFav(favorite.favoriteOrderId, RepositoryRegistry.getInstance().getToken(getPlatformName()));

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The cached key is queried as a Long, so favoriteOrderId must be numeric text.
        realm.where(RealmFavoriteOrder.class).equalTo("favoriteOrderId", Long.valueOf(favorite.favoriteOrderId)).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();

        Basket basket = BasketManager.getInstance().getBasket();

        if (basket != null) {
            FavoriteOrder favoriteOrder = basket.favoriteOrder;
            if (favoriteOrder != null) {
                // The basket's favorite is cleared only when it equals the deleted one, so a
                // basket linked to another favorite keeps it.
                if (favoriteOrder.equals(favorite)) {
                    basket.favoriteOrder = null;
                }
            }
        }
        BroadcastHelper.send(RealmManager.context, SdkEvent.OrdersUpdated);
    }

    /**
     * Deletes all cached favorite orders, recent orders and order products.
     */
    @Override
    public void release() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        // All three tables are cleared in a single transaction and committed together.
        realm.beginTransaction();
        realm.where(RealmFavoriteOrder.class).findAll().deleteAllFromRealm();
        realm.where(RealmRecentOrder.class).findAll().deleteAllFromRealm();
        realm.where(RealmOrderProduct.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Save favorite orders.
     *
     * @param list
     */
    private void saveFavoriteOrders(List<FavoriteOrder> list, boolean deleteAllFirst) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Clearing in the same transaction as the insert means the commit publishes the delete and
        // the new rows together.
        if (deleteAllFirst) {
            realm.where(RealmFavoriteOrder.class).findAll().deleteAllFromRealm();
        }

        Observable<RealmFavoriteOrder> observable = Observable.from(list)
                .map(new Func1<FavoriteOrder, RealmFavoriteOrder>() {
                    @Override
                    public RealmFavoriteOrder call(FavoriteOrder favoriteOrder) {
                        return new RealmFavoriteOrder(favoriteOrder);
                    }
                });

        // The Rx chain only maps each FavoriteOrder to a RealmFavoriteOrder, synchronously.
        // copyToRealm then inserts the whole list.
        List<RealmFavoriteOrder> realmFavoriteOrderList = observable.toList().toBlocking().firstOrDefault(new ArrayList<RealmFavoriteOrder>());

        realm.copyToRealm(realmFavoriteOrderList);

        realm.commitTransaction();
        realm.close();
    }

    /**
     * Save recent orders, replacing the cached ones, and link store labels.
     *
     * @param list
     */
    private void saveRecentOrders(List<RecentOrder> list) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // All cached recent orders are deleted first, so after the commit the cache holds exactly
        // the given list.
        realm.where(RealmRecentOrder.class).findAll().deleteAllFromRealm();

        Observable<RealmRecentOrder> observable = Observable.from(list).map(new Func1<RecentOrder, RealmRecentOrder>() {
            @Override
            public RealmRecentOrder call(RecentOrder recentOrder) {
                return new RealmRecentOrder(recentOrder);
            }
        });

        List<RealmRecentOrder> realmRecentOrderList = observable.toList().toBlocking().firstOrDefault(new ArrayList<RealmRecentOrder>());
        realm.copyToRealm(realmRecentOrderList);

        // Labels are written in the same open transaction. The order's store must already be
        // cached as a RealmStore2, found by store number, or its labels are skipped.
        Observable.from(list).forEach(new Action1<RecentOrder>() {
            @Override
            public void call(RecentOrder recentOrder) {
                saveLabels(recentOrder);
            }

            public void saveLabels(RecentOrder recentOrder) {
                if (recentOrder.store != null) {
                    HashMap<String, String> map = recentOrder.store.getLabels();
                    if (map != null) {
                        RealmStore2 realmStore2 = realm.where(RealmStore2.class).equalTo("storeNumber", recentOrder.store.getStoreNumber()).findFirst();

                        if (realmStore2 != null) {
                            RealmList<RealmKeyValue> realmKeyValues = new RealmList<>();
                            // For each label key, a stored RealmKeyValue with that key is reused
                            // and its value is left unchanged, and only new keys are copied in.
                            // For example, if key "a" is cached with value "x", a store label a=y
                            // links to the existing a=x record.
                            for (String key : map.keySet()) {
                                String value = map.get(key);
                                //important to check if we already have the label stored
                                RealmKeyValue existingLabel = realm.where(RealmKeyValue.class).equalTo("key", key).findFirst();

                                if (existingLabel != null) {
                                    realmKeyValues.add(existingLabel);
                                } else {
                                    RealmKeyValue label = realm.copyToRealm(new RealmKeyValue(key, value));
                                    realmKeyValues.add(label);
                                }
                            }

                            // The store's label list is replaced by the collected records rather
                            // than merged with the old ones.
                            realmStore2.setLabels(realmKeyValues);
                        }
                    }
                }
            }
        });
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Load cached favorite orders.
     */
    private List<FavoriteOrder> loadFavoriteOrders() {
        Realm realm = Realm.getDefaultInstance();

        // The mapping reads live Realm objects, so the instance is closed only after toBlocking
        // has collected the whole list.
        Observable<FavoriteOrder> observable = Observable.from(realm.where(RealmFavoriteOrder.class).findAll())
                .map(new Func1<RealmFavoriteOrder, FavoriteOrder>() {
                    @Override
                    public FavoriteOrder call(RealmFavoriteOrder realmFavoriteOrder) {
                        FavoriteOrder favoriteOrder = realmFavoriteOrder.toFavoriteOrder();

                        // A store is attached only when a RealmStore2 with the matching storeId is
                        // cached. Otherwise the favorite keeps the store set by toFavoriteOrder.
                        RealmStore2 realmStore2 = realm.where(RealmStore2.class).equalTo("storeId", realmFavoriteOrder.getStoreId()).findFirst();
                        if (realmStore2 != null) {
                            favoriteOrder.store = realmStore2.toStore();
                        }
                        return favoriteOrder;
                    }
                });

        List<FavoriteOrder> list = observable.toList().toBlocking().firstOrDefault(new ArrayList<FavoriteOrder>());
        realm.close();
        return list;
    }

    /**
     * Load cached recent orders.
     */
    private List<RecentOrder> loadRecentOrders() {
        Realm realm = Realm.getDefaultInstance();

        Observable<RecentOrder> observable = Observable.from(realm.where(RealmRecentOrder.class).findAll())
                .map(new Func1<RealmRecentOrder, RecentOrder>() {
                    @Override
                    public RecentOrder call(RealmRecentOrder realmRecentOrder) {

                        RecentOrder order = realmRecentOrder.toRecentOrder();
                        RealmStore2 realmStore2 = realm.where(RealmStore2.class).equalTo("storeId", realmRecentOrder.getCustomerId()).findFirst();
                        if (realmStore2 != null) {
                            order.store = realmStore2.toStore();
                        }

                        return order;
                    }
                });

        // As in loadFavoriteOrders, the Realm stays open until the blocking collection finishes,
        // because every mapping step reads managed objects.
        List<RecentOrder> list = observable.toList().toBlocking().firstOrDefault(new ArrayList<RecentOrder>());
        realm.close();
        return list;
    }

    /**
     * Fetches the delivery status for a given recent order.
     *
     * @return the delivery status of the order
     * @throws Exception
     */
    @Override
    public DeliveryStatus getDeliveryStatus(RecentOrder recentOrder) throws Exception {
        // Uses orderId with the platform token, and nothing is cached or broadcast.
        return OrderApi.getDeliveryStatus(recentOrder.orderId, RepositoryRegistry.getInstance().getToken(getPlatformName())).toDeliveryStatus();
    }

    /**
     * Cancels the given order, caches the result with the order's store and
     * broadcasts the cancellation.
     *
     * @return the order returned by the cancellation
     * @throws Exception
     */
    @Override
    public RecentOrder cancelRecentOrder(RecentOrder recentOrder) throws Exception {
        // The cancelled order returned by the API is cached through assignStore, with the caller's
        // store as a fallback. That call also sends OrdersUpdated before OrderCancelled goes out.
        RecentOrder canceled = OrderApi.cancelOrder(recentOrder.orderId).toRecentOrder();
        assignStore(canceled, recentOrder.store);
        BroadcastHelper.send(RealmManager.context, SdkEvent.OrderCancelled);
        return canceled;
    }

    /**
     * Builds a Basket for the given recent order at its cached store.
     *
     * @param order
     * @throws Exception
     */
    @Override
    public Basket toBasket(RecentOrder order) throws Exception {
        // Only the cached store is used, and if it is absent the method fails before any network
        // call.
        Store store = StoreManager.getInstance().getStoreForRecentOrder(order, DataSource.CachedData);
        if (store == null) {
            throw new NomNomException("Store not found.");
        }

        // Disclaimers are fetched live and applied to the store, and the menu categories are
        // requested, all before the order is opened for editing.
        store.applyDisclaimers(StoreManager.getInstance().getDisclaimers(store, DataSource.OriginalData));
        MenuManager.getInstance().getCategories(store);
        RecentOrderData order2 = new RecentOrderData();
        order2.id = order.orderId;
        // The basket is built from the order returned by editOrder and bound to the cached store.
        return OrderApi.editOrder(order.orderId).toBasket(store, null);
    }

    /**
     * Creates a basket from the recent order and saves it as a favorite with the given name.
     *
     * @param recentOrder
     * @param newFavoriteOrderName
     * @return the created favorite order
     * @throws Exception
     */
    @Override
    public FavoriteOrder createFavorite(RecentOrder recentOrder, String newFavoriteOrderName) throws Exception {

        // Fails fast when the order's store is not cached, before any basket is created.
        Store store = StoreManager.getInstance().getStoreForRecentOrder(recentOrder, DataSource.CachedData);
        if (store == null) {
            throw new NomNomException("Store not found.");
        }

        // Only the id is filled in before createBasketFromOrder. The id of the new basket becomes
        // the orderId passed to findFavorite, which names it, caches it and links it to the
        // current basket.
        RecentOrderData order2 = new RecentOrderData();
        order2.id = recentOrder.orderId;
        String basketId = BasketApi.createBasketFromOrder(order2, RepositoryRegistry.getInstance().getToken(getPlatformName())).getId();
        return findFavorite(basketId, newFavoriteOrderName);
    }

    /**
     * This is the key passed to RepositoryRegistry.getToken by every authenticated call in this
     * repository.
     */
    public String getPlatformName() {
        return "olo";
    }


}
