package com.seltatix.apps.stock.views.splash;

import android.os.Bundle;

public interface SplashView {
    void hideKeyboard();

    void openDashboard(Bundle bundle);

    void openOnBoarding();
}
