/*
 * Shows one loyalty reward or offer that arrives as a wrapped parcel extra, and acts as the
 * passive view for RewardDetailPresenter. start() wraps the reward into the launch bundle, and
 * onCreate binds the layout views and creates the presenter. Each onStart attaches this view and
 * asks the presenter to render the reward read back from the intent; onStop detaches it. The
 * presenter then calls the show and clear methods here to fill in the name, description, QR code,
 * background, date line and the first-use tooltip, and onClick and closeScreen both end the
 * screen.
 */
package com.seltatix.apps.stock.views.rewards.detail;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nhaarman.supertooltips.ToolTip;
import com.nhaarman.supertooltips.ToolTipRelativeLayout;
import com.nhaarman.supertooltips.ToolTipView;
import com.squareup.picasso.Picasso;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.ToolbarActivity;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

import org.parceler.Parcels;

public class RewardDetailActivity extends ToolbarActivity implements View.OnClickListener,
        RewardDetailView {

    /**
     * ButterKnife.bind in onCreate fills the fields below, so they must not be used before it
     * runs.
     */
    @BindView(R.id.bckImage)
    ImageView backgroundImage;
    @BindView(R.id.rewardDate)
    TextView mDate;
    @BindView(R.id.rewardName)
    NomNomTextView rewardName;
    @BindView(R.id.rewardMessage)
    TextView rewardMessage;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.qrCode)
    ImageView mQrCode;
    @BindView(R.id.toolTipReward)
    ToolTipRelativeLayout toolTipRelativeLayout;

    /**
     * Created once per activity in onCreate but attached and detached on every start and stop, so
     * it reaches this view only while the screen is started.
     */
    private RewardDetailPresenter presenter;

    /**
     * Launches the screen for one reward. It does nothing when either argument is null or the
     * calling activity is already finishing.
     */
    public static void start(Activity activity, LoyaltyReward reward) {

        if (reward == null || activity == null || activity.isFinishing()) {
            return;
        }

        Bundle bundle = new Bundle();
        // This key must match the one getReward reads, and Parceler wraps the model so it can
        // travel as a Parcelable.
        bundle.putParcelable("loyaltyReward", Parcels.wrap(reward));
        ActivityNavigator.startActivityWithExtras(activity, RewardDetailActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before bind so the @BindView ids can be found.
        setContentView(R.layout.activity_reward_detail);
        ButterKnife.bind(this);
        // This generic title stays until showReward replaces it based on the campaign type.
        showTitle(getString(R.string.rewardTitle));
        presenter = new RewardDetailPresenter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attaching before loading lets the presenter's callbacks reach this view, and because
        // loading runs on every start, coming back to the screen renders it again.
        presenter.attachView(this);
        presenter.loadReward(getReward());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // With no view attached, the presenter's mView null checks skip every UI call until the
        // next start.
        presenter.detachView();
    }

    @Override
    protected boolean isCloseButtonShown() {
        return true;
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void showReward(String name, String description, LoyaltyReward.CampaignType campaignType) {
        // Loyalty campaigns get the reward title, and every other campaign type, null included,
        // gets the offer title.
        showTitle(campaignType == LoyaltyReward.CampaignType.Loyalty ? getString(R.string.rewardCampaignType) : getString(R.string.offerCampaignType));
        rewardName.setText(name);
        rewardMessage.setText(description);
    }

    @Override
    public void showQrCode(String data) {
        AppUtils.showQrCode(mQrCode, data);
        // The QR view is made visible only after its image has been set.
        mQrCode.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadBackground(String url) {
        // Loads with the application instance as context, and the loading drawable is shown both
        // while fetching and when the fetch fails.
        Picasso.with(NomNomApplication.getInstance())
                .load(url)
                .placeholder(R.drawable.card_loading)
                .error(R.drawable.card_loading)
                .into(backgroundImage);
    }

    @Override
    public void clearDate() {
        // Only the text is cleared; any color set earlier by showAvailableFrom or
        // highlightExpiringSoon stays.
        mDate.setText("");
    }

    @Override
    public void showAvailableFrom(String date) {
        mDate.setText(String.format(getString(R.string.rewardAvailableFrom), date));
        // Available-from dates use the primary color, while valid-through dates keep the current
        // color unless highlightExpiringSoon follows.
        mDate.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    @Override
    public void showValidThrough(String date) {
        mDate.setText(String.format(getString(R.string.rewardValidThrough), date));
    }

    @Override
    public void highlightExpiringSoon() {
        // The presenter calls this right after showValidThrough, overriding the text color.
        mDate.setTextColor(ContextCompat.getColor(this, R.color.colorError));
    }

    @Override
    public void showTooltip(boolean isClicked) {
        // The hint stays until the user has tapped it once
        if (!isClicked) {
            ToolTip toolTip = buildTooltip();

            // Anchors the hint to the QR image inside the tooltip layout.
            ToolTipView toolTipView = toolTipRelativeLayout.showToolTipForView(toolTip, mQrCode);
            toolTipView.setOnToolTipViewClickedListener(new ToolTipView.OnToolTipViewClickedListener() {
                @Override
                public void onToolTipViewClicked(ToolTipView toolTipView) {
                    // Tapping stores the clicked flag, so later renders pass true and no tooltip
                    // is built.
                    presenter.markCodeClicked();
                }
            });
            // Looks up the tooltip library's own content text view so its text can be centered.
            TextView textView = toolTipView.findViewById(R.id.tooltip_contenttv);
            textView.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Builds the scan hint shadowed, without animation, with colors resolved through the
     * application instance.
     */
    private ToolTip buildTooltip() {
        return new ToolTip()
                .withText(getString(R.string.rewardScanToRedeem))
                .withColor(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.textColorPrimary))
                .withTextColor(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.toolTipText))
                .withShadow()
                .withAnimationType(ToolTip.AnimationType.NONE);
    }

    /**
     * Reads back the reward that start wrapped under "loyaltyReward". It returns null when the
     * intent has no extras, and the presenter then closes the screen.
     */
    private LoyaltyReward getReward() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Parcelable parcelable = bundle.getParcelable("loyaltyReward");
            LoyaltyReward reward = Parcels.unwrap(parcelable);
            return reward;
        }
        return null;
    }
}
