/*
 * Pairs a list of stores with a map LatLngBounds value, both held in public fields that the
 * constructor fills.
 */
package com.seltatix.NomNomCoreSDK.manager;

import com.google.android.gms.maps.model.LatLngBounds;
import com.seltatix.NomNomCoreSDK.Models.Store;

import java.util.List;

public class StoreSearchResult {
    public List<Store> stores;
    public LatLngBounds bounds;

    public StoreSearchResult(List<Store> stores, LatLngBounds bounds) {
        this.stores = stores;
        this.bounds = bounds;
    }
}
