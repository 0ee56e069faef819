package com.seltatix.nomnom.feature.authentication;

import com.seltatix.nomnom.feature.authentication.config.AuthConfig;
import com.seltatix.nomnom.feature.authentication.config.AuthNavigator;

/**
 * Holds what the application sets up for the authentication screens: their configuration and
 * the navigator to the app's screens.
 */
public final class AuthenticationManager {

    /**
     * Both are null until initialize runs, and the getters return them unchecked.
     */
    private static AuthConfig config;
    private static AuthNavigator navigator;

    private AuthenticationManager() {
    }

    /**
     * A later call replaces both values.
     */
    public static void initialize(AuthConfig config, AuthNavigator navigator) {
        AuthenticationManager.config = config;
        AuthenticationManager.navigator = navigator;
    }

    public static AuthConfig getConfig() {
        return config;
    }

    public static AuthNavigator getNavigator() {
        return navigator;
    }
}
