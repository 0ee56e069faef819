/*
 * Persists and reports whether the user has finished onboarding.
 */
package com.seltatix.apps.stock.views.onboarding

interface OnBoardingStatus {
    fun markCompleted()

    fun isCompleted(): Boolean
}
