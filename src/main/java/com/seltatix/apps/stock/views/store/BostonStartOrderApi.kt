/*
 * Callback that lets a store row start an order for a service type.
 */
package com.seltatix.apps.stock.views.store

import com.seltatix.NomNomCoreSDK.Models.Store
import com.seltatix.nomnom.model2.ServiceType

interface BostonStartOrderApi {
    fun onStartOrder(restaurant: Store?, type: ServiceType)
}
