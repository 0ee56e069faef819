/*
 * Looks up loyalty account data and checks email values through a LookupApi singleton, falling
 * back to LoyaltyManager for the account.
 */
package com.seltatix.NomNomCoreSDK.manager;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableSummary;
import com.seltatix.NomNomCoreSDK.services.contracts.LookupApi;
import com.seltatix.NomNomCoreSDK.enums.DataSource;

public class UserManager {

    private static UserManager instance;

    public static UserManager getInstance() {
        return instance;
    }

    /**
     * A second call logs an error and keeps the first instance.
     */
    public static void initialize(LookupApi repository) {
        if (instance != null) {
            timber.log.Timber.e("Instance is already initialized");
        } else {
            instance = new UserManager(repository);
        }
    }

    private LookupApi repository;

    private UserManager(LookupApi repository) {
        this.repository = repository;
    }

    public LoyaltyRedeemableSummary fetchAccount(DataSource dataSource) throws Exception {
        LoyaltyRedeemableSummary response = repository.findLocation(dataSource);
        // A null repository result falls back to LoyaltyManager with the same data source, so the
        // result can still be null if both return nothing.
        return response != null ? response : LoyaltyManager.getInstance().getAccount(dataSource);
    }

    public boolean checkEmail(String email) throws Exception {
        boolean response = repository.isValidCode(email);
        return response;
    }
}
