/*
 * A switch row for location permission. Its checked state comes from the app's current permission
 * status rather than the profile, and toggles go straight to the callback given at construction.
 */
package com.seltatix.apps.stock.views.profile.zipcode

import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.utils.LocationPermissions
import com.seltatix.nomnom.feature.profiles.item.SwitchProfileItem

class LocationPermissionItem(private val switchClickAction: (Boolean) -> Unit) : SwitchProfileItem() {

    override val onCheckedChange: (Boolean) -> Unit
        get() = switchClickAction

    override val title: String
        get() = context.getString(R.string.boston_profile_get_location_permission)

    override val value: String
        get() = context.getString(R.string.boston_profile_get_location_permission_value)

    /**
     * This is checked against the application instance on every read, so rebinding shows the
     * current grant.
     */
    override val isChecked: Boolean
        get() = LocationPermissions.hasLocationPermission(NomNomApplication.getInstance())

}
