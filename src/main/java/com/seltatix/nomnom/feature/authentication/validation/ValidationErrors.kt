package com.seltatix.nomnom.feature.authentication.validation

/** Why a field of a form is not accepted. */
interface PasswordValidationError

/** The field holds something the form does not accept. */
object FieldInvalid : PasswordValidationError

/** The password is shorter than the password rules allow. */
object MinLengthError : PasswordValidationError

/**
 * Each of these four names a kind of character the password is missing.
 */
object LowerCaseRequiredError : PasswordValidationError

object UpperCaseRequiredError : PasswordValidationError

object SpecialCharacterRequiredError : PasswordValidationError

object DigitRequiredError : PasswordValidationError

/** The confirmation differs from the password. */
object PasswordMismatchError : PasswordValidationError

/** A field that is not accepted, without a more particular reason. */
enum class ValidationErrors : PasswordValidationError {
    /**
     * NONE is the only constant. It is still a PasswordValidationError, so a map holding it makes
     * a ValidationResult invalid.
     */
    NONE
}
