/*
 * Declares store lookup and storage: searches near a coordinate, a full list, single stores by id,
 * code or past order, saved and favorite stores, schedules and disclaimers. Most reads take a
 * DataSource; saveStore, deleteStore and getDisclaimers do not.
 */
package com.seltatix.NomNomCoreSDK.services.contracts;

import com.seltatix.NomNomCoreSDK.Models.Disclaimer;
import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreSchedule;
import com.seltatix.NomNomCoreSDK.enums.DataSource;

import java.util.List;

public interface StoreApi extends Releasable {
    List<Store> findStoresInRadius(double latitude,double longitude,double radiusInMiles,DataSource dataSource) throws Exception;
    /**
     * Unlike findStoresInRadius, this also takes a minimum store count alongside the radius in
     * miles.
     */
    List<Store> findNearbyStores(double latitude,double longitude,double radiusInMiles,int minimumStores,DataSource dataSource) throws Exception;

    List<Store> getAllStores(DataSource dataSource) throws Exception;

    Store getStoreById(long storeId,DataSource dataSource) throws Exception;
    Store getStoreByCode(String storeCode,DataSource dataSource) throws Exception;

    /**
     * This method and getStoreForFavorite find the store behind a recent or a favorite order.
     */
    Store getStoreForRecent(RecentOrder recentOrder, DataSource dataSource) throws Exception;
    Store getStoreForFavorite(FavoriteOrder recentOrder, DataSource dataSource) throws Exception;

    void saveStore(Store store) throws Exception;
    void deleteStore(Store store) throws Exception;

    List<Store> getFavoriteStores(DataSource dataSource) throws Exception;
    /**
     * Takes one schedule type by name and returns one schedule, while getSchedules takes no type
     * and returns an array over the same day count.
     */
    StoreSchedule getSchedule(Store store,String scheduleType,int daysToGet,DataSource dataSource) throws Exception;
    StoreSchedule[] getSchedules(Store store,int daysToGet,DataSource dataSource) throws Exception;
    List<Disclaimer> getDisclaimers(Store store) throws Exception;

}
