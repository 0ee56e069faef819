/*
 * Implements the lookup contract only as far as refreshing store data. With live data,
 * findLocation pulls the restaurant list, stores it through StoreRepository and broadcasts
 * MetaDataUpdated. Cached requests return at once and do no work. Both paths return null, access
 * code validation is not implemented, and release does nothing.
 */
package com.seltatix.olosdk.repository;

import com.seltatix.NomNomCoreSDK.Errors.NotImplementedException;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableSummary;
import com.seltatix.NomNomCoreSDK.services.contracts.LookupApi;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.enums.SdkEvent;
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.migrations.RealmManager;
import com.seltatix.olosdk.api.RestaurantApi;

public class MetaDataRepository implements LookupApi {

    /**
     * Fetches the restaurants and stores them; cached data yields nothing.
     *
     * @param dataSource either cached or original
     * @return always null
     */
    @Override
    public LoyaltyRedeemableSummary findLocation(DataSource dataSource) throws Exception {
        if (dataSource == DataSource.CachedData) {
            return null;
        }

        // The stores are saved before the broadcast so that listeners reacting to MetaDataUpdated
        // read the newly stored data.
        StoreRepository.saveNearbyStores(RestaurantApi.getRestaurants());
        BroadcastHelper.send(RealmManager.context, SdkEvent.MetaDataUpdated);
        return null;
    }

    @Override
    public boolean isValidCode(String accessCode) throws Exception {
        throw new NotImplementedException();
    }

    @Override
    public void release() throws Exception {
        //no-op
    }
}
