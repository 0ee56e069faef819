/*
 * Classifies how a profile signed in, with the value each choice reports to analytics; any
 * non-Facebook profile counts as email.
 */
package com.seltatix.apps.stock.views.auth

import com.seltatix.nomnom.model.Profile

enum class SignInMethod(val analyticsValue: String) {
    EMAIL("email"),
    FACEBOOK("facebook");

    companion object {
        fun fromUser(user: Profile): SignInMethod = if (user.isFacebookUser) FACEBOOK else EMAIL
    }
}
