/*
 * Hosts the onboarding screen, which has a paged tutorial with a circle indicator and a
 * continue-as-guest button, and uses an OnBoardingPresenter to decide where to go next. onCreate
 * inflates and binds the layout, wires the pager to the indicator, builds the presenter and
 * registers a notification channel. onStart attaches this activity as the presenter's view and
 * passes it the launch intent, and onStop detaches it, so presenter callbacks reach the activity
 * between those two points. Both exits, to sign-up and to the dashboard, start the next activity
 * and then finish this one, so back does not return to onboarding.
 */
package com.seltatix.apps.stock.views.onboarding;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.apps.stock.views.auth.AuthSource;
import com.seltatix.apps.stock.views.auth.BostonSignUpActivity;
import com.seltatix.apps.stock.views.dashboard.DashboardActivity;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.ToolbarActivity;
import com.seltatix.nomnom.android.common.utils.DialogUtils;
import com.seltatix.nomnom.android.viewpager.indicator.CirclePageIndicator;

public class OnBoardingActivity extends ToolbarActivity implements OnBoardingHost, OnBoardingView {
    private OnBoardingPresenter presenter;

    @BindView(R.id.circlePageIndicator)
    CirclePageIndicator circlePageIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.parentContainer)
    RelativeLayout parentContainer;

    @BindView(R.id.continueAsGuest)
    Button mContinueAsGuest;

    /**
     * Builds a plain explicit intent; a caller that wants the forced-logout message adds the
     * boolean extra isForceLogout, which the presenter reads in handleIntent.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, OnBoardingActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        // Must run after setContentView and before initViews, because initViews uses the bound
        // pager, indicator and button fields.
        ButterKnife.bind(this);
        initViews();
        presenter = new OnBoardingPresenter();
        createNotificationChannel2();
        ensureSetup();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.attachView(this);
        // Runs on every start with the same launch intent, so a forced-logout intent shows its
        // message again each time the activity comes back to the foreground.
        presenter.handleIntent(getIntent());
    }


    @Override
    protected void onStop() {
        super.onStop();
        presenter.detachView();
    }

    private void ensureSetup() {
    }

    private void initViews() {
        setupViewPager();
        AppUtils.tintCompoundDrawables(mContinueAsGuest, R.color.primary);
    }

    private void setupViewPager() {
        circlePageIndicator.setSnap(true);
        viewpager.setAdapter(new OnboardingPagerAdapter(getSupportFragmentManager()));
        circlePageIndicator.setViewPager(viewpager);
    }



    private void createNotificationChannel2() {

           // NotificationChannel exists only from API 26 (O), so nothing is registered on older
           // devices. Creating a channel whose id already exists makes no duplicate, so doing this
           // on every onCreate is harmless.
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
           {
               CharSequence name = getString(R.string.channelName);
               String description = getString(R.string.channelDescription);
               int importance = NotificationManager.IMPORTANCE_DEFAULT;
               NotificationChannel mChannel = new NotificationChannel(getString(R.string.instabugChannelId), name, importance);
               mChannel.setDescription(description);
               NotificationManager notificationManager = getSystemService(NotificationManager.class);
               notificationManager.createNotificationChannel(mChannel);

           }
    }


    @OnClick(R.id.continueAsGuest)
    public void continueAsGuest() {
        presenter.onGuestContinue();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter hides the keyboard, then hands the result to its activity-result handler
        // when one is set.
        presenter.forwardActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void hideKeyboard() {
        AppUtils.configureSoftInput(this);
    }

    @Override
    public void openSignUp() {
        startActivity(BostonSignUpActivity.createIntent(this, AuthSource.ON_BOARDING));
        finish();
    }

    @Override
    public void showForceLogoutError() {
        DialogUtils.showMessage(this, getString(R.string.forceLogoutError));
    }

    @Override
    public void openDashboard() {
        ActivityNavigator.startActivity(this, DashboardActivity.class);
        finish();
    }

    @Override
    public void onSignUpClicked() {
        presenter.onSignUpClicked();
    }
}
