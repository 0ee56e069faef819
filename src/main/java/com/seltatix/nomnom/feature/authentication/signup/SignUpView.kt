package com.seltatix.nomnom.feature.authentication.signup

import com.seltatix.nomnom.feature.authentication.validation.PasswordValidationError
import com.seltatix.nomnom.model.Component
import kotlin.reflect.KClass

/**
 * A sign-up form as [SignUpPresenter] drives it: the submit button, progress, errors and the end.
 */
interface SignUpView {
    fun enableCreateAccount()

    fun disableCreateAccount()

    fun configureSoftInput()

    fun clearErrors()

    fun showProgress()

    fun hideProgress()

    fun showError(e: Throwable)

    /**
     * The keys are the Component classes of the failing fields, each with its reason, as in
     * ValidationResult.errors().
     */
    fun showValidationErrors(errors: Map<KClass<out Component>, PasswordValidationError>)

    fun onSignUpComplete()
}
