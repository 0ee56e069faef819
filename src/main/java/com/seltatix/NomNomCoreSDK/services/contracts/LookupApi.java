/*
 * Declares a check of an input code and a lookup that returns a loyalty redeemable summary from a
 * chosen data source.
 */
package com.seltatix.NomNomCoreSDK.services.contracts;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableSummary;
import com.seltatix.NomNomCoreSDK.enums.DataSource;

public interface LookupApi extends Releasable {
    boolean isValidCode(String inputCode) throws Exception;
    LoyaltyRedeemableSummary findLocation(DataSource dataSource) throws Exception;
}
