/*
 * Pairs a basket with the names of the items left out of a transfer.
 */
package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

@Parcel
public class BasketTransfer {
    public Basket basket = new Basket();
    public String[] itemsNotTransferred;
}
