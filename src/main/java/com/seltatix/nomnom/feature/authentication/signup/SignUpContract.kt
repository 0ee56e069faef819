/*
 * Declares the sign-up presenter's operations: attaching and detaching a view, a date formatter,
 * submit-button updates, subscription clearing and account creation.
 */
package com.seltatix.nomnom.feature.authentication.signup

import com.seltatix.nomnom.model.ComponentHolder

interface SignUpContract<V> {

    fun attachView(view: V)

    fun detachView()

    val clock: org.joda.time.format.DateTimeFormatter

    fun updateSubmitButton(userProperties: ComponentHolder)

    fun clearSubscriptions()

    fun createAccount(userProperties: ComponentHolder)

}
