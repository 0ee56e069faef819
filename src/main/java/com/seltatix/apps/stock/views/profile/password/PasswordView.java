package com.seltatix.apps.stock.views.profile.password;

/**
 * The change-password screen as {@link PasswordPresenter} drives it.
 */
public interface PasswordView {
    void hideKeyboard();

    void showProgress3();

    void hideProgress3();

    void showError(Exception e);

    void closeScreen();

    void showOldPasswordError();

    void showNewPasswordError();

    void enableUpdateButton();

    void disableUpdateButton();
}
