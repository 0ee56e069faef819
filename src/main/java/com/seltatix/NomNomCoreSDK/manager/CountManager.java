/*
 * Keeps one process-wide CountManager that passes item-count queries straight to the CountsApi
 * given at start. getInstance returns null until initialize has run, and a second initialize only
 * logs an error and keeps the first service.
 */
package com.seltatix.NomNomCoreSDK.manager;

import com.seltatix.NomNomCoreSDK.services.contracts.CountsApi;
import com.seltatix.nomnom.model.Profile;

import logging.util.ErrorLogger;

import java.util.Map;

public class CountManager {
    private CountsApi service;
    private static CountManager instance = null;

    public static CountManager getInstance() {
        return instance;
    }
    
    public static void initialize(CountsApi service) throws Exception {
        if (instance != null) {
        	ErrorLogger.logError("Instance is already initialized");
        } else {
        	instance = new CountManager(service);	
        }
                
    }
    
    private CountManager(CountsApi service) {
        this.service = service;
    }

    public Map<String, Integer> getItemCounts(Profile profile) throws Exception {
        return service.getTotals(profile);
    }
    /**
     * The local identifier and the start and end days reach getTotalsForRange unchanged, with no
     * range checks here.
     */
    public Map<String, Integer> getItemCountsForRange(String localIdentifier, int startDay, int endDay, Profile profile) throws Exception {
        return service.getTotalsForRange(localIdentifier, startDay, endDay, profile);
    }
}
