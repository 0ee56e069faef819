/*
 * Callbacks for clearing, selecting a store and toggling its favorite or recent status; every
 * method has an empty body, so the companion's anonymous object ignores all events.
 */
package com.seltatix.nomnom.feature.store.search.fragment.contract

import com.seltatix.nomnom.model.Restaurant

interface StoreSelectionListener {

    fun onClear() {}

    fun onStoreSelected(store: Restaurant) {}

    fun onStoreFavoriteChanged(store: Restaurant, favorite: Boolean) {}

    fun onStoreRecentChanged(store: Restaurant, added: Boolean) {}

    companion object {
        private var defaultListener: StoreSelectionListener =
            object : StoreSelectionListener {}
        private val listener: StoreSelectionListener =
            defaultListener
    }
}
