/*
 * Holds one shared integer constant for the store search screens.
 */
package com.seltatix.nomnom.feature.store.search.fragment;

public class StoreSearchConstants {
    public static final int ITEM_VIEW_TYPE = 3;
}
