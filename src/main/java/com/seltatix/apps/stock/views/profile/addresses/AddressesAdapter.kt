/*
 * Feeds the address list into a sectioned RecyclerView as one titled section. Its rows are either
 * the addresses or a single placeholder row when there are none. The activity creates it with the
 * presenter's long-click and delete callbacks and hands them to every address row.
 * setSelectionMode redraws all rows so their delete buttons appear or disappear. setAddresses only
 * swaps the list, so the caller must notify the adapter afterwards.
 */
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

    /**
     * Row view types used by this adapter. Any other type reaching onCreateSectionViewHolder is
     * treated as the section header.
     */
    enum class ViewType(val value: Int) {
        ADDRESS_VIEW_TYPE(0), NO_ADDRESSES_VIEW_TYPE(1)
    }
    private var selectionMode = false
    private var addresses: List<DeliveryDetails> = emptyList()

    override fun getNumberOfSections(): Int = 1

    /**
     * An empty list still reports one row, so the placeholder can be shown. For example, 0
     * addresses gives 1 row and 3 addresses give 3 rows.
     */
    override fun getNumberOfItemsInSection(i: Int): Int = if (addresses.isEmpty()) 1 else addresses.size

    override fun getSectionHeaderViewType(i: Int): Int = defaultSectionHeaderViewType

    /**
     * Row 0 of an empty list fails the check 0 < 0 and becomes the placeholder. When addresses
     * exist, every row index is below the size.
     */
    override fun getSectionItemViewType(indexPath: SectionPosition): Int = if (indexPath.rowIndex < addresses.size) ViewType.ADDRESS_VIEW_TYPE.value else ViewType.NO_ADDRESSES_VIEW_TYPE.value
    override fun getSectionTitle(i: Int): String = activity.getString(R.string.manageAddressesHeader)

    override fun onCreateSectionViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.ADDRESS_VIEW_TYPE.value -> AddressViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_delivery_address_manage, parent, false))
            ViewType.NO_ADDRESSES_VIEW_TYPE.value -> NoAddressesViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_no_addresses, parent, false))
            else -> SectionHeaderViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_section, parent, false))
        }
    }

    /**
     * Placeholder rows have nothing to bind, so only address rows are handled here.
     */
    override fun onBindSectionItem(holder: RecyclerView.ViewHolder, indexPath: SectionPosition) {
       when (holder) {
           is AddressViewHolder -> {
               val address = addresses[indexPath.rowIndex]
               holder.bind(address, selectionMode, longClickListener, deleteClickListener)
           }
       }
    }

    override fun onBindSectionHeader(holder: RecyclerView.ViewHolder?, index: Int) {
        (holder as? SectionHeaderViewHolder)?.apply {
            val section = getSectionTitle(index)
            setTitle(section)
        }
    }

    fun setSelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode
        notifyDataSetChanged()
    }

    /**
     * Does not call notifyDataSetChanged; showAddresses in the activity does that right after this
     * call.
     */
    fun setAddresses(deliveryAddresses: List<DeliveryDetails>) {
        addresses = deliveryAddresses
    }
}
