/*
 * A switch row for promotional push notifications. It is checked when Urban Airship's push manager
 * reports that user notifications are enabled, and toggles go to the supplied callback.
 */
package com.seltatix.apps.stock.views.profile.zipcode

import com.urbanairship.UAirship
import com.seltatix.apps.stock.R
import com.seltatix.nomnom.feature.profiles.item.SwitchProfileItem

class PromotionalPushItem(private val switchClickAction: (Boolean) -> Unit) : SwitchProfileItem() {

    override val onCheckedChange: (Boolean) -> Unit
        get() = switchClickAction

    override val title: String
        get() = context.getString(R.string.boston_profile_get_promotional_push)

    override val value: String
        get() = context.getString(R.string.boston_profile_get_promotional_push_value)

    /**
     * This reads the shared Airship instance on every access, so it needs Airship to be set up
     * first.
     */
    override val isChecked: Boolean
        get() = UAirship.shared().pushManager.isUserNotificationsEnabled()

}
