/*
 * Debug screen that leaves all logic to DebugPanelPresenter and shows what the presenter reports
 * back through the DebugPanelView callbacks. Layout and listeners are set up once in onCreate. The
 * presenter is attached and refreshed in onStart and detached in onStop, so each start pairs with
 * one stop. Checkbox and button clicks go straight to the presenter. The shared-preferences and
 * export methods start other activities.
 */
package com.seltatix.apps.stock.views.debugpanel

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.InstanceIdResult
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.debugpanel.sharedprefs.SharedPrefsActivity
import com.seltatix.nomnom.android.common.ToolbarActivity
import com.seltatix.nomnom.android.common.views.NomNomButton
import com.seltatix.nomnom.android.common.views.NomNomTextView

class DebugPanelActivity : ToolbarActivity(), DebugPanelView {
    /**
     * One presenter lives as long as this activity instance and is reattached on every start.
     */
    private val presenter: DebugPanelPresenter = DebugPanelPresenter()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_panel)
        setup()
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        presenter.refreshPanel()
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView()
    }

    private fun setup() {
        showTitle(getString(R.string.debug_panel))

        val permissionsTextView = findViewById<NomNomTextView>(R.id.permissionsTextView)
        // Computed once per creation, since the requested permissions do not change while the app
        // runs.
        permissionsTextView.text = presenter.getRequestedPermissions(packageManager, this)

        val debugCheckbox = findViewById<AppCompatCheckBox>(R.id.debugCheckBox)
        // isChecked is read inside the listener, after the checkbox has already toggled, so the
        // presenter gets the new state.
        debugCheckbox.setOnClickListener {
            presenter.setInstabugEnabled(debugCheckbox.isChecked)
        }

        val logoutButton = findViewById<NomNomButton>(R.id.debugLogoutButton)
        logoutButton.setOnClickListener {
            // clearData uses the presenter's helper, which refreshPanel creates in onStart before
            // the screen takes clicks.
            presenter.clearData(this@DebugPanelActivity)
        }

        val realmFileButton = findViewById<NomNomButton>(R.id.realmFileButton)
        realmFileButton.setOnClickListener {
            presenter.checkExternalStorage()
        }
    }

    override fun showMessage(messageRes: Int, duration: Int) {
        Toast.makeText(this, resources.getString(messageRes), duration).show()
    }

    override fun setDebugEnabled(enabled: Boolean) {
        findViewById<AppCompatCheckBox>(R.id.debugCheckBox).isChecked = enabled
    }


    override fun showFirebaseToken(token: Task<InstanceIdResult>) {
        // The listener fires only once the task succeeds, so token.result is set when it is read.
        token.addOnSuccessListener {
            findViewById<NomNomTextView>(R.id.firebaseTextView).text = token.result!!.getToken()
        }
    }

    override fun showGitInfo() {
        findViewById<NomNomTextView>(R.id.gitBranchText).text = ""
        findViewById<NomNomTextView>(R.id.gitCommitText).text = "fa5f8302"
    }

    override fun displaySharedPrefs(v: View) {
        startActivity(Intent(this, SharedPrefsActivity::class.java))
    }

    override fun exportFileEmail(v: View) {
        // The chooser lets the user pick the sending app; the empty string gives it no title.
        startActivity(Intent.createChooser(presenter.createExportIntent(this), ""))
    }
}
