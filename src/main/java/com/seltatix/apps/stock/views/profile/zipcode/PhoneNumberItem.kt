/*
 * Shows the current profile's contact number, read from the session on every access, with
 * "Unknown" when the profile or the number is missing.
 */
package com.seltatix.apps.stock.views.profile.zipcode

import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import com.seltatix.nomnom.feature.profiles.item.TextProfileItem

class PhoneNumberItem : TextProfileItem() {

    override val title: String
        get() = context.getString(R.string.boston_profile_item_title_phone_number)

    override val value: String
        get() {
        val profile = NomNomApplication.getComponent().session.getCurrentProfile()
        return profile?.contactNumber ?: "Unknown"
    }
}
