/*
 * Turns a LoyaltyReward into calls on a RewardDetailView. loadReward closes the screen on null;
 * otherwise it renders the name, tooltip, QR payload, background and date line, then logs a view
 * event. Every view call is guarded by mView != null because the view may be detached. The tooltip
 * flag is read and written through PreferenceStore under one key.
 */
package com.seltatix.apps.stock.views.rewards.detail;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.formatting.PreferenceStore;
import com.seltatix.NomNomCoreSDK.migrations.FormatUtils;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.analytics.AnalyticsLogger;
import com.seltatix.apps.stock.utils.QrCodeUtils;
import com.seltatix.apps.stock.views.common.BasePresenter;

import java.util.Calendar;
import java.util.Date;

public class RewardDetailPresenter extends BasePresenter<RewardDetailView> {

    /**
     * The last background URL sent to the view. It outlives detach and attach, so restarting the
     * screen with the same image doesn't load it again.
     */
    private String lastImageUrl;

    public void loadReward(LoyaltyReward loyaltyReward) {

        if (loyaltyReward == null) {
            if (mView != null) {
                mView.closeScreen();
            }
            return;
        }
        renderReward(loyaltyReward);
        // Logged on every call, so each start of the screen logs another view.
        AnalyticsLogger.getInstance().logViewReward(loyaltyReward.getRewardId());
    }

    private void renderReward(LoyaltyReward reward) {
        if (mView != null) {
            mView.showReward(reward.getName(), reward.getDescription(), reward.getCampaignType());
            mView.showTooltip(isCodeClicked());
            mView.showQrCode(buildQrContent(reward));
            updateImage(reward);
            updateDate(reward);
        }
    }

    private void updateImage(LoyaltyReward reward) {
        String imageUrl = reward.getImageUrl();
        // A null URL leaves both the current background and lastImageUrl unchanged.
        if (imageUrl == null) return;
        // Only reload the background when the image actually changed
        if (lastImageUrl == null || !lastImageUrl.equals(imageUrl)) {
            lastImageUrl = imageUrl;
            if (mView != null) {
                mView.loadBackground(imageUrl);
            }
        }
    }

    private void updateDate(LoyaltyReward reward) {

        Date expiresOn = reward.getExpiresOn();
        Date availableFrom = reward.getAvailableFrom();

        // Three cases: a future reward shows its start date, a current reward with an expiry shows
        // its end date, and anything else clears the line.
        if (reward.isFuture()) {
            String date = FormatUtils.formatDate(availableFrom, FormatUtils.DateStyle.MonthAndDayAndYear);
            if (mView != null) {
                mView.showAvailableFrom(date);
            }
        } else if (reward.isAvailableNow() && expiresOn != null) {
            String date = FormatUtils.formatDate(expiresOn, FormatUtils.DateStyle.MonthAndDayAndYear);
            if (mView != null) {
                mView.showValidThrough(date);
            }
            // Highlight rewards that expire within a week
            long diff = expiresOn.getTime() - Calendar.getInstance().getTime().getTime();
            // The bound is 60*60*24*7*1000 = 604,800,000 ms, one week. For example, an expiry
            // three days away gives 259,200,000 and is highlighted, while one ten days away is
            // not.
            if (diff < 60L*60*24*7*1000 && mView != null) {
                mView.highlightExpiringSoon();
            }
        } else {
            if (mView != null) {
                mView.clearDate();
            }
        }
    }

    // QR payload: "|<account code>|<reward id>"
    private String buildQrContent(LoyaltyReward reward) {
        // The account code comes from the current profile of the application component's task
        // queue and is looked up again on every render.
        String accountId = QrCodeUtils.getQrCodeOrEmpty(NomNomApplication.getComponentFromContext(NomNomApplication.getInstance()).getTaskQueue().getCurrentProfile());
        return "|" + accountId + "|" + reward.getRewardId();
    }

    /**
     * Defaults to false, so the tooltip keeps showing until markCodeClicked has stored true.
     */
    private boolean isCodeClicked(){
        return PreferenceStore.getBoolean2("PrefRewardCodeClicked", false);
    }
    /**
     * Called from the tooltip tap. Only the next render reads the new value.
     */
    public void markCodeClicked(){
        PreferenceStore.putBoolean("PrefRewardCodeClicked", true);
    }
}
