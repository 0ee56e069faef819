/*
 * Holds a form's validation errors keyed by the Component class each belongs to; a result is valid
 * exactly when that map is empty. Results are made through the companion and merged with combine.
 */
package com.seltatix.nomnom.feature.authentication.validation

import com.seltatix.nomnom.model.Component
import kotlin.reflect.KClass

/**
 * The outcome of checking a form's user properties: valid, or the error of each property that is not.
 */
class ValidationResult<out T : Component> private constructor(
        private val errors: Map<KClass<out Component>, PasswordValidationError>
) {
    val isValid: Boolean
        get() = errors.isEmpty()

    fun errors(): Map<KClass<out Component>, PasswordValidationError> = errors

    /**
     * Map plus keeps other's error when both results have one for the same class.
     */
    fun combine(other: ValidationResult<Component>): ValidationResult<Component> =
            ValidationResult(errors + other.errors)

    companion object {
        fun <T : Component> valid(): ValidationResult<T> = ValidationResult(emptyMap())

        fun <T : Component> invalid(type: KClass<T>, error: PasswordValidationError): ValidationResult<T> =
                ValidationResult(mapOf(type to error))

        fun <T : Component> invalid(errors: Map<KClass<out Component>, PasswordValidationError>): ValidationResult<T> =
                ValidationResult(errors)
    }
}
