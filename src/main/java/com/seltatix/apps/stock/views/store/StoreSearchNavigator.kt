/*
 * Handles choices made on the store-search screen for one activity. Clearing opens the login
 * screen, and picking or favoriting a store passes it to the subclass's selectStore with pickup
 * service. A recent-store change opens the store detail screen and waits for its result.
 */
package com.seltatix.apps.stock.views.store

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.seltatix.apps.stock.views.auth.AuthSource
import com.seltatix.apps.stock.views.auth.BostonLogInActivity
import com.seltatix.apps.stock.views.store.detail.StoreDetailWrapperActivity
import com.seltatix.nomnom.feature.store.search.fragment.contract.StoreSelectionListener
import com.seltatix.nomnom.model.Persistable
import com.seltatix.nomnom.model.Restaurant
import com.seltatix.nomnom.model2.ServiceType
import timber.log.Timber
import org.parceler.Parcels

abstract class StoreSearchNavigator(private val activity: Activity) : StoreSelectionListener {
    /**
     * Used both as the Bundle key that holds the wrapped store and as the Intent extra key that
     * holds that Bundle.
     */
    private val bundleKey = "store"

    override fun onClear() {
        activity.startActivity(BostonLogInActivity.createIntent(activity, AuthSource.DASHBOARD))
    }

    override fun onStoreSelected(store: Restaurant) {
        selectStore(store, ServiceType.PICKUP)
    }

    /**
     * isFavorite is only logged; the store is selected for pickup either way.
     */
    override fun onStoreFavoriteChanged(
        store: Restaurant,
        isFavorite: Boolean
    ) {
        Timber.d("onMarkerSelected($store, $isFavorite)")
        selectStore(store, ServiceType.PICKUP)
    }

    abstract fun selectStore(
        store: Restaurant,
        deliveryMode: Persistable
    )

    /**
     * isRecent is ignored. The detail screen's result comes back to the activity under
     * StoreDetailWrapperActivity.requestCode.
     */
    override fun onStoreRecentChanged(store: Restaurant, isRecent: Boolean) {
        val intent = Intent(activity.applicationContext, StoreDetailWrapperActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable(bundleKey, Parcels.wrap(store))
        intent.putExtra(bundleKey, bundle)
        activity.startActivityForResult(intent, StoreDetailWrapperActivity.requestCode)
    }
}
