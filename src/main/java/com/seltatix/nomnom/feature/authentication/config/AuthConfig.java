package com.seltatix.nomnom.feature.authentication.config;

import com.seltatix.nomnom.api.TaskQueue;

import org.joda.time.format.DateTimeFormatter;

/**
 * What the app sets for the authentication screens: the date format of birth dates, the password
 * rules and the account operations.
 */
public interface AuthConfig {
    DateTimeFormatter getDateFormat();

    PasswordRules getPasswordRules();

    /**
     * The account operations of the authentication screens run through this queue.
     */
    TaskQueue getTaskQueue();
}
