/*
 * A tappable text row that leads to the saved addresses. It reuses the change-password row layout,
 * shows a view-all value, and sends taps on the whole row to the supplied callback.
 */
package com.seltatix.apps.stock.views.profile.zipcode

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltatix.apps.stock.R
import com.seltatix.nomnom.feature.profiles.item.TextProfileItem

class MyAddressesItem(val onViewMyAddressesClick: () -> Unit) : TextProfileItem() {

    override val title: String
        get() = context.getString(R.string.boston_profile_item_title_my_addresses)

    override val value: String
        get() = context.getString(R.string.boston_profile_item_view_all)

    override fun createView(parent: ViewGroup) =
            LayoutInflater.from(parent.context).inflate(R.layout.boston_change_password_profile_item_layout, parent, false)

    override fun bindView(view: View) {
        // The base binding sets the texts first. The listener then covers the full row, not only
        // the value text.
        super.bindView(view)
        view.setOnClickListener { onViewMyAddressesClick() }
    }

}
