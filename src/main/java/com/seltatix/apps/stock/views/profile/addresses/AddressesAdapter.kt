package com.seltatix.apps.stock.views.profile.addresses

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.store.holders.SectionHeaderViewHolder
import com.seltatix.nomnom.android.common.decorations.sections.SectionPosition
import com.seltatix.nomnom.android.common.decorations.sections.SectionedRecyclerAdapter
import com.seltatix.nomnom.model.DeliveryDetails

class AddressesAdapter(private val activity: Activity,
                       private val longClickListener: () -> Boolean,
                       private val deleteClickListener: (DeliveryDetails) -> Unit) : SectionedRecyclerAdapter() {

    enum class ViewType(val value: Int) {
        ADDRESS_VIEW_TYPE(0), NO_ADDRESSES_VIEW_TYPE(1)
    }
    private var selectionMode = false
    private var addresses: List<DeliveryDetails> = emptyList()

    override fun getSectionCount(): Int = 1

    override fun getRowCount(i: Int): Int = if (addresses.isEmpty()) 1 else addresses.size

    override fun getHeaderViewType(i: Int): Int = SectionedRecyclerAdapter.HEADER_VIEW_TYPE

    override fun getRowViewType(indexPath: SectionPosition): Int = if (indexPath.row < addresses.size) ViewType.ADDRESS_VIEW_TYPE.value else ViewType.NO_ADDRESSES_VIEW_TYPE.value
    override fun getSectionTitle(i: Int): String = activity.getString(R.string.manageAddressesHeader)

    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.ADDRESS_VIEW_TYPE.value -> AddressViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_delivery_address_manage, parent, false))
            ViewType.NO_ADDRESSES_VIEW_TYPE.value -> NoAddressesViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_no_addresses, parent, false))
            else -> SectionHeaderViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_section, parent, false))
        }
    }

    override fun onBindRowViewHolder(holder: RecyclerView.ViewHolder, indexPath: SectionPosition) {
       when (holder) {
           is AddressViewHolder -> {
               val address = addresses[indexPath.row]
               holder.bind(address, selectionMode, longClickListener, deleteClickListener)
           }
       }
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, index: Int) {
        (holder as? SectionHeaderViewHolder)?.apply {
            val section = getSectionTitle(index)
            setTitle(section)
        }
    }

    fun setSelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode
        notifyDataSetChanged()
    }

    fun setAddresses(deliveryAddresses: List<DeliveryDetails>) {
        addresses = deliveryAddresses
    }
}
