/*
 * Header row of the disclaimer list: bind puts the given title into its sectionHeader text view.
 */
package com.seltatix.apps.stock.views.order.product.modifieritem

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.apps.stock.R
import com.seltatix.nomnom.android.common.views.NomNomTextView

/**
 * The title row above the store's disclaimers.
 */
class DisclaimerHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(title: String) {
        itemView.findViewById<NomNomTextView>(R.id.sectionHeader).text = title
    }
}
