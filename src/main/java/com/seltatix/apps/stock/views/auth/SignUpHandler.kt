/*
 * Adapts SignUpPresenter to this app's sign-up form by overriding its hooks for logging, form
 * completeness and validation. The password check goes to PasswordValidator. A birth date must
 * show an age of at least 13. A password-confirmation check is merged into the parent's result for
 * the whole form. The optional AuthSource given at construction goes only into the sign-up
 * analytics event.
 */
package com.seltatix.apps.stock.views.auth

import android.text.TextUtils
import com.seltatix.apps.stock.analytics.AnalyticsLogger
import com.seltatix.nomnom.android.common.utils.ValidationUtils
import com.seltatix.nomnom.model.Component
import com.seltatix.nomnom.model.ComponentHolder
import com.seltatix.nomnom.model.Profile
import com.seltatix.nomnom.a.a.e.userproperty.BooleanUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.StringUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.DateUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.EmailUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.LocaleUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.NameUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.CityUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.PhoneUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.getValue as getUserProperty
import com.seltatix.nomnom.feature.authentication.signup.SignUpPresenter
import com.seltatix.nomnom.feature.authentication.validation.MinLengthError
import com.seltatix.nomnom.feature.authentication.validation.PasswordMismatchError
import com.seltatix.nomnom.feature.authentication.validation.PasswordValidationError
import com.seltatix.nomnom.feature.authentication.validation.ValidationResult
import org.joda.time.LocalDate
import kotlin.reflect.KClass

/**
 * authCallback may be null, in which case the analytics event gets a null source.
 */
class SignUpHandler(private val authCallback: AuthSource?) : SignUpPresenter() {
    override fun onAccountCreated(user: Profile) {
        // The parent's handling runs first; the analytics event is logged after it.
        super.onAccountCreated(user)
        AnalyticsLogger.getInstance().logSignUp(user.emailAddress, SignInMethod.fromUser(user).analyticsValue, authCallback?.analyticsValue)
    }

    /**
     * The form counts as complete only when all five components are present, BooleanUserProperty
     * is exactly true (null or false fails), and LocaleUserProperty is neither null nor empty.
     */
    override fun isFormComplete(userProperties: ComponentHolder): Boolean {
        return userProperties.hasComponent(EmailUserProperty::class) &&
                userProperties.hasComponent(PhoneUserProperty::class) &&
                userProperties.hasComponent(NameUserProperty::class) &&
                userProperties.hasComponent(CityUserProperty::class) &&
                userProperties.hasComponent(StringUserProperty::class) &&
                userProperties.getUserProperty(BooleanUserProperty::class) == true &&
                !TextUtils.isEmpty(userProperties.getUserProperty(LocaleUserProperty::class))
    }

    /**
     * A null password gets the same MinLengthError as an empty one, so the caller never sees a
     * separate missing-value error.
     */
    override fun validatePassword(value: String?): ValidationResult<CityUserProperty> {
        return value?.let {
            PasswordValidator.validatePassword(it)
        } ?: ValidationResult.invalid(CityUserProperty::class, MinLengthError)
    }

    override fun validateBirthDate(value: LocalDate?) : ValidationResult<DateUserProperty>{
        // A missing birth date passes this check; only a given date is required to be at least 13
        // years back, checked by year, month and day.
        val validateAge = value == null || ValidationUtils.isOldEnough(value.getYear(), value.getMonthOfYear(), value.getDayOfMonth(), 13)
        return createValidationResult(validateAge, DateUserProperty::class)
    }

    /**
     * The parent's per-field result is merged with the confirmation check, so a mismatch is
     * reported together with any other field errors.
     */
    override fun validateUserProperties(userProperties: ComponentHolder): ValidationResult<Component> {
        val validationResult = super.validateUserProperties(userProperties)

        val passwordConfirmation = validatePasswordConfirmation(userProperties)
        return validationResult.combine(passwordConfirmation)
    }

    /**
     * Compares the value stored under CityUserProperty with the one under StringUserProperty. Two
     * nulls compare equal and pass.
     */
    private fun validatePasswordConfirmation(userProperties: ComponentHolder): ValidationResult<Component> {
        val password: String? = userProperties.getUserProperty(CityUserProperty::class)
        val confirmPassword: String? = userProperties.getUserProperty(StringUserProperty::class)

        return if (password == confirmPassword) {
            ValidationResult.valid()
        } else ValidationResult.invalid(
            mapOf<KClass<out Component>, PasswordValidationError>(
                StringUserProperty::class to PasswordMismatchError
            )
        )

    }

    companion object
}
