/*
 * Profile row showing the current profile's zip code under a localized title.
 */
package com.seltatix.apps.stock.views.profile.zipcode

import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import com.seltatix.nomnom.feature.profiles.item.TextProfileItem

class ZipCodeProfileItem : TextProfileItem() {
    override val title: String
        get() = context.getString(R.string.boston_profile_item_title_zip_code)

    /**
     * Read on every access; empty when there is no current profile or no zip code.
     */
    override val value: String
        get() = NomNomApplication.getComponent().getSession().getCurrentProfile()?.zipCode ?: ""
}
