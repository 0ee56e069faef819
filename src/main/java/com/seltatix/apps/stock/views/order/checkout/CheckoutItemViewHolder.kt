/*
 * RecyclerView holder for a checkout row; it keeps the row view but binds nothing.
 */
package com.seltatix.apps.stock.views.order.checkout

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CheckoutItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val rowView : View = view
}
