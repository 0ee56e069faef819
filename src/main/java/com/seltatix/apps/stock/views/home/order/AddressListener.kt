/*
 * Declares one callback that receives a ServiceType, which may be null.
 */
package com.seltatix.apps.stock.views.home.order

import com.seltatix.nomnom.model2.ServiceType

interface AddressListener {
    fun setAddressListener(creator: ServiceType?)

}
