/*
 * Returns SharedPreferences, so callers need no Context of their own.
 */
package com.seltatix.apps.stock.factories

import android.content.SharedPreferences

interface PreferencesProvider {
    fun getPreferences(): SharedPreferences
}
