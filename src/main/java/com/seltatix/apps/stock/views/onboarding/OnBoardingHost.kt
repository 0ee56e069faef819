/*
 * Callback through which an onboarding page asks its host to start sign-up.
 */
package com.seltatix.apps.stock.views.onboarding

interface OnBoardingHost {
    fun onSignUpClicked()
}
