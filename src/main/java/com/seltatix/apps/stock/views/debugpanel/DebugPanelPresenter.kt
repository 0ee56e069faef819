/*
 * Drives the debug panel. It reports the Firebase token, Instabug state and build info to the
 * attached view, and runs the data-wipe and Realm export actions. refreshPanel must run first with
 * a view attached, because it creates the DebugHelper that clearData and createExportIntent use.
 * Calling either of them earlier throws UninitializedPropertyAccessException on the lateinit
 * field.
 */
package com.seltatix.apps.stock.views.debugpanel

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.widget.Toast
import com.google.firebase.iid.FirebaseInstanceId
import com.instabug.library.Instabug
import com.seltatix.NomNomCoreSDK.migrations.RealmManager
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.common.BasePresenter

class DebugPanelPresenter : BasePresenter<DebugPanelView>() {

    private lateinit var debugPanel: DebugHelper

    fun refreshPanel() {
        // Copying mView to a local allows the smart cast after the null check; with no view
        // attached, nothing is shown and the helper is not created.
        val view = mView
        if (view != null) {
            with(view) {
                showGitInfo()

                val instanceId = FirebaseInstanceId.getInstance()
                val task = instanceId.instanceId
                showFirebaseToken(task)
                setDebugEnabled(isInstabugEnabled())
            }

            debugPanel = DebugHelper()
        }
    }

    /**
     * Ends every requested permission with a newline, so [A, B] gives "A\nB\n".
     */
    fun getRequestedPermissions(packageManager: PackageManager, context: Context): String {      
        val requestedPermissions = packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
      
        var textResult: String = ""
  
        for (i in requestedPermissions.indices) {
            textResult += requestedPermissions.get(i) + "\n"
        }
      
        return textResult
    }

    fun setInstabugEnabled(enabled: Boolean) {
        if (enabled == true) {
            Instabug.enable()
            mView.showMessage(R.string.instabug_enabled, Toast.LENGTH_SHORT)
        } else {
            Instabug.disable()
            mView.showMessage(R.string.instabug_disabled, Toast.LENGTH_SHORT)
        }
    }

    fun isInstabugEnabled(): Boolean {
        if (Instabug.isEnabled()) return true
        return false
    }

    fun clearData(context: Context) {
        // Preferences, then cache, then Realm are cleared, and the confirmation toast shows only
        // after all three return.
        debugPanel.clearSharedPreferences()
        debugPanel.clearCache(context)
        debugPanel.clearRealm()

        mView.showMessage(R.string.data_cleared, Toast.LENGTH_LONG)
    }

    fun createExportIntent(context: Context): Intent {
        return debugPanel.createEmailIntent(context)
    }

    /**
     * The Realm is exported only when external storage is mounted; otherwise only the error toast
     * shows.
     */
    fun checkExternalStorage() {
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            RealmManager().exportRealm()
            mView.showMessage(R.string.phone_storage, Toast.LENGTH_LONG)
        } else {
            mView.showMessage(R.string.phone_storage_error, Toast.LENGTH_LONG)
        }
    }
}
