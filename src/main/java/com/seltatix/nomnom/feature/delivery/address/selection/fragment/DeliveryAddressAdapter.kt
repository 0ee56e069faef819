/*
 * Shows a list of delivery addresses and marks the one equal to selectedAddress. setAddresses
 * replaces the whole list and diffs it against the old one. Setting selectedAddress leaves the
 * list as it is and diffs it only to refresh the rows whose selected state flipped. Each row's
 * binding is routed through the overridable bindViewHolder and bindAddress. A tap on a row's
 * container passes that row's address to onAddressClickListener.
 */
package com.seltatix.nomnom.feature.delivery.address.selection.fragment

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.nomnom.android.common.views.NomNomTextView
import com.seltatix.nomnom.model.DeliveryDetails

open class DeliveryAddressAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts as a no-op, so a tap does nothing until a listener is assigned.
     */
    var onAddressClickListener : (DeliveryDetails) -> Unit = {}

    /**
     * Changed only in setAddresses, which keeps the old list long enough to diff it against the
     * new one.
     */
    private var addresses: List<DeliveryDetails> = emptyList()
    var selectedAddress: DeliveryDetails? = null
        set(selected) {

            // The old value is kept before assignment so the diff callback can compare each row
            // against both the old and the new selection.
            val previous = field
            field = selected

            // The list itself is unchanged; only the previously and newly selected items need rebinding.
            DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                // The list is the same on both sides of this diff, so positions map one to one and
                // no moves or inserts are reported.
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return oldItemPosition == newItemPosition
                }

                override fun getOldListSize(): Int {
                    return addresses.size
                }

                override fun getNewListSize(): Int {
                    return addresses.size
                }

                // With previous at index 0 and the new selection at index 2, index 0 gives true
                // xor false, and index 2 gives false xor true. Both report a change, while index 1
                // gives false xor false and stays. Re-selecting the same address rebinds nothing.
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean  {
                    val p = addresses[oldItemPosition] == previous
                    val n = addresses[newItemPosition] == selectedAddress
                    return !(p xor n)
                }
            }).dispatchUpdatesTo(this)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.dasf_item_delivery_address, parent, false)
        return AddressViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only AddressViewHolder.
        bindViewHolder((holder as AddressViewHolder), position)
    }

    override fun getItemCount(): Int {
        return addresses.size
    }

    fun setAddresses(deliveryAddresses: List<DeliveryDetails>) {
        val previous = this.addresses
        this.addresses = deliveryAddresses
        val diff = DiffUtil.calculateDiff(DeliveryAddressDiffCallback(previous, deliveryAddresses))
        diff.dispatchUpdatesTo(this)
    }

    /**
     * Identity and contents both use equals, so an edited address shows up as a removal plus an
     * insertion rather than an in-place change.
     */
    class DeliveryAddressDiffCallback (private val oldList: List<DeliveryDetails>, private val newList: List<DeliveryDetails>) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return oldItem == newItem
        }

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }
    }

    /**
     * Each view lookup may return null, and bindAddress skips missing views through safe calls.
     */
    class AddressViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: ViewGroup?
        val firstLineView: NomNomTextView?
        val secondLineView: NomNomTextView?
        val storeSelectedContainer: FrameLayout?
        init {
            container = itemView.findViewById(R.id.deliveryAddressContainer)
            firstLineView = itemView.findViewById(R.id.dasft_first_line_tv)
            secondLineView = itemView.findViewById(R.id.dasf_second_line_tv)
            storeSelectedContainer = itemView.findViewById(R.id.storeSelectedContainer)
        }
    }

    /**
     * Selection is decided by equality, so every row equal to selectedAddress shows as selected.
     */
    open fun bindViewHolder(holder: AddressViewHolder, position: Int) {
        val address : DeliveryDetails = addresses[position]
        bindAddress(holder, address, (address == selectedAddress))
    }

    protected open fun bindAddress(
        addressViewHolder: AddressViewHolder,
        address: DeliveryDetails,
        isSelected: Boolean
    ) {
        // The listener is set again on every bind, so a recycled row reports its current address,
        // not an earlier one.
        addressViewHolder.container?.setOnClickListener { onAddressClickListener(address) }

        if(isSelected) {
            addressViewHolder.storeSelectedContainer?.visibility = View.VISIBLE
        } else {
            addressViewHolder.storeSelectedContainer?.visibility = View.GONE
        }

        // TextUtils.isEmpty treats null as empty. City "A" with zip "1" gives "A, 1", city alone
        // gives "A", and zip alone gives "1".
        if (!TextUtils.isEmpty(address.city)) {
            if (!TextUtils.isEmpty(address.zipCode)) {
                addressViewHolder.firstLineView?.text =
                    String.format("%s, %s", address.city, address.zipCode)
            } else {
                addressViewHolder.firstLineView?.text = address.city
            }
        } else if (!TextUtils.isEmpty(address.zipCode)) {
            addressViewHolder.firstLineView?.text = address.zipCode
        }
        // A null or empty street clears the second line.
        addressViewHolder.secondLineView?.text = if (!TextUtils.isEmpty(address.streetAddress)) address.streetAddress else ""
    }
}
