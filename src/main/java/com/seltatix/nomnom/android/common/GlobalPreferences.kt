/*
 * Wraps the app-wide private SharedPreferences file; putBoolean saves with apply, which updates
 * memory at once and writes to disk later.
 */
package com.seltatix.nomnom.android.common

import android.content.Context
import android.content.SharedPreferences

object GlobalPreferences {

    private const val PREF_ALIAS = "GLOBAL_PREFERENCES"

    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREF_ALIAS, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) {
        getPreferences(context).edit().putBoolean(key, value).apply()
    }
}
