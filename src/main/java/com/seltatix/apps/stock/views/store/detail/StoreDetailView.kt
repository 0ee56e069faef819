/*
 * Operations the store detail presenter calls on its screen, plus the store being shown, which may
 * be null.
 */
package com.seltatix.apps.stock.views.store.detail

import com.seltatix.NomNomCoreSDK.Models.Store

interface StoreDetailView {
    fun openDirections(latitude: Double, longitude: Double, storeName: String)
    fun dialPhone(phone: String)
    fun hideRefreshing()
    fun showCallButton()
    fun hideCallButton()
    val store: Store?
}
