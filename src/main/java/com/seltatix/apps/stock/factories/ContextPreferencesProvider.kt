/*
 * Supplies SharedPreferences from one fixed, app-private preferences file, so every getPreferences
 * call reads and writes the same store.
 */
package com.seltatix.apps.stock.factories

import android.content.Context
import android.content.SharedPreferences

class ContextPreferencesProvider(private val context: Context) : PreferencesProvider {

    companion object {
        private const val PREFERENCES_NAME = "BOSTON_MARKET_PREFERENCES"
    }

    override fun getPreferences(): SharedPreferences {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }
}
