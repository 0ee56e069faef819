/*
 * Decides, from the attached view's store, whether the call button is shown and what the call and
 * directions buttons do. updateCallButton and onDirectionsClicked do nothing while no view is
 * attached.
 */
package com.seltatix.apps.stock.views.store.detail

import android.text.TextUtils
import com.seltatix.apps.stock.views.common.BasePresenter

class StoreDetailPresenter : BasePresenter<StoreDetailView>() {
    fun updateCallButton() {
        mView?.apply {
            val store = store
            if (!TextUtils.isEmpty(store?.phone)) {
                showCallButton()
            } else {
                hideCallButton()
            }
        }
    }

    /**
     * A store with a phone number is dialed, and a store without one is ignored with no message.
     * Only a missing store reaches hideRefreshing, which the map fragment uses to show an
     * unable-to-call dialog.
     */
    fun onCallClicked() {
        mView?.apply {
            val store = store
            if (store != null) {
                if (!TextUtils.isEmpty(store.phone)) {
                    dialPhone(store.phone!!)
                }
                return
            }
        }
        mView.hideRefreshing()
    }

    fun onDirectionsClicked() {
        mView?.apply {
            val store = store ?: return
            openDirections(store.latitude, store.longitude, store.name)
        }
    }
}
