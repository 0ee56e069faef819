/*
 * Wipes local app data for the debug panel and builds a share intent that carries an exported
 * Realm file. Cache clearing walks the cache directory depth-first. Preferences are cleared under
 * one fixed name, and the default Realm is emptied in a single transaction. The three wipes touch
 * separate storage and do not call each other.
 */
package com.seltatix.apps.stock.views.debugpanel

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry
import com.seltatix.NomNomCoreSDK.migrations.RealmManager
import com.seltatix.apps.stock.R
import io.realm.Realm
import java.io.File

class DebugHelper {
    private val prefsName: String = "UserDefaults"

    fun clearCache(context: Context) {
        val fileArray = context.cacheDir.listFiles()
        for (fileToDelete in fileArray) {
            deleteRecursively(fileToDelete)
        }
    }

    /**
     * Depth-first: children go before their parent, because File.delete removes a directory only
     * once it is empty.
     */
    private fun deleteRecursively(file: File) {
        if (file.isDirectory) {
            for (child in file.listFiles()) {
                deleteRecursively(child)
            }
        }

        file.delete()
    }

    fun clearSharedPreferences() {
        RealmManager.context
                .getSharedPreferences(prefsName, 0)
                .edit().clear()
                .apply()
    }

    /**
     * deleteAll sits between begin and commit because Realm accepts writes only inside a
     * transaction.
     */
    fun clearRealm() {
        val realm = Realm.getDefaultInstance()

        realm.beginTransaction()
        realm.deleteAll()
        realm.commitTransaction()
    }

    /**
     * The stream extra points at the file that exportRealm returns, and the recipient is filled
     * from the current profile when one exists.
     */
    fun createEmailIntent(context: Context): Intent {
        val result = RealmManager().exportRealm()

        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "plain/text"

        // Populate email address if possible
        val profileService = RepositoryRegistry.getInstance()
        val profile = profileService.currentData

        if (profile != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(profile.emailAddress))
        } else {
            intent.putExtra(Intent.EXTRA_EMAIL, "")
        }

        intent.putExtra(Intent.EXTRA_SUBJECT, context.resources.getString(R.string.email_subject))
        intent.putExtra(Intent.EXTRA_TEXT, "")


        // From API 24, handing another app a plain file URI throws FileUriExposedException, so the
        // URI comes from FileProvider with an authority built from the resource format.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            val pkg: String = "com.example.foodorder"

            // On Android 7.0+ the Realm file is attached through a FileProvider
            val t = String.format(context.resources.getString(R.string.file_provider), pkg)
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, t, result))
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(result))
        }

        return intent
    }
}
