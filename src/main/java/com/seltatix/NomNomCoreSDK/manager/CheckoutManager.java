/*
 * Holds a config name and a CrossSellService in a singleton created by initialize. priceBasket
 * asks that service for upsells for a basket under the config name.
 */
package com.seltatix.NomNomCoreSDK.manager;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.ProductUpsells;
import com.seltatix.NomNomCoreSDK.services.CrossSellService;

public class CheckoutManager {

    private static CheckoutManager instance;
    public static CheckoutManager getInstance() {
        return instance;
    }

    private final String configName;
    private CrossSellService repository;

    private CheckoutManager(String configName, CrossSellService repository) {
        this.configName = configName;
        this.repository = repository;
    }

    /**
     * Each NomNom call replaces any existing instance. Any other environment leaves the instance
     * unchanged, and getInstance returns null until a NomNom call.
     */
    public static void initialize(String configName, Environment environment) {
        switch (environment){
            case NomNom:
                CrossSellService repository = new CrossSellService();
                instance = new CheckoutManager(configName, repository);
                break;
            default:
                break;
        }
    }

    public enum Environment {
        NomNom
    }

    public ProductUpsells priceBasket(Basket basket) throws Exception {
        return repository.fetchCrossSell(basket, configName);
    }
}
