package com.seltatix.nomnom.feature.store.search.fragment;

// The ids of this module's data-binding variables (a data-binding build generates this class)
public class BR {
    public static final int _all = 0;

    /**
     * This module's layouts bind their presenter variable by this id.
     */
    public static final int presenter = 1;
}
