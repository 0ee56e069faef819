/*
 * Shows the current profile's first name, falling back to "Unknown", and marks the row as required
 * when it is bound.
 */
package com.seltatix.apps.stock.views.profile.zipcode

import android.view.View
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import com.seltatix.nomnom.feature.profiles.item.TextProfileItem

class FirstNameItem : TextProfileItem() {

    override val title: String
        get() = context.getString(R.string.boston_profile_item_titile_first_name)

    override val value: String
        get() {
            val profile = NomNomApplication.getComponent().session.getCurrentProfile()
            return profile?.firstName ?: "Unknown"
        }

    override fun bindView(view: View) {
        super.bindView(view)
        // The result is used without a null check, so the bound layout must contain this id or the
        // next line throws.
        val v = view.findViewById<View>(R.id.boston_profile_item_view_value_required_text_field)
        v.visibility = View.VISIBLE
    }
}
