/*
 * Opens the store map screen by replacing R.id.container with a new StoreMapFragment2. The change
 * is added to the back stack, so pressing back returns to the previous screen.
 */
package com.seltatix.apps.stock.views.store.detail

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.seltatix.NomNomCoreSDK.Models.Store
import com.seltatix.apps.stock.R
import org.parceler.Parcels

fun showStoreMap(
    fragmentManager: FragmentManager,
    store: Store, isSelectingStore: Boolean
) {
    val fragment = StoreMapFragment2()

    // Passing the store object using a bundle
    val bundle = Bundle()
    // key_store must match the key StoreMapFragment2 reads its store from.
    bundle.putParcelable("key_store", Parcels.wrap(store))
    bundle.putBoolean("IsSelectingStoreKey", isSelectingStore)
    fragment.arguments = bundle
    fragmentManager.beginTransaction()
        .replace(R.id.container, fragment)
        .addToBackStack("tag_back_stack_store_map_fragment")
        .commit()
}
