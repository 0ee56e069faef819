/*
 * Row holder whose only action is a tap on its learnMore view, which opens PayAndEarnHelpActivity
 * from the given activity. It binds no data, so reuse needs no update.
 */
package com.seltatix.apps.stock.views.checkIn.home;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.checkIn.PayAndEarnHelpActivity;
import com.seltatix.nomnom.android.common.ActivityNavigator;

public class PayAndEarnHelpViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    Activity activity;

    public PayAndEarnHelpViewHolder(Activity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        itemView.findViewById(R.id.learnMore).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        ActivityNavigator.startActivity(activity, PayAndEarnHelpActivity.class);
    }
}
