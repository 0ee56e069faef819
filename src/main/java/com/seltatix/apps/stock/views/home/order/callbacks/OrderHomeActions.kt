/*
 * Declares five navigation actions for the order home screen; each takes no arguments.
 */
package com.seltatix.apps.stock.views.home.order.callbacks

interface OrderHomeActions {

    fun openStoreLocator()

    fun openCart()

    fun openMenu()

    fun openRewards()

    fun openProfile()
}
