/*
 * A card that shows one loyalty reward: its title, an image loaded with Picasso, an optional
 * expiry line and a check mark. Child views are looked up in onFinishInflate, so bindReward works
 * only after the card's layout has been inflated. The last reward passed to bindReward or
 * setReward is kept for getReward.
 */
package com.seltatix.apps.stock.views.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.squareup.picasso.Picasso;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.migrations.FormatUtils;
import com.seltatix.apps.stock.R;

import java.util.Date;

public class RewardCardView extends CardView {

    ImageView rewardImageView;
    ImageView checkImageView;

    TextView rewardTitleTextView;

    TextView expireDateTextView;

    /**
     * URL of the last image requested; bindReward compares against it so a rebind with the same
     * URL does not restart the Picasso load.
     */
    String lastImageUrl;

    private LoyaltyReward reward;

    public RewardCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs once the XML children exist; until then all four view fields are null.
        checkImageView = findViewById(R.id.check);
        rewardImageView = findViewById(com.olo.bostonmarket.R.id.rewardImage);
        rewardTitleTextView = findViewById(com.olo.bostonmarket.R.id.rewardTitle);
        expireDateTextView = findViewById(R.id.expireDate);
    }

    public void bindReward(LoyaltyReward reward) {
        // Binds without the check mark, which leaves the check view INVISIBLE.
        bindReward(reward, false);
    }

    public void bindReward(LoyaltyReward reward, boolean showCheck) {
        this.reward = reward;
        rewardTitleTextView.setText(reward.getName());

        String rewardImageURL = reward.getImageUrl();

        // Only reload the image when the url changed
        if (lastImageUrl == null || !lastImageUrl.equals(rewardImageURL)) {
            // Placeholder and error both use the loading drawable. Example: binding rewards whose
            // URLs are a, a, b loads the image only on the first and third calls.
            Picasso.with(getContext()).load(rewardImageURL).placeholder(R.drawable.card_loading).error(R.drawable.card_loading).into(rewardImageView);
            lastImageUrl = rewardImageURL;
        }

        Date date = reward.getExpiresOn();
        if (date != null) {
            // Formats the expiry as month and day, inserts it into the rewardValidThrough string
            // and upper-cases the whole line.
            expireDateTextView.setText(String.format(getContext().getString(R.string.rewardValidThrough), FormatUtils.formatDate(date, FormatUtils.DateStyle.MonthAndDay)).toUpperCase());
            expireDateTextView.setVisibility(VISIBLE);

        } else {
            expireDateTextView.setVisibility(GONE);
        }

        if(showCheck) {
            checkImageView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the check keeps its space and the layout does not
            // shift when it toggles.
            checkImageView.setVisibility(INVISIBLE);
        }
    }

    public LoyaltyReward getReward() {
        return reward;
    }

    /**
     * Replaces the stored reward without touching the views, so the shown content can differ from
     * what getReward returns afterwards.
     */
    public void setReward(LoyaltyReward reward) {
        this.reward = reward;
    }
}
