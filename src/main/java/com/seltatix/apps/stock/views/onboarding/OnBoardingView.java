/*
 * Actions that OnBoardingPresenter asks of its view: hide the keyboard, open sign-up or the
 * dashboard, or show the forced-logout message.
 */
package com.seltatix.apps.stock.views.onboarding;

public interface OnBoardingView {
    void hideKeyboard();

    void openSignUp();

    void showForceLogoutError();

    void openDashboard();
}
