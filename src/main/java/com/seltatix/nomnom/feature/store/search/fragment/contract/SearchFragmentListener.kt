/*
 * Callbacks a search screen fires for reset, delivery mode, store selection and state, loading and
 * call logging; each has an empty default, so implementers override only what they use.
 */
package com.seltatix.nomnom.feature.store.search.fragment.contract

import com.seltatix.nomnom.model.Persistable
import com.seltatix.nomnom.model.Restaurant

interface SearchFragmentListener {

    fun onSearchReset() {}

    fun onDeliveryModeChanged(deliveryMode: Persistable) {}

    fun onStoreSelected(store: Restaurant, isDeliveryMode: Boolean) {}

    fun onStoreStateChanged(store: Restaurant, open: Boolean, isDeliveryMode: Boolean) {}

    fun onLoadingChanged(loading: Boolean) {}

    fun logCall(store: Restaurant, source: String) {}

    companion object Instance {
        private var defaultListener: SearchFragmentListener = object : SearchFragmentListener {}
        /**
         * Shares one no-op listener for callers without their own.
         */
        val instance: SearchFragmentListener = defaultListener
    }

}
