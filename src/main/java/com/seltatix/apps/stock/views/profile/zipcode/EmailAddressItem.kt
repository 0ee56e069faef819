/*
 * Shows the current profile's email address, read from the session on every access. It falls back
 * to the literal "Unknown" when there is no profile or no address.
 */
package com.seltatix.apps.stock.views.profile.zipcode

import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import com.seltatix.nomnom.feature.profiles.item.TextProfileItem

class EmailAddressItem : TextProfileItem() {

    override val title: String
        get() = context.getString(R.string.boston_profile_item_title_email_address)

    override val value: String
        get() {
        val profile = NomNomApplication.getComponent().session.getCurrentProfile()
        return profile?.emailAddress ?: "Unknown"
    }
}
