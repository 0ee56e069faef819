/*
 * Launch router: opens the dashboard if settings report completion, and onboarding otherwise.
 */
package com.seltatix.apps.stock.views.resolver

import android.os.Bundle
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.views.dashboard.DashboardActivity
import com.seltatix.apps.stock.views.onboarding.OnBoardingActivity
import com.seltatix.nomnom.android.common.ToolbarActivity

class ScreenResolutionActivity : ToolbarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (NomNomApplication.getComponent().getSettings().isCompleted()) {
            startActivity(DashboardActivity.createIntent(this))
        } else {
            startActivity(OnBoardingActivity.createIntent(this))
        }
        // Finishing after either start takes this screen off the back stack, so Back from the next
        // screen does not return here.
        finish()
    }
}
