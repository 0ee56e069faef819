/*
 * Shows the current basket's disclaimers as one titled section of rows in a sectioned
 * RecyclerView. The count and type methods tell the SectionedRecyclerAdapter base what to build.
 * onCreateSectionViewHolder inflates a row layout for type 0 and a header layout for type 1, and
 * the two bind methods fill them, matching each holder by its class. setDisclaimers only swaps the
 * list, so the caller decides when the views refresh.
 */
package com.seltatix.apps.stock.views.order.product

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.NomNomCoreSDK.Models.Disclaimer
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.order.product.modifieritem.DisclaimerHeaderViewHolder
import com.seltatix.apps.stock.views.order.product.modifieritem.DisclaimerRowViewHolder
import com.seltatix.nomnom.android.common.decorations.sectioned.SectionPosition
import com.seltatix.nomnom.android.common.decorations.sectioned.SectionedRecyclerAdapter

class DisclaimerAdapter(private var activity: Activity, private var disclaimers: List<Disclaimer>) : SectionedRecyclerAdapter() {

    companion object {}

    override fun getSectionCount(): Int {
        return 1
    }

    fun setDisclaimers(disclaimers: List<Disclaimer>) {
        this.disclaimers = disclaimers
    }

    override fun getSectionItemCount(section: Int): Int {
        // An empty list yields 0, which equals its size, so the result is always the list size.
        val count: Int = if (disclaimers.isEmpty()) 0 else disclaimers.size
        return count
    }

    override fun getSectionType(section: Int): Int {
        // The section takes ROW_TYPE_EMPTY when there is nothing to show, and otherwise type 1,
        // which is the header layout.
        return if (disclaimers.isEmpty()) ROW_TYPE_EMPTY else 1
    }

    /**
     * Every item maps to type 0, so each disclaimer gets a row holder.
     */
    override fun getItemType(indexPath: SectionPosition): Int {
        return 0
    }
    override fun onCreateSectionViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        var view: View
        var holder: RecyclerView.ViewHolder? = null
        // A type other than 0 or 1 leaves the holder null.
        when (viewType) {
            0 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.row_product_disclaimer, parent, false)
                holder = DisclaimerRowViewHolder(activity, view)
            }
            1 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_product_disclaimer_header, parent, false)
                holder = DisclaimerHeaderViewHolder(view)
            }
            else -> {
            }
        }
        return holder
    }

    override fun onBindSectionHeader(viewHolder: RecyclerView.ViewHolder, section: Int) {
        if (viewHolder is DisclaimerHeaderViewHolder) {
            viewHolder.bind(getSectionTitle(section))
        }
    }

    override fun onBindSectionItem(viewHolder: RecyclerView.ViewHolder, indexPath: SectionPosition) {
        if (viewHolder is DisclaimerRowViewHolder) {
            // rowIndex indexes the list directly, so it must stay below getSectionItemCount.
            val disclaimerMessage = disclaimers[indexPath.rowIndex]
            viewHolder.bind(disclaimerMessage)
        }
    }

    override fun getSectionTitle(section: Int): String {
        // The title comes from one string resource for any section index.
        return activity.getString(R.string.disclaimer_section_title)
    }

}
