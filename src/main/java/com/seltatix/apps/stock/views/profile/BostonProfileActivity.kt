/*
 * Shows the profile and settings screen. onCreate builds a component that must fill
 * viewModelFactory, then gets the view model and observes its loading, error and success streams.
 * Loading toggles a shared progress dialog, each error shows a message, and success closes any
 * open profile or password dialogs. setUpMenuButton makes the toolbar's edit button open the
 * profile dialog, which is shown through the same fragment manager that the success handler
 * searches.
 */
package com.seltatix.apps.stock.views.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.profile.a.ChangePasswordDialogFragment
import com.seltatix.apps.stock.views.profile.a.ProfileDialogFragment
import com.seltatix.nomnom.android.common.ViewAccessibility
import com.seltatix.nomnom.android.common.dialogs.AlertDialogs
import com.seltatix.nomnom.android.common.dialogs.LoadingDialog
import com.seltatix.nomnom.android.common.events.Event
import com.seltatix.nomnom.feature.profiles.ProfileBaseActivity
import com.seltatix.nomnom.sdk.sessionm.common.ApiException

class BostonProfileActivity : ProfileBaseActivity() {
    /**
     * This class never assigns it, yet it must be set before the ViewModelProviders call in
     * onCreate, which runs right after visitBostonProfile(this).
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: UserProfileViewModel

    public override fun createFragment(): Fragment {
        return ProfileFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitle(getString(R.string.boston_profile_and_settings_screen))
        val component = ProfileComponentImpl.builder()
            .appComponent(NomNomApplication.getComponent())
            .build()
        // This must come before the view model lookup below, which reads viewModelFactory.
        component.visitBostonProfile(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(
            UserProfileViewModel::class.java
        )
        // With this activity as the lifecycle owner, updates arrive only while it is started and
        // stop once it is destroyed.
        viewModel.getLoading().observe(this, Observer { isLoading: Boolean ->
            if (isLoading) {
                LoadingDialog.showLoading(this, getString(R.string.profile_updating_dialog_message))
            } else {
                LoadingDialog.dismissLoading()
            }
        })
        // The user sees the message only for an ApiException. Any other throwable, or an
        // ApiException with a null message, shows the generic server error text. A null event or a
        // null contentIfNotHandled shows nothing.
        viewModel.getError().observe(this, Observer { event: Event<out Throwable?>? ->
            event?.contentIfNotHandled?.let { throwable ->
                val message =
                    if (throwable is ApiException) throwable.message ?: getString(
                        R.string.internal_server_error
                    ) else getString(R.string.internal_server_error)
                AlertDialogs.showMessage(this, message)
            }
        })
        // The edit dialogs close only when a success event arrives, so after a failed update they
        // stay open behind the error message.
        viewModel.getSuccess().observe(this, Observer { event: Event<Unit>? ->
            event?.contentIfNotHandled?.let {
                removeProfileDialogs()
            }
        })
        setNavigationButtonDescription(getString(R.string.view_info_accessibility_back_to_navigation_menu))
    }

    /**
     * Dismisses only fragments of the two dialog types and leaves every other fragment in place.
     * If neither dialog is open, nothing happens.
     */
    private fun removeProfileDialogs() {
        supportFragmentManager.fragments
            .filter { it is ProfileDialogFragment || it is ChangePasswordDialogFragment }
            .map { it as DialogFragment }
            .forEach { it.dismiss() }
    }

    public override fun setUpMenuButton() {
        val toolbarContainer = findViewById<View>(R.id.toolbarContainer)
        val button =
            toolbarContainer.findViewById<Button>(R.id.boston_toolbar_menu_action_button)
        // If the toolbar layout has no such button, the edit action is not set up, and no error is
        // raised.
        button?.let {
            it.visibility = View.VISIBLE
            it.text = getString(R.string.profile_menu_edit_button_text)
            it.setOnClickListener { showProfileDialog() }
            ViewAccessibility.setContentDescription(
                it,
                getString(R.string.view_info_accessibility_btn_edit_profile)
            )
        }
    }

    private fun showProfileDialog() {
        // Adds the dialog to supportFragmentManager, which is where removeProfileDialogs looks for
        // it.
        ProfileDialogFragment.dialogLauncher.show(supportFragmentManager)
    }

    companion object ProfileNavigator {
        /**
         * Returns only the intent and leaves starting it to the caller, unlike launch on the
         * payment methods screen.
         */
        fun createIntent(context: Context): Intent {
            return Intent(
                context,
                BostonProfileActivity::class.java
            )
        }
    }
}
