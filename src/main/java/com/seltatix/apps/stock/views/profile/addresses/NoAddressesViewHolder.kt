/*
 * Holder for the placeholder row shown when there are no addresses; it binds nothing.
 */
package com.seltatix.apps.stock.views.profile.addresses

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class NoAddressesViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
}
