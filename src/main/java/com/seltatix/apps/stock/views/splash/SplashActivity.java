/*
 * Runs the launch screen. onCreate creates one SplashPresenter. Each onStart attaches this
 * activity as the presenter's view and asks it to route the launch, and onStop detaches it again.
 * The presenter then navigates through closeScreen, openDashboard and openOnBoarding.
 */
package com.seltatix.apps.stock.views.splash;

import android.os.Bundle;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.dashboard.DashboardActivity;
import com.seltatix.apps.stock.views.onboarding.OnBoardingActivity;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.ToolbarActivity;

public class SplashActivity extends ToolbarActivity implements SplashView {

    @BindView(R.id.progressSpinner)
    ProgressBar progressSpinner;

    private SplashPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        presenter = new SplashPresenter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.attachView(this);
        // This runs on every start, not only the first. attachView comes first because
        // handleLaunch checks for an attached view before it makes its view calls.
        presenter.handleLaunch(isTaskRoot(), getIntent());
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.detachView();
    }

    @Override
    public void closeScreen() {
        // Finishing here keeps the splash from staying behind the screen that was just opened.
        finish();
    }


    @Override
    public void openDashboard(Bundle bundle) {
        ActivityNavigator.startActivityWithExtras(this, DashboardActivity.class, bundle);
    }


    @Override
    public void openOnBoarding() {
        ActivityNavigator.startActivity(this, OnBoardingActivity.class);
    }
}
