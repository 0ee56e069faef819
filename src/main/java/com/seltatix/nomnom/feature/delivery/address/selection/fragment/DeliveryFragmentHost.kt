/*
 * Lists what the address fragment asks of its host activity: to receive a chosen place and to
 * report the current selection.
 */
package com.seltatix.nomnom.feature.delivery.address.selection.fragment

import com.google.android.libraries.places.api.model.Place
import com.seltatix.nomnom.model.DeliveryDetails

interface DeliveryFragmentHost {
    fun onPlaceSelected(place: Place)

    fun getSelectedAddress(): DeliveryDetails?
}
