/*
 * Adapts the shared log-in screen so an AuthSource travels with the launching Intent. createIntent
 * stores the source as a Serializable extra. getAuthenticatedFrom reads it back, defaulting to
 * UNKNOWN, and that value goes to both the presenter and the sign-up navigation. The screen also
 * turns a toolbar action button into a guest entry point that opens the dashboard.
 */
package com.seltatix.apps.stock.views.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.dashboard.DashboardActivity
import com.seltatix.nomnom.android.common.ActivityNavigator
import com.seltatix.nomnom.feature.authentication.signin.LogInActivity
import com.seltatix.nomnom.feature.authentication.signin.LoginPresenter
import java.io.Serializable
import kotlin.jvm.JvmStatic

class BostonLogInActivity : LogInActivity() {

    companion object {
        @JvmStatic
        fun createIntent(context: Context, authenticatedFrom: AuthSource?): Intent =
            Intent(context, BostonLogInActivity::class.java)
                .putExtra("authenticated_from_key", authenticatedFrom as Serializable?)

        fun start(activity: Activity, authenticatedFrom: AuthSource) {
            activity.startActivity(
                createIntent(
                    activity,
                    authenticatedFrom
                )
            )
        }
    }

    /**
     * Reads the extra on every call rather than caching it, so the presenter and sign-up
     * navigation see the same Intent value.
     */
    private fun getAuthenticatedFrom(): AuthSource =
        intent.getSerializableExtra("authenticated_from_key") as AuthSource? ?: AuthSource.UNKNOWN

    override fun createPresenter(): LoginPresenter =
        AuthenticatedSignIn(getAuthenticatedFrom())

    override fun openSignUp() {
        BostonSignUpActivity.startFrom(this, getAuthenticatedFrom())
    }

    override fun getAccessibilityTitle(): String = String.format(getString(R.string.x_close_element_ada),
        getString(R.string.authentication_log_in_activity_title))

    override fun addGuestButton() {
        super.addGuestButton()
        // The button is searched for inside the toolbar container. If it is absent, the guest
        // option is simply not shown.
        val button = findViewById<View>(R.id.toolbarContainer).findViewById<Button>(R.id.boston_toolbar_menu_action_button)
        if (button != null) {
            button.visibility = View.VISIBLE
            button.text = getString(R.string.sign_up_continue_as_guest)
            button.setOnClickListener {
                ActivityNavigator.startActivity(this, DashboardActivity::class.java)
                // Finishing removes the log-in screen from the back stack, so going back from the
                // dashboard does not return here.
                finish()
            }
        }
    }
}
