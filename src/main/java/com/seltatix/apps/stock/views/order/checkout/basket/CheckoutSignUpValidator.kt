/*
 * Adapts SignUpPresenter to the checkout sign-up form, which collects only passwords and the terms
 * checkbox beyond the guest's details. The form counts as complete once both password properties
 * are present. Validation starts from the inherited errors and adds checks for matching passwords
 * and accepted terms, each keyed by the property class that
 * CheckoutSignUpFragment.showValidationErrors looks up. Birth-date validation is always reported
 * valid.
 */
package com.seltatix.apps.stock.views.order.checkout.basket

import com.seltatix.nomnom.model.Component
import com.seltatix.nomnom.model.ComponentHolder
import com.seltatix.nomnom.a.a.e.userproperty.StringUserProperty as ConfirmPasswordUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.DateUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.CityUserProperty as PasswordUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.BooleanUserProperty as TermsAcceptedUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.getValue as getUserProperty
import com.seltatix.nomnom.feature.authentication.validation.FieldInvalid
import com.seltatix.nomnom.feature.authentication.validation.PasswordValidationError
import com.seltatix.nomnom.feature.authentication.validation.ValidationResult
import com.seltatix.nomnom.feature.authentication.signup.SignUpPresenter
import org.joda.time.LocalDate
import kotlin.reflect.KClass

class CheckoutSignUpValidator : SignUpPresenter() {

    override fun isFormComplete(userProperties: ComponentHolder): Boolean =
        userProperties.hasComponent(PasswordUserProperty::class) &&
            userProperties.hasComponent(ConfirmPasswordUserProperty::class)

    override fun validateUserProperties(userProperties: ComponentHolder): ValidationResult<Component> {
        val parentValidationResult = super.validateUserProperties(userProperties)
        val errors = mutableMapOf<KClass<out Component>, PasswordValidationError>()
        // Copies the inherited errors into a mutable map so the checks below can add entries or
        // replace them.
        errors.putAll(parentValidationResult.errors())

        val passwordUserProperty: String? = userProperties.getUserProperty(PasswordUserProperty::class)
        val confirmPasswordUserProperty: String? = userProperties.getUserProperty(ConfirmPasswordUserProperty::class)

        // Compares the two values directly, so two absent values count as a match, while "abc"
        // against "abd" flags only the confirm field.
        if (passwordUserProperty != confirmPasswordUserProperty) errors[ConfirmPasswordUserProperty::class] = FieldInvalid

        val termsChecked: Boolean? = userProperties.getUserProperty(TermsAcceptedUserProperty::class)
        // Only an explicit false flags the terms box; a null from a missing property adds no
        // error.
        if (termsChecked == false) errors[TermsAcceptedUserProperty::class] = FieldInvalid
        return ValidationResult.invalid(errors)
    }

    /**
     * CheckoutSignUpFragment adds no DateUserProperty, so this check never fails.
     */
    override fun validateBirthDate(birthDate: LocalDate?): ValidationResult<DateUserProperty> {
        return ValidationResult.valid()
    }
}
