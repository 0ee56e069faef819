/*
 * Passes recent-order and favorite-order operations to the RecentOrderApi given to initialize,
 * held in a singleton. createBasketFromOrder also installs the resulting basket in BasketManager
 * and broadcasts BasketCreated.
 */
package com.seltatix.NomNomCoreSDK.manager;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.DeliveryStatus;
import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.services.contracts.RecentOrderApi;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.enums.SdkEvent;
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.migrations.RealmManager;

import java.util.List;

public class OrderManager {

    private static OrderManager instance;

    public static OrderManager getInstance() {
        return instance;
    }

    /**
     * A second call logs an error and keeps the first instance.
     */
    public static void initialize(RecentOrderApi repository) {
        if (instance != null) {
            timber.log.Timber.e("Instance is already initialized");
        } else {
            instance = new OrderManager(repository);
        }
    }

    private RecentOrderApi repository;

    private OrderManager(RecentOrderApi repository) {
        this.repository = repository;
    }

    public List<RecentOrder> getRecentOrders(DataSource source) throws Exception {
        // Asks the repository to keep its own ordering by passing preserveOrder as true.
        return getRecentOrdersFiltered(source, true);
    }

    public List<RecentOrder> getRecentOrdersFiltered(DataSource source, boolean preserveOrder) throws Exception {
        List<RecentOrder> response = repository.getRecentOrders(source, preserveOrder);
        return response;
    }

    public FavoriteOrder getFavoriteOrder(String orderName, String storeName) throws Exception {
        // Looks up a favorite by both its order name and store name.
        FavoriteOrder response = repository.findFavorite(orderName, storeName);
        return response;
    }

    public void deleteFavoriteOrder(FavoriteOrder order) throws Exception {
        repository.deleteFavorite(order);
    }

    public List<FavoriteOrder> getFavoriteOrders(DataSource dataSource) throws Exception {
        List<FavoriteOrder> response = repository.getFavoriteOrders(dataSource);
        return response;
    }

    public DeliveryStatus getOrderStatus(RecentOrder order) throws Exception {
        DeliveryStatus status = repository.getDeliveryStatus(order);
        return status;
    }

    public Basket createBasketFromOrder(RecentOrder order) throws Exception {
        // BasketManager must already be initialized. setBasket replaces any current basket without
        // carrying over its delivery-mode flag.
        Basket basket = repository.toBasket(order);
        BasketManager.getInstance().setBasket(basket);
        BroadcastHelper.send(RealmManager.context, SdkEvent.BasketCreated);
        return basket;
    }

    public RecentOrder cancelOrder(RecentOrder order) throws Exception {
        return repository.cancelRecentOrder(order);
    }

    public void reorderTo(RecentOrder order, Store store) {
        // Only hands the order and store to the repository; nothing is returned and no basket is
        // changed.
        repository.assignStore(order, store);
    }

    public FavoriteOrder favoriteOrderWithName(RecentOrder order, String name) throws Exception {
        // Returns the favorite the repository creates from the order under the given name.
        FavoriteOrder response = repository.createFavorite(order, name);
        return response;
    }

    public void clearOrders() throws Exception {
        // Releases the repository; the basket held by BasketManager is not touched.
        repository.release();
    }
}
