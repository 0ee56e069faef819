/*
 * Shows the detail of one loyalty reward or offer and lets the user apply it to the basket or
 * remove it. Callers start it through open, which wraps the reward into the launch extras;
 * onCreate unwraps it, fills in image, title, date text and name, then shows either the apply or
 * the remove button according to the current basket. Both buttons run the same toggle, which
 * checks the basket again at click time, does the basket change through the connectivity monitor
 * behind a progress dialog, and closes the screen on success.
 */
package com.seltatix.apps.stock.views.order.basket;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.NomNomCoreSDK.migrations.FormatUtils;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.analytics.AnalyticsLogger;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.ToolbarActivity;
import com.seltatix.nomnom.android.common.dialogs.LegacyProgressDialog;

import org.parceler.Parcels;

import java.util.Calendar;
import java.util.Date;

public class BasketRewardDetailActivity extends ToolbarActivity {

    private static String REWARD_EXTRA_KEY = "loyaltyReward";
    /**
     * 60 × 60 × 24 × 7 × 1000 = 604,800,000 ms; an expiry closer than this to now is drawn in the
     * error color.
     */
    private static long expiringSoonWindowMillis = 60 * 60 * 24 * 7 * 1000L; // one week

    @BindView(R.id.qrCode) ImageView qrCode;
    @BindView(R.id.bckImage) ImageView backgroundImage;
    @BindView(R.id.rewardDate) TextView date;
    @BindView(R.id.applyButton) Button applyButton;
    @BindView(R.id.removeButton) Button removeButton;
    @BindView(R.id.rewardName) TextView rewardName;
    @BindView(R.id.rewardMessage) TextView rewardMessage;

    private LoyaltyReward reward;

    public static void open(final Activity parent, LoyaltyReward reward) {
        // A null reward, a null parent or a finishing parent makes the call do nothing, with no
        // error.
        if ((reward == null) || (parent == null) || parent.isFinishing()) return;
        Bundle extras = new Bundle();
        // The reward is wrapped with Parceler so the model can travel in the Bundle under the same
        // key onCreate reads.
        extras.putParcelable(REWARD_EXTRA_KEY, Parcels.wrap(reward));
        ActivityNavigator.startActivityWithExtras(parent, BasketRewardDetailActivity.class, extras);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reward_detail);
        // Binding must follow setContentView because it looks up the annotated views in the layout
        // just set.
        ButterKnife.bind(this);

        // This generic title is replaced in showReward by one based on the reward's campaign type.
        showTitle(getString(R.string.rewardTitle));

        // The extras are read without a null check, so the screen has to be started with extras,
        // as open does.
        reward = Parcels.unwrap(this.getIntent().getExtras().getParcelable(REWARD_EXTRA_KEY));
        if (reward == null)
        {
            finish();
            return;
        }

        AnalyticsLogger.getInstance().logViewReward(reward.getRewardId());

        // showReward may disable the apply button for a future reward; the following call only
        // sets visibility, so that disabled state stays.
        showReward();
        showApplyOrRemoveButton();
    }

    @OnClick
    public void onAddClick(View v) {
        // Both buttons share one toggle, which decides between add and remove from the basket's
        // state at click time, not from which button was pressed.
        toggleReward();
    }

    @OnClick
    public void onRemoveClick(View v) {
        toggleReward();
    }

    private void toggleReward() {
        LegacyProgressDialog.showProgress(this, getString(R.string.pleaseWait));
        // The first runnable does the basket change; the callback then receives null on success or
        // the thrown error, and it dismisses the progress dialog in both cases.
        ConnectivityMonitor.runWithCallback(new ConnectivityMonitor.ThrowingRunnable() {

            @Override
            public void run() throws Exception {
                final Basket basket = BasketManager.getInstance().getBasket();
                // When the basket already has this reward, the first entry in the basket's
                // applied-rewards list is removed; with no basket or the reward not applied, the
                // reward is added.
                if (basket!=null && basket.hasApplied(reward))
                    BasketManager.getInstance().removeReward(basket.appliedRewards.get(0));
                else
                    BasketManager.getInstance().addReward(reward);
            }
        }, new ConnectivityMonitor.ConnectivityCallback() {
            @Override
            public void run(final Throwable error) {
                LegacyProgressDialog.dismissProgress();
                if (error!=null) {
                    // On failure the screen stays open, shows the error and logs it against this
                    // reward's id.
                    AppUtils.showErrorException(BasketRewardDetailActivity.this, error);
                    AnalyticsLogger.getInstance().logRewardErrorInCart(reward.getRewardId(), error.getMessage());
                }
                else
                {
                    // On success the screen closes, returning to whatever opened it.
                    onBackPressed();
                }
            }
        });
    }

    private void showApplyOrRemoveButton() {
        // A missing basket counts as "not applied", so the apply button is shown.
        Basket basket =  BasketManager.getInstance().getBasket();
        if((basket != null) && (basket.hasApplied(reward))) {
            //show remove
            removeButton.setVisibility(View.VISIBLE);
            applyButton.setVisibility(View.INVISIBLE);
        } else {
            //show apply
            applyButton.setVisibility(View.VISIBLE);
            removeButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected boolean isCloseButtonShown() {
        return true;
    }

    public void showReward() {
        // The QR code view is always hidden on this screen.
        qrCode.setVisibility(View.GONE);
        // Loyalty-campaign rewards get the reward title; every other campaign type gets the offer
        // title.
        showTitle(getString(reward.getCampaignType() == LoyaltyReward.CampaignType.Loyalty ? R.string.rewardCampaignType : R.string.offerCampaignType));

        final String imgUrl = reward.getImageUrl();
        // With a null URL the background image keeps whatever the layout gave it; with a URL the
        // loading card is shown while loading and again if loading fails.
        if (imgUrl != null) {
            Picasso.with(NomNomApplication.getInstance()).load(imgUrl).placeholder(R.drawable.card_loading).error(R.drawable.card_loading).into(backgroundImage);
        }

        final Date expiryDt = reward.getExpiresOn();
        final Date availableFromDate = reward.getAvailableFrom();
        // The three cases are checked in order: future rewards show their start date and cannot be
        // applied, current rewards with an expiry show it, and everything else shows no date.
        if (reward.isFuture())
        {
            final String dateStr = FormatUtils.formatDate(availableFromDate, FormatUtils.DateStyle.MonthAndDayAndYear);
            date.setText(String.format(getString(R.string.rewardAvailableFrom), dateStr));
            date.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            applyButton.setActivated(false);
            applyButton.setEnabled(false);
        }
        else if (reward.isAvailableNow() && (expiryDt != null))
        {
            final String dateStr = FormatUtils.formatDate(expiryDt, FormatUtils.DateStyle.MonthAndDayAndYear);
            date.setText(String.format(getString(R.string.rewardValidThrough), dateStr));
            // The difference is expiry minus now in ms; for example, an expiry three days ahead
            // gives 259,200,000, below the one-week window, so the error color is used. An expiry
            // already past gives a negative value and also takes the error color.
            if ((expiryDt.getTime() - Calendar.getInstance().getTime().getTime()) < expiringSoonWindowMillis)
                date.setTextColor(ContextCompat.getColor(this, R.color.colorError));
            else
                date.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));


        } else {
            // A current reward without an expiry date, or one neither future nor current, gets an
            // empty date line.
            date.setText("");
        }

        rewardName.setText(reward.getName());
        rewardMessage.setText(reward.getDescription());
    }
}
