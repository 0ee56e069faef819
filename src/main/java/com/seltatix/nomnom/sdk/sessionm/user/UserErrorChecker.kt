/*
 * Scans a validation-error object for email, dob, date_of_birth and password entries and throws on
 * the first one it finds. It returns normally when none match. The checks run in that fixed order,
 * so with {"email":["taken"],"password":"short"} only ConflictException("Email: taken") is thrown.
 * Array entries contribute only their first element, read with asString. Empty arrays and values
 * of an unexpected shape fall through to the next check.
 */
package com.seltatix.nomnom.sdk.sessionm.user

import com.google.gson.JsonObject
import com.seltatix.nomnom.sdk.sessionm.account.exception.AccountException
import com.seltatix.nomnom.sdk.sessionm.account.exception.ConflictException
import com.seltatix.nomnom.sdk.sessionm.account.exception.PasswordRequestException

/**
 * Utility class for checking account objects for validation errors.
 */
internal object UserErrorChecker {
    fun checkUserErrors(userErrorDetails: JsonObject) {
        val emailErrors = userErrorDetails.get("email")
        if (emailErrors != null) {
            if (emailErrors.isJsonArray && emailErrors.asJsonArray.size() > 0) {
                val error = emailErrors.asJsonArray.first()
                throw ConflictException("Email: " + error.asString)
            }
        }

        // The error message for "dob" is nested in a Json array, so the first entry is used.
        val dobErrors = userErrorDetails.get("dob")
        if (dobErrors != null) {
            if (dobErrors.isJsonArray && dobErrors.asJsonArray.size() > 0) {
                val error = dobErrors.asJsonArray.first()
                throw PasswordRequestException("Birthday:" + error.asString)
            }
        }

        // Unlike dob, this key is expected as a single JSON primitive, not an array, and it throws
        // the same exception type with the same prefix.
        val dobSimpleErrors = userErrorDetails.get("date_of_birth")
        if (dobSimpleErrors != null && dobSimpleErrors.isJsonPrimitive) {
            throw PasswordRequestException("Birthday:" + dobSimpleErrors.asString)
        }

        // password is read twice, first as a primitive and then as an array. Only one of the two
        // shapes can match, and both throw AccountException with the same prefix.
        val passwordSimpleError = userErrorDetails.get("password")
        if (passwordSimpleError != null && passwordSimpleError.isJsonPrimitive) {
            throw AccountException("Password: " + passwordSimpleError.asString)
        }

        val passwordErrors = userErrorDetails.get("password")
        if (passwordErrors != null) {
            if (passwordErrors.isJsonArray && passwordErrors.asJsonArray.size() > 0) {
                val error = passwordErrors.asJsonArray.first()
                throw AccountException("Password: " + error.asString)
            }
        }
    }
}
