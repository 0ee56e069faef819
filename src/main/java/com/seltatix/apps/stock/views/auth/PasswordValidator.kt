/*
 * Checks a password against ordered rules and reports only the first rule it breaks, keyed to
 * PasswordUserProperty. The order is non-empty, configured minimum length, lower case, upper case,
 * special character, then digit. The minimum length is read from AuthenticationManager's config on
 * every call, so a config change applies to the next check.
 */
package com.seltatix.apps.stock.views.auth

import android.text.TextUtils
import com.seltatix.nomnom.android.common.utils.ValidationUtils
import com.seltatix.nomnom.a.a.e.userproperty.CityUserProperty as PasswordUserProperty
import com.seltatix.nomnom.feature.authentication.AuthenticationManager
import com.seltatix.nomnom.feature.authentication.validation.DigitRequiredError
import com.seltatix.nomnom.feature.authentication.validation.LowerCaseRequiredError
import com.seltatix.nomnom.feature.authentication.validation.MinLengthError
import com.seltatix.nomnom.feature.authentication.validation.SpecialCharacterRequiredError
import com.seltatix.nomnom.feature.authentication.validation.UpperCaseRequiredError
import com.seltatix.nomnom.feature.authentication.validation.ValidationResult

object PasswordValidator {

    /**
     * Order decides which error is reported: "Passw0rd" has lower case, upper case and a digit, so
     * if it meets the configured minimum it fails with SpecialCharacterRequiredError, because the
     * special-character check comes before the digit check.
     */
    fun validatePassword(password: String): ValidationResult<PasswordUserProperty> {
        // An empty string fails with MinLengthError even if the configured minimum is zero.
        return if (TextUtils.isEmpty(password)) {
            ValidationResult.invalid(PasswordUserProperty::class, MinLengthError)
        } else if (password.length < AuthenticationManager.getConfig().getPasswordRules().getMinPasswordLength()) {
            ValidationResult.invalid(PasswordUserProperty::class, MinLengthError)
        } else if (!ValidationUtils.containsLowerCase(password)) {
            ValidationResult.invalid(PasswordUserProperty::class, LowerCaseRequiredError)
        } else if (!ValidationUtils.containsUpperCase(password)) {
            ValidationResult.invalid(PasswordUserProperty::class, UpperCaseRequiredError)
        } else if (!containsSpecialCharacter(password)) {
            ValidationResult.invalid(PasswordUserProperty::class, SpecialCharacterRequiredError)
        } else if (!ValidationUtils.containsDigit(password)) {
            ValidationResult.invalid(PasswordUserProperty::class, DigitRequiredError)
        } else {
            ValidationResult.valid()
        }
    }

    /**
     * Returns true as soon as any one of the eight listed symbols occurs in the password. Every
     * other punctuation character, and any space, does not count.
     */
    private fun containsSpecialCharacter(password: String): Boolean {
        val allowedSpecialSymbols = "!@#$%^&*"
        for (c in allowedSpecialSymbols) {
            if (password.contains(c)) return true
        }
        return false
    }
}
