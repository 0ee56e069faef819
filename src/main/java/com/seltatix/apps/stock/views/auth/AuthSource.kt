/*
 * Lists the screens that can start authentication, each with the value it sends to analytics.
 */
package com.seltatix.apps.stock.views.auth

import java.io.Serializable

enum class AuthSource(val analyticsValue: String): Serializable {
    ON_BOARDING("on_boarding"),
    DASHBOARD("dashboard"),
    CHECKOUT("checkout"),
    UNKNOWN("unknown")
}
