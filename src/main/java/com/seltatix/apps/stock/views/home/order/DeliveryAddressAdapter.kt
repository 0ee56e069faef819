/*
 * Customises rows of the shared delivery address list. After the base binding, the first line is
 * replaced by the app's formatted address and the second line is hidden, so each row shows one
 * line.
 */
package com.seltatix.apps.stock.views.home.order

import android.view.View
import com.seltatix.apps.stock.views.order.delivery.DeliveryAddressFormatter.formatDeliveryAddress
import com.seltatix.nomnom.model.DeliveryDetails
import com.seltatix.nomnom.feature.delivery.address.selection.fragment.DeliveryAddressAdapter as AddressAdapter
import com.seltatix.nomnom.feature.delivery.address.selection.fragment.DeliveryAddressAdapter.AddressViewHolder

class DeliveryAddressAdapter : AddressAdapter() {
    override fun bindAddress(
        addressViewHolder: AddressViewHolder,
        address: DeliveryDetails,
        selected: Boolean
    ) {
        // The base binds first, so the text and visibility set below override its values.
        super.bindAddress(addressViewHolder, address, selected)

        //top line
        val firstLineView = addressViewHolder.firstLineView
        // Safe calls skip rows whose holder has no first or second line view.
        firstLineView?.setText(formatDeliveryAddress(address))

        val secondLineView:View? = addressViewHolder.secondLineView
        secondLineView?.visibility = View.GONE
    }
}
