package com.seltatix.apps.stock.views.profile.password;

/**
 * The change-password screen as {@link PasswordPresenter} drives it.
 */
public interface PasswordView {
    void hideKeyboard();

    void showLoading();

    void hideLoading();

    void showError(Exception e);

    void closeScreen();

    void showOldPasswordError();

    void showNewPasswordError();

    /**
     * The update button's state comes only from the presenter, through this pair.
     */
    void enableUpdateButton();

    void disableUpdateButton();
}
