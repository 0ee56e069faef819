package com.seltatix.nomnom.feature.authentication;

import com.seltatix.nomnom.android.common.utils.ValidationUtils;

/**
 * The check of the password typed into the log-in form: it must be given.
 */
public class PasswordValidator {

    /**
     * Only presence is checked here, not length or content.
     */
    public static boolean isValid(String password) {
        return ValidationUtils.isNotEmpty(password);
    }
}
