/*
 * Declares onDashboardAttached, which the dashboard fragment calls on its order component during
 * onCreate.
 */
package com.seltatix.apps.stock.views.home.order.callbacks

interface DashboardFragmentListener {

    fun onDashboardAttached(orderDashboardFragment: BostonOrderDashboardFragment)
}
