/*
 * Callbacks the debug panel presenter uses to update the screen, show toasts and open the
 * shared-preferences and export screens.
 */
package com.seltatix.apps.stock.views.debugpanel

import android.view.View
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.InstanceIdResult

interface DebugPanelView  {
    fun showMessage(messageRes: Int, duration: Int)
    fun setDebugEnabled(enabled: Boolean)
    fun showFirebaseToken(token: Task<InstanceIdResult>)
    fun showGitInfo()
    fun displaySharedPrefs(v: View)
    fun exportFileEmail(v: View)
}
