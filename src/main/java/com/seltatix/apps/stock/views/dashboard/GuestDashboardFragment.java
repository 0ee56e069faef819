/*
 * Abstract dashboard page for guests: it inflates a shared layout and fills the description, image
 * and learn-more button from three abstract hooks. Its buttons open sign-up or the rewards program
 * description. When rootView already exists, the content is not set again, but the view bindings
 * are redone on every onCreateView.
 */
package com.seltatix.apps.stock.views.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.auth.AuthSource;
import com.seltatix.apps.stock.views.auth.BostonSignUpActivity;
import com.seltatix.apps.stock.views.rewards.RewardsProgDescriptionActivity;
import com.seltatix.nomnom.android.common.ToolbarActivity;

/**
 * A base guest dashboard page with learn more button and dynamic description text.
 */
public abstract class GuestDashboardFragment extends BaseDashboardFragment {
    @BindView(R.id.descriptionText)
    TextView descriptionText;
    @BindView(R.id.imageView)
    ImageView imageview;
    @BindView(R.id.learnMore)
    Button learnMoreBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates and fills the layout only when no rootView exists yet; an existing rootView is
        // returned with its content as it was.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_guest_dashboard, container, false);
            ButterKnife.bind(this, rootView);

            hideRefreshing();
        }

        // Binds on every call, so a reused rootView also gets its fields and click listeners
        // attached again.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * showRefreshing() returning false hides the learn-more button, and no code shown here makes
     * it visible again; hideLoading() supplies the drawable resource id.
     */
    private void hideRefreshing() {
        descriptionText.setText(getDescription());

        imageview.setImageResource(hideLoading());
        if (!showRefreshing()) {
            learnMoreBtn.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.createAccount)
    public void signUp() {
        // Starts sign-up only when attached, tagging the intent with AuthSource.DASHBOARD as the
        // origin.
        ToolbarActivity activity = (ToolbarActivity) getActivity();

        if(activity != null) {
            Intent i = BostonSignUpActivity.createIntent(getActivity(), AuthSource.DASHBOARD);
            startActivity(i);

        }
    }
    @OnClick(R.id.learnMore)
    public void learnMorePressed() {
        ToolbarActivity activity = (ToolbarActivity) getActivity();

        if(activity != null) {
            // Opens the rewards program description screen from the host activity.
            RewardsProgDescriptionActivity.start(activity);
        }
    }



    /**
     * Guest pages use the same toolbar style 0 as the base default.
     */
    @Override
    protected int getToolbarStyle() {
        return 0;
    }

    public abstract String getDescription();

    public abstract boolean showRefreshing();

    /**
     * @return the image resource shown on the page.
     */
    public abstract int hideLoading();


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
