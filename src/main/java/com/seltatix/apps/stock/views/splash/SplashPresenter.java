/*
 * Picks where the app goes after the splash from the launch intent and the login state, and calls
 * back into the attached SplashView to navigate and close. Push launches for logged-in users go
 * straight to the dashboard's rewards. Launcher relaunches onto an existing task route without the
 * update calls. All other launches, including a null intent, fetch user data and check the minimum
 * version first.
 */
package com.seltatix.apps.stock.views.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.managers.UpdateManager;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.apps.stock.views.common.BasePresenter;

public class SplashPresenter extends BasePresenter<SplashView> {

    /**
     * Determines the launch route for the splash activity.
     *
     * @param isTaskRoot whether the hosting activity is the root of the task.
     * @param intent     launch intent.
     */
    public void handleLaunch(boolean isTaskRoot, Intent intent) {
        if (intent != null) {
            // Example: extra isPushNotification=true while logged in opens the dashboard with
            // openRewards=true. When logged out, or with no view attached, the launcher and
            // default checks run instead.
            if (isPushNotification(intent) && mView != null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("openRewards", true);
                mView.openDashboard(bundle);
                mView.closeScreen();
                return;
            }
            if (isLauncherIntent(isTaskRoot, intent) && mView != null) {
                routeToDefault();
                return;
            }
        }
        UpdateManager.fetchUserData();
        UpdateManager.checkMinimumVersion();
        routeToDefault();
    }

    private boolean isPushNotification(Intent intent) {
        return intent.getBooleanExtra("isPushNotification", false) && NomNomApplication.isLoggedIn();
    }

    private boolean isLauncherIntent(boolean isTaskRoot, Intent intent) {
        return !isTaskRoot &&
                intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                intent.getAction() != null &&
                intent.getAction().equals(Intent.ACTION_MAIN);
    }

    private void routeToDefault() {
        if (NomNomApplication.isLoggedIn()) {
            navigateHome();
        } else if (mView != null) {
            mView.openOnBoarding();
            mView.closeScreen();
        }
    }

    private void navigateHome() {
        // Home navigation needs a current profile and casts the attached view to an Activity. The
        // screen is closed either way.
        if (NomNomApplication.getComponentFromContext(NomNomApplication.getInstance()).getSession().getCurrentProfile() != null) {
            AppUtils.navigateToHome((Context) (Activity) mView);
        }
        mView.closeScreen();
    }
}
