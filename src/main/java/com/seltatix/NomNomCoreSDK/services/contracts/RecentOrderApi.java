/*
 * Declares reads of recent and favorite orders and actions on them. A favorite is created from a
 * recent order with an alias, found by basket and basket product ids, or deleted. A recent order
 * can be cancelled, tracked for delivery, turned back into a Basket, or given a store.
 */
package com.seltatix.NomNomCoreSDK.services.contracts;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.DeliveryStatus;
import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.enums.DataSource;

import java.util.List;

public interface RecentOrderApi extends Releasable {
    public List<RecentOrder> getRecentOrders(DataSource dataSource, boolean waitForFavOrders) throws Exception;
    public List<FavoriteOrder> getFavoriteOrders(DataSource dataSource) throws Exception;
    public DeliveryStatus getDeliveryStatus(RecentOrder order) throws Exception;
    public FavoriteOrder createFavorite(RecentOrder order,String alias) throws Exception;
    public void deleteFavorite(FavoriteOrder order) throws Exception;
    public FavoriteOrder findFavorite(String basketID,String basketProductID) throws Exception;
    public RecentOrder cancelRecentOrder(RecentOrder order) throws Exception;
    public Basket toBasket(RecentOrder recentOrder) throws Exception;
    /**
     * The only method here that declares no checked exception, so an implementation cannot throw
     * one from it.
     */
    public void assignStore(RecentOrder recentOrder, Store store);

}
