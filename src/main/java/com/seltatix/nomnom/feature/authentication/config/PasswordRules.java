package com.seltatix.nomnom.feature.authentication.config;

/**
 * Length limits the sign-up and password screens apply to names and passwords.
 */
public interface PasswordRules {
    int getMaxNameLength();

    /**
     * A password passes both limits when min <= length <= max.
     */
    int getMinPasswordLength();

    int getMaxPasswordLength();
}
