/*
 * Binds one redeemable reward into a catalog grid cell and opens its detail screen when the cell
 * is tapped. The cell takes one of three states. If the activity has a redemption for the reward,
 * the cell shows its expiry date with a star on a banner. Otherwise it compares the cached loyalty
 * points with the reward's cost: with enough points it shows the cost and no badge, and without
 * enough it shows an "unlock at" text with a lock icon. The redemption lookup and the points read
 * both run again on every bind.
 */
package com.seltatix.apps.stock.views.rewards.catalog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableReward;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedemption;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.migrations.FormatUtils;
import com.seltatix.NomNomCoreSDK.manager.LoyaltyManager;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.apps.stock.views.rewards.catalog.redeemable.RedeemableRewardDetailActivity;

public class RewardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView titleText;
    ImageView imageView;
    TextView unlockText;
    ImageView lockIcon;
    View lockContainer;
    RewardsCatalogActivity activity;
    LoyaltyRedeemableReward reward;

    public RewardViewHolder(RewardsCatalogActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        itemView.setOnClickListener(this);
        titleText = (TextView) itemView.findViewById(R.id.title);
        imageView = itemView.findViewById(com.olo.bostonmarket.R.id.rewardImage);
        unlockText = itemView.findViewById(R.id.unlockAt);
        lockIcon = (ImageView) itemView.findViewById(R.id.lockImage);
        lockContainer = itemView.findViewById(R.id.lockContainer);
    }

    public void bind(LoyaltyRedeemableReward reward) {
        this.reward = reward;
        titleText.setText(reward.getName());
        // The lookup goes through the activity and its presenter; null means there is no
        // redemption or the lookup failed.
        LoyaltyRedemption redemption = activity.getRedemption(reward.getRedeemableId());
        // The badge is hidden first, so a recycled cell does not keep the previous reward's badge;
        // only the branches that need it make it visible again.
        lockContainer.setVisibility(View.GONE);
        if (redemption != null) {
            String date = FormatUtils.formatDate(redemption.getExpiringAt(), FormatUtils.DateStyle.Date);
            unlockText.setText(String.format(activity.getString(R.string.rewardCatalogExpireAt), date));

            lockIcon.setImageResource(R.drawable.star);
            AppUtils.tintImage(lockIcon, R.color.colorSupport);
            lockContainer.setVisibility(View.VISIBLE);
            lockContainer.setBackground(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.banner));
        } else {
            // Either way the text carries the points needed; only the wording and the badge
            // differ.
            if (canRedeem()) {
                unlockText.setText(String.format(NomNomApplication.getInstance().getString(R.string.rewardCatalogPoints), reward.getPointsRequiredToRedeem()));
                lockContainer.setVisibility(View.GONE);
            } else {
                unlockText.setText(String.format(NomNomApplication.getInstance().getString(R.string.rewardCatalogUnlockAt), reward.getPointsRequiredToRedeem()));
                lockIcon.setImageResource(R.drawable.reward_lock);
                AppUtils.tintImage(lockIcon, R.color.white);
                lockContainer.setVisibility(View.VISIBLE);
                lockContainer.setBackground(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.banner_support));
            }
        }
        // The reward image loads asynchronously, with the loading card drawable shown until it
        // arrives.
        Picasso.with(imageView.getContext())
                .load(reward.getRedeemableImageUrl())
                .placeholder(R.drawable.card_loading)
                .into(imageView);
    }

    @Override
    public void onClick(View v) {
        // Uses the reward from the last bind, so it opens the one this cell currently shows.
        RedeemableRewardDetailActivity.start(activity, reward);
    }

    // Compares the cached loyalty points with the points this reward needs.
    private boolean canRedeem() {
        try {
            // The cached summary is narrowed to int before the comparison.
            int points = (int) LoyaltyManager.getInstance().getSummary(DataSource.CachedData).getPoints();
            // With 120 cached points and a cost of 100 this returns true; with 80 points it
            // returns false, and the cell shows as locked.
            return points >= reward.getPointsRequiredToRedeem();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
