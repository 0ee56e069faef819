/*
 * Navigation actions the splash presenter calls on its hosting screen.
 */
package com.seltatix.apps.stock.views.splash;

import android.os.Bundle;

public interface SplashView {
    void closeScreen();

    void openDashboard(Bundle bundle);

    void openOnBoarding();
}
