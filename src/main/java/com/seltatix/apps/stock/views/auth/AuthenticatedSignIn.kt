/*
 * Login presenter that, once the base login succeeds, tags the Airship named user with the
 * profile's email. It then logs a login event with the sign-in method and the screen that started
 * authentication.
 */
package com.seltatix.apps.stock.views.auth

import com.urbanairship.UAirship
import com.seltatix.apps.stock.analytics.AnalyticsLogger
import com.seltatix.nomnom.feature.authentication.signin.LoginPresenter
import com.seltatix.nomnom.model.Profile

class AuthenticatedSignIn(
        private val authenticatedFrom: AuthSource
): LoginPresenter() {

    override fun onLoginSuccess(user: Profile) {
        super.onLoginSuccess(user)

        UAirship.shared().namedUser.apply {
            setId(user.emailAddress)
        }

        AnalyticsLogger.getInstance().logLogin(
            user.emailAddress,
            SignInMethod.fromUser(user).analyticsValue,
            authenticatedFrom.analyticsValue
        )
    }
}
