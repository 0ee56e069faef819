package com.seltatix.apps.stock.views.auth

import com.urbanairship.UAirship
import com.seltatix.apps.stock.analytics.AnalyticsLogger
import com.seltatix.nomnom.feature.authentication.signin.SignInPresenter
import com.seltatix.nomnom.model.Profile

class AuthenticatedSignIn(
        private val authenticatedFrom: AuthSource
): SignInPresenter() {

    override fun onLoginSuccess(user: Profile) {
        super.onLoginSuccess(user)

        UAirship.shared().namedUser.apply {
            a(user.emailAddress)
        }

        AnalyticsLogger.instance.logLogin(
            eMail      = user.emailAddress,
            signInType = SignInMethod.fromUser(user).analyticsValue,
            authMode   = authenticatedFrom.analyticsValue
        )
    }
}
