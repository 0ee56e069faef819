/*
 * Presenter that stores the activity and has it build its views and then register its basket
 * receivers.
 */
package com.seltatix.apps.stock.views.order.checkout.crosssell

import com.seltatix.apps.stock.views.common.BasePresenter

class CheckoutCrossSellPresenter : BasePresenter<Any?>() {
    private var activity: CheckoutCrossSellActivity? = null
    fun bindActivity(activity: CheckoutCrossSellActivity) {
        this.activity = activity
        activity.setupViews()
        activity.registerReceivers()
    }
}
