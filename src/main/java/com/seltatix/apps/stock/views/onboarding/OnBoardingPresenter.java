/*
 * Decides the onboarding outcomes for an attached OnBoardingView. It shows a forced-logout message
 * when the launch intent asks for one. On sign-up or on guest entry it calls logOut on the
 * component's facebookManager, logs tutorial completion and sends the view to sign-up or to the
 * dashboard. Each method checks mView for null first, so a call made with no view attached does
 * nothing.
 */
package com.seltatix.apps.stock.views.onboarding;

import android.content.Intent;

import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.analytics.AnalyticsLogger;
import com.seltatix.apps.stock.views.common.BasePresenter;
import com.seltatix.nomnom.android.social.facebook.ActivityResultHandler;

public class OnBoardingPresenter extends BasePresenter<OnBoardingView> {
    private ActivityResultHandler facebookCallbackManager;


    public void handleIntent(Intent intent) {
        if (intent == null || mView == null) return;
        // A missing extra defaults to false, so an ordinary launch shows no message.
        if (intent.getBooleanExtra("isForceLogout", false)) {
            mView.showForceLogoutError();
        }
    }

    public void onSignUpClicked() {
        if (mView != null) {
            NomNomApplication.getComponent().facebookManager().logOut();
            AnalyticsLogger.getInstance().logTutorialComplete();
            mView.openSignUp();
        }
    }


    public void onGuestContinue() {
        if (mView != null) {
            NomNomApplication.getComponent().facebookManager().logOut();
            AnalyticsLogger.getInstance().logTutorialComplete();
            mView.openDashboard();
        }
    }

    public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        if (mView != null) {
            mView.hideKeyboard();
        }
        if (facebookCallbackManager != null) {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
