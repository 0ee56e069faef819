/*
 * Adapts the shared payment methods screen for this app. A companion starts it from any activity,
 * and onCreate sets its title and the back button's description. The overrides give the base class
 * this app's view model, row adapter and edit-mode title.
 */
package com.seltatix.apps.stock.views.profile

import android.app.Activity
import android.os.Bundle
import android.view.ActionMode
import androidx.lifecycle.ViewModelProviders
import com.seltatix.apps.stock.R
import com.seltatix.nomnom.android.common.ActivityNavigator
import com.seltatix.nomnom.feature.paymentmethods.PaymentMethodAdapter
import com.seltatix.nomnom.feature.paymentmethods.PaymentMethodsActivity

class BostonPaymentMethodsActivity : PaymentMethodsActivity() {
    companion object PaymentMethodsNavigator {
        fun launch(activity: Activity) {
            ActivityNavigator.startActivity(
                activity,
                BostonPaymentMethodsActivity::class.java
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitle(getString(R.string.boston_profile_item_title_payment_methods))
        setNavigationButtonDescription(getString(R.string.view_info_accessibility_back_to_profile_and_settings))
    }

    override fun createViewModel(): PaymentMethodsScreen {
        // ViewModelProviders scopes the view model to this activity, so a configuration change
        // returns the same instance.
        return ViewModelProviders.of(this).get(PaymentMethodsScreen::class.java)
    }

    override fun createAdapter(): PaymentMethodAdapter {
        // Passes the listener to the adapter as its row callback.
        return PaymentMethodsAdapter(listener)
    }

    override fun setActionModeTitle(mode: ActionMode?) {
        // When mode is null, nothing is set.
        mode?.title = getString(R.string.edit_payment_methods)
    }
}
