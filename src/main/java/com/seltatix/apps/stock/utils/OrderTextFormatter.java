package com.seltatix.apps.stock.utils;

import com.seltatix.NomNomCoreSDK.Models.Store;

/** The store lines of the order rows: its name, or its street address. */
public class OrderTextFormatter {

    public static String formatStore(Store store) {
        // A null store gives an empty string. Otherwise the name is returned as the store holds
        // it.
        return store == null ? "" : store.getName();
    }

    public static String formatAddress(Store store) {
        // A missing store and a missing address both give an empty string.
        return store == null || store.getAddress() == null ? "" : store.getAddress().getDescription();
    }
}
