package com.seltatix.nomnom.feature.authentication.config;

import android.content.Context;

/**
 * The app's screens the authentication screens lead to.
 */
public interface AuthNavigator {
    /**
     * LogInActivity passes itself as the context.
     */
    void openSignUp(Context context);

    void openLogIn(Context context);

    void openForgotPassword(Context context);

    void openHome(Context context);
}
