/*
 * Abstract filter over stores, exposing coordinates, an enabled flag and a per-store match test.
 */
package com.seltatix.NomNomCoreSDK.interfaces;

import com.seltatix.NomNomCoreSDK.Models.Store;

public abstract class StoreCriteria {
    public abstract Double[] getCoordinates();

    public abstract boolean isEnabled();

    public abstract boolean matches(Store store);
}
