/*
 * Lets the dashboard's refresh spinner be shown and hidden. BostonOrderDashboardFragment does this
 * by toggling its SwipeRefreshLayout.
 */
package com.seltatix.apps.stock.views.home.order.callbacks

interface OrderDashboardView {

    fun showRefreshing()

    fun hideRefreshing()
}
