/*
 * Declares lookups of named integer totals, either overall for a profile or for one year and
 * month.
 */
package com.seltatix.NomNomCoreSDK.services.contracts;

import com.seltatix.nomnom.model.Profile;

import java.util.Map;

public interface CountsApi extends Releasable {
    Map<String,Integer> getTotals(Profile profileId) throws Exception;
    Map<String,Integer> getTotalsForRange(String userId,int rangeYear,int rangeMonth,Profile profile) throws Exception;
}
