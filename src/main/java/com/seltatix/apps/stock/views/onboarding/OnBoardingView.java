package com.seltatix.apps.stock.views.onboarding;

public interface OnBoardingView {
    void hideKeyboard();

    void showProgress3();

    void hideProgress3();

    void openDashboard();
}
