/*
 * Screen that lists loyalty tiers, one inflated row per tier. start opens it only from a live
 * activity. onCreate binds the container with Butterknife and fills it once from the loyalty
 * manager's tiers, requested as cached data. The first tier shows only its name; later tiers use
 * the rewardTierReached format with name and minimum points. Each row's label shows the tier
 * description.
 */
package com.seltatix.apps.stock.views.rewards;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyTier;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.manager.LoyaltyManager;
import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.ToolbarActivity;

import logging.util.ErrorLogger;

import java.util.List;

public class RewardsProgDescriptionActivity extends ToolbarActivity {

    @BindView(R.id.tierDescriptionContainer)
    LinearLayout tierDescriptionContainer;

    public static void start(Activity activity) {
        // With a null or finishing activity, returns without navigating.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ActivityNavigator.startActivity(activity, RewardsProgDescriptionActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards_prog_description);
        ButterKnife.bind(this);
        showTitle(getString(R.string.rewardProgressTitle));
        populateTiers();
    }

    private void populateTiers() {
        try {
            // Any exception here, including one from a null list, is logged. The container then
            // keeps only the rows added before the failure.
            List<LoyaltyTier> loyaltyTierList = LoyaltyManager.getInstance().getTiers(DataSource.CachedData);
            final int listSize = loyaltyTierList.size();
            for (int i = 0; i < listSize; i++) {
                // The row is inflated against the container for its layout parameters but not
                // attached (false), so the addView below adds it exactly once.
                View view = LayoutInflater.from(RewardsProgDescriptionActivity.this).inflate(R.layout.row_reward_program_description, tierDescriptionContainer, false);
                LoyaltyTier loyaltyTier = loyaltyTierList.get(i);
                TextView tierLabel = view.findViewById(R.id.tierLabel);
                TextView tierTitle = view.findViewById(R.id.tierTitle);
                // For tiers A, B and C, row 0 shows just "A", while rows 1 and 2 pass their name
                // and minimum points into rewardTierReached.
                if (i == 0) {
                    tierTitle.setText(loyaltyTier.getName());
                } else {
                    tierTitle.setText(String.format(getString(R.string.rewardTierReached), loyaltyTier.getName(), loyaltyTier.getMinimumPoints()));
                }
                tierLabel.setText(loyaltyTier.getDescription());
                tierDescriptionContainer.addView(view);
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    protected boolean isCloseButtonShown() {
        // Asks the toolbar to show its close button on this screen.
        return true;
    }

}
