/*
 * Shows a "learn more" button in a rewards list row, and tapping it opens the rewards program
 * description screen for the activity passed in.
 */
package com.seltatix.apps.stock.views.rewards;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.apps.stock.R;

public class LearnMoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Activity activity;
    Button learnMoreButton;

    public LearnMoreViewHolder(Activity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        learnMoreButton = (Button) itemView.findViewById(R.id.learnMore);
        // The holder itself is the click listener, so the row needs no extra listener object.
        learnMoreButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        RewardsProgDescriptionActivity.start(activity);
    }
}
