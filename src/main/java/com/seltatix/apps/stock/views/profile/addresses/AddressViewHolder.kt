/*
 * Shows one saved delivery address as a list row, with its delete button shown only in edit mode.
 * The adapter calls bind each time a row is shown. bind sets the text, the delete button's
 * visibility and both listeners, so a recycled holder never keeps the previous address or its
 * callbacks.
 */
package com.seltatix.apps.stock.views.profile.addresses

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.order.delivery.DeliveryAddressFormatter
import com.seltatix.nomnom.model.DeliveryDetails

class AddressViewHolder(val containerView: View)
    : RecyclerView.ViewHolder(containerView) {
    /**
     * Passes the callback's Boolean result back to Android; true marks the long press as handled,
     * so no normal click follows it.
     */
    private class AddressLongClickListener(private val longClickListener: () -> Boolean) : View.OnLongClickListener {
        override fun onLongClick(v: View?): Boolean {
            return longClickListener.invoke()
        }

    }

    /**
     * Captures the address at bind time, so a tap reports the row that was last bound to this
     * holder.
     */
    private class AddressDeleteClickListener(private val deleteClickListener: (DeliveryDetails) -> Unit,
                                                                                 private val deliveryAddress: DeliveryDetails) : View.OnClickListener {
         override fun onClick(v: View?) {
             deleteClickListener.invoke(deliveryAddress)
         }

    }
    fun bind(deliveryAddress: DeliveryDetails, isInEditMode: Boolean, longClickListener: () -> Boolean, deleteClickListener: (DeliveryDetails) -> Unit) {
        itemView.setOnLongClickListener(AddressLongClickListener(longClickListener))
        itemView.findViewById<View>(R.id.delete).setOnClickListener(AddressDeleteClickListener(deleteClickListener, deliveryAddress))
        // GONE rather than INVISIBLE, so outside edit mode the button takes no space in the row.
        itemView.findViewById<View>(R.id.delete).visibility = if (isInEditMode) View.VISIBLE else View.GONE
        itemView.findViewById<TextView>(R.id.addrDescription).text = DeliveryAddressFormatter.formatDeliveryAddress(deliveryAddress)
    }

}
