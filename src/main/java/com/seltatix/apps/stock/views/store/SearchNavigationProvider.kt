/*
 * Implemented by store search hosts to supply their StoreSearchNavigator.
 */
package com.seltatix.apps.stock.views.store

interface SearchNavigationProvider {
    fun getNavigation(): StoreSearchNavigator
}
