/*
 * Stores the onboarding-completed flag as a boolean in the SharedPreferences returned by
 * PreferencesProvider; the preferences are fetched once, at construction.
 */
package com.seltatix.apps.stock.views.onboarding

import android.content.SharedPreferences
import com.seltatix.apps.stock.factories.PreferencesProvider

class SharedPrefsOnBoardingStatus(repository: PreferencesProvider) : OnBoardingStatus {
    private val prefs: SharedPreferences = repository.getPreferences()

    override fun markCompleted() {
        // apply() updates the in-memory value at once, so isCompleted sees true straight away, and
        // writes to disk in the background.
        prefs.edit().putBoolean(ON_BOARDING_COMPLETED_FLAG_KEY, true).apply()
    }

    /**
     * Returns false until markCompleted has run.
     */
    override fun isCompleted(): Boolean = prefs.getBoolean(ON_BOARDING_COMPLETED_FLAG_KEY, false)

    companion object {
        private const val ON_BOARDING_COMPLETED_FLAG_KEY = "ON_BOARDING_COMPLETED_FLAG_KEY"
    }
}
