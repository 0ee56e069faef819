/*
 * Reads every key and value from the private "UserDefaults" preferences file and turns each one
 * into a string-valued entry for the debug list.
 */
package com.seltatix.apps.stock.views.debugpanel.sharedprefs

import android.content.Context
import android.content.SharedPreferences
import com.seltatix.NomNomCoreSDK.migrations.RealmManager
import com.seltatix.apps.stock.views.common.BasePresenter

class SharedPrefsPresenter : BasePresenter<Any>()  {
    /**
     * Builds up across calls. loadEntries appends to it and never clears it.
     */
    private var entries = ArrayList<SharedPrefsEntry>()
    private val prefsName = "UserDefaults"

    /**
     * key is fixed, and value can be reassigned. originalValue keeps the value as it was loaded,
     * whatever value becomes later.
     */
    inner class SharedPrefsEntry(_key: String, value: String) {
        val key: String
        var value: String
        var originalValue: String

        init {
            key = _key
            this.value = value
            originalValue = this.value
        }
    }

    fun loadEntries(): ArrayList<SharedPrefsEntry> {
        val sharedPrefs: SharedPreferences = RealmManager.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        // The order of entries follows the iteration order of the map returned by all.
        val prefsMap: MutableMap<String, *> = sharedPrefs.all
        for ((key, value) in prefsMap) {
            // toString renders stored Boolean true as "true", Int 42 as "42" and Float 1.5 as
            // "1.5".
            entries.add(SharedPrefsEntry(key, value.toString()))
        }
        return entries
    }
}
