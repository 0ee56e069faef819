/*
 * Row holder that renders one transaction in the history list and reports taps to a callback. bind
 * fills the title, a short formatted date, an optional dollar amount, a points or reward marker
 * and an event label, setting visibility in each branch because a recycled holder keeps the
 * previous row's state.
 */
package com.seltatix.apps.stock.views.profile.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyTransaction;
import com.seltatix.NomNomCoreSDK.formatting.AppUtils;
import com.seltatix.NomNomCoreSDK.migrations.FormatUtils;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.ValueCallback;

public class TransactionViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.detailContainer)
    RelativeLayout mDetailContainer;
    @BindView(R.id.transactionTitle)
    TextView transactionTitle;
    @BindView(R.id.transactionDate)
    TextView transactionDate;
    @BindView(R.id.transactionAmount)
    TextView transactionAmount;
    @BindView(R.id.transactionPoints)
    TextView transactionPoints;
    @BindView(R.id.transactionEvent)
    TextView transactionEvent;
    @BindView(R.id.rewardIcon)
    ImageView rewardIcon;
    @BindView(R.id.score)
    LinearLayout scoreLayout;

    /**
     * Supplied by the adapter and shared by every row; receives the bound transaction on tap.
     */
    private ValueCallback<LoyaltyTransaction> listener;

    public TransactionViewHolder(View itemView, ValueCallback<LoyaltyTransaction> listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        this.listener = listener;
    }

    public void bind(final LoyaltyTransaction transaction) {
        // The click listener is set again on every bind so a tap reports the transaction now
        // shown, not one from an earlier binding of this recycled holder.
        mDetailContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.accept(transaction);
            }
        });
        transactionTitle.setText(transaction.getEventTitle());
        transactionDate.setText(FormatUtils.formatDate(transaction.getDate(), FormatUtils.DateStyle.ShortMonthShortDayFullYear));
        // Zero or negative amounts hide the field; a positive one is prefixed with a dollar sign
        // and formatted with two decimals requested.
        if (transaction.getEventAmount() > 0) {
            String price = "$" + FormatUtils.formatWithDecimals(transaction.getEventAmount(), 2);
            transactionAmount.setText(price);
            transactionAmount.setVisibility(View.VISIBLE);
        } else {
            transactionAmount.setVisibility(View.GONE);
        }

        String eventValue = transaction.getEventValue();
        if (eventValue != null && !eventValue.isEmpty()) {
            // A value containing "points" loses its " points" suffix, so "25 points" shows as
            // "25", without the reward icon.
            if (eventValue.contains("points")) {
                String point = eventValue.replace(" points", "");

                transactionPoints.setText(point);
                scoreLayout.setVisibility(View.VISIBLE);
                rewardIcon.setVisibility(View.GONE);
                transactionPoints.setVisibility(View.VISIBLE);
            } else if (eventValue.contains("+Item")) {
                String point = "+";

                transactionPoints.setText(point);
                scoreLayout.setVisibility(View.VISIBLE);
                rewardIcon.setVisibility(View.VISIBLE);
                transactionPoints.setVisibility(View.VISIBLE);
            } else {
                rewardIcon.setVisibility(View.GONE);
                scoreLayout.setVisibility(View.GONE);
            }
        } else {
            // With no value, both the icon and the points text are hidden.
            rewardIcon.setVisibility(View.GONE);
            transactionPoints.setVisibility(View.GONE);
        }

        String event = transaction.getEventType();
        if (event != null && !event.isEmpty()) {
            transactionEvent.setVisibility(View.VISIBLE);

            // "Checkin" in any letter case is labelled "Points"; every other type, such as
            // "reloaded" or "Check In", goes through capitalizeWords.
            if (event.equalsIgnoreCase("Checkin")) {
                transactionEvent.setText("Points");
            } else {
                event = AppUtils.capitalizeWords(event);
                transactionEvent.setText(event);
            }
        } else {
            transactionEvent.setVisibility(View.GONE);
        }
    }
}
