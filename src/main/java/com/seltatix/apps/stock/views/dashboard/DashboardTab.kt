/*
 * Lists the four dashboard tabs, each pairing a string resource for its title with a drawable
 * resource for its icon.
 */
package com.seltatix.apps.stock.views.dashboard

import com.seltatix.apps.stock.R

enum class DashboardTab(val titleRes: Int,
                        val iconRes: Int) {
    ORDER(R.string.dashboard_bottom_menu_order_title, R.drawable.ic_order),
    REWARDS(R.string.dashboard_bottom_menu_rewards_title, R.drawable.ic_rewards),
    LOCATIONS(R.string.dashboard_bottom_menu_location_title, R.drawable.ic_locations),
    INBOX(R.string.dashboard_bottom_menu_inbox_title, R.drawable.ic_inbox)
}
