/*
 * Inflates a generic switch row, fills its title and value texts and syncs the switch state,
 * forwarding user toggles to onCheckedChange.
 */
package com.seltatix.nomnom.feature.profiles.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import com.seltatix.nomnom.feature.profiles.R

abstract class SwitchProfileItem : BaseProfileItem() {
    abstract val title: String

    abstract val value: String

    abstract val isChecked: Boolean

    abstract val onCheckedChange: (Boolean) -> Unit

    override fun createView(parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)
        return inflater.inflate(R.layout.profile_generic_switch_item_layout, parent, false)
    }

    override fun bindView(view: View) {
        view.findViewById<TextView>(R.id.profile_item_view_title).text = title
        view.findViewById<TextView>(R.id.profile_item_view_value).text = value

        view.findViewById<Switch>(R.id.profile_item_view_switch).run {
            // Clearing the listener first stops the isChecked assignment from firing the previous
            // binding's callback when a recycled view is rebound.
            setOnCheckedChangeListener(null)
            // The qualified reference reads this item's isChecked, not the Switch's own property.
            isChecked = this@SwitchProfileItem.isChecked
            setOnCheckedChangeListener { _, checked -> onCheckedChange(checked) }
        }
    }
}
