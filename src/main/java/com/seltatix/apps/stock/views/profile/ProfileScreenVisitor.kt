/*
 * Lets one object handle each profile-related screen type through its own typed visit method. For
 * example, ProfileFragment passes itself to visitProfileFragment on a built profile component
 * during onAttach.
 */
package com.seltatix.apps.stock.views.profile

import com.seltatix.apps.stock.views.dashboard.DashboardActivity
import com.seltatix.apps.stock.views.profile.a.ChangePasswordDialogFragment
import com.seltatix.apps.stock.views.profile.a.ProfileDialogFragment

interface ProfileScreenVisitor {
    fun visitDashboard(activity: DashboardActivity)
    fun visitBostonProfile(activity: BostonProfileActivity)
    fun visitProfileDialog(dialog: ChangePasswordDialogFragment)
    fun visitProfileSheet(sheet: ProfileDialogFragment)
    fun visitProfileFragment(sheet: ProfileFragment)
}
