/*
 * Callbacks the login presenter uses to drive the sign-in screen: errors, progress, input and
 * button state, and navigation.
 */
package com.seltatix.nomnom.feature.authentication.signin;

public interface LoginView {

    void showError(Throwable throwable);

    void showEmailError();

    void showPasswordError();

    void hideProgress();

    void showProgress();

    void disableInputs();

    void navigateToHome();

    void enableLoginButton();

    void disableLoginButton();

    void navigateToForgotPassword();
}
