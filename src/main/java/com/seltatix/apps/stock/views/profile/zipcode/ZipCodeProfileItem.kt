package com.seltatix.apps.stock.views.profile.zipcode

import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import com.seltatix.nomnom.feature.profiles.item.TextProfileItem

class ZipCodeProfileItem : TextProfileItem() {
    override fun getTitle(): String {
        return context.getString(R.string.boston_profile_item_title_zip_code)
    }

    override fun getValue(): String {
        return NomNomApplication.getComponent().getSession().getProfile()?.zipCode ?: ""
    }
}
