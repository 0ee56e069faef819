/*
 * A switch row for promotional SMS subscription. Its checked state comes from the current profile
 * in the session, and toggles go only to the callback given at construction.
 */
package com.seltatix.apps.stock.views.profile.zipcode

import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import com.seltatix.nomnom.feature.profiles.item.SwitchProfileItem

class PromotionalSmsItem(private val switchClickAction: (Boolean) -> Unit) : SwitchProfileItem() {
    override val onCheckedChange: (Boolean) -> Unit
        get() = switchClickAction

    override val title: String
        get() = context.getString(R.string.boston_profile_get_promotional_sms)

    override val value: String
        get() = context.getString(R.string.boston_profile_get_promotional_sms_value)

    override val isChecked: Boolean
        get() {
            val profile = NomNomApplication.getComponent().session.getCurrentProfile()
            // Comparing to true makes a missing profile or a null subscription show as unchecked.
            return profile?.smsSubscription == true
        }
}
