package com.seltatix.apps.stock.views.auth

import android.text.TextUtils
import com.seltatix.apps.stock.analytics.AnalyticsLogger
import com.seltatix.nomnom.android.common.utils.ValidationUtils
import com.seltatix.nomnom.model.Component
import com.seltatix.nomnom.model.ComponentHolder
import com.seltatix.nomnom.model.Profile
import com.seltatix.nomnom.a.a.e.userproperty.BooleanUserProperty
import com.seltatix.nomnom.data.model.profile.userproperty.ConfirmPasswordUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.DateUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.EmailUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.LocaleUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.NameUserProperty
import com.seltatix.nomnom.data.model.profile.userproperty.PasswordUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.PhoneUserProperty
import com.seltatix.nomnom.data.model.profile.userproperty.getUserProperty
import com.seltatix.nomnom.feature.authentication.signup.SignUpPresenter
import com.seltatix.nomnom.feature.authentication.validation.MinLengthError
import com.seltatix.nomnom.feature.authentication.validation.PasswordMismatchError
import com.seltatix.nomnom.feature.authentication.validation.ValidationError
import com.seltatix.nomnom.feature.authentication.validation.ValidationResult
import org.joda.time.LocalDate
import kotlin.reflect.KClass

class SignUpHandler(private val authCallback: AuthSource?) : SignUpPresenter() {
    override fun onAccountCreated(user: Profile) {
        super.onAccountCreated(user)
        AnalyticsLogger.logSignUp(user.emailAddress, AccountType.fromUser(user).getAnalyticsValue(), authCallback?.getAnalyticsValue())
    }

    override fun isFormComplete(userProperties: ComponentHolder): Boolean {
        return userProperties.hasComponent(EmailUserProperty::class) &&
                userProperties.hasComponent(PhoneUserProperty::class) &&
                userProperties.hasComponent(NameUserProperty::class) &&
                userProperties.hasComponent(PasswordUserProperty::class) &&
                userProperties.hasComponent(ConfirmPasswordUserProperty::class) &&
                getUserProperty(userProperties, BooleanUserProperty::class) == true &&
                !TextUtils.isEmpty(getUserProperty(userProperties, LocaleUserProperty::class))
    }

    override fun validatePassword(value: String?): ValidationResult<PasswordUserProperty> {
        return value?.let {
            PasswordValidator.validatePassword(it)
        } ?: ValidationResult.invalid(PasswordUserProperty::class, MinLengthError)
    }

    override fun validateBirthDate(value: LocalDate?) : ValidationResult<DateUserProperty>{
        val validateAge = value == null || ValidationUtils.isOldEnough(value.getYear(), value.getMonthOfYear(), value.getDayOfMonth(), 13)
        return createValidationResult(validateAge, DateUserProperty::class)
    }

    override fun validateUserProperties(userProperties: ComponentHolder): ValidationResult<Component> {
        val validationResult = super.validateUserProperties(userProperties)

        val passwordConfirmation = validatePasswordConfirmation(userProperties)
        return validationResult.combine(passwordConfirmation)
    }

    private fun validatePasswordConfirmation(userProperties: ComponentHolder): ValidationResult<Component> {
        val password: String? = getUserProperty(userProperties, PasswordUserProperty::class)
        val confirmPassword: String? = getUserProperty(userProperties, ConfirmPasswordUserProperty::class)

        return if (password == confirmPassword) {
            ValidationResult.valid()
        } else ValidationResult.invalid(
            mapOf<KClass<out Component>, ValidationError>(
                ConfirmPasswordUserProperty::class to PasswordMismatchError
            )
        )

    }

    companion object
}
