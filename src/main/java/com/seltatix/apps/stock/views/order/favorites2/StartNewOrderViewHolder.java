/*
 * Inflates the row that invites the user to start a new order and runs the caller's Runnable when
 * its button is tapped.
 */
package com.seltatix.apps.stock.views.order.favorites2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.apps.stock.R;

public class StartNewOrderViewHolder extends RecyclerView.ViewHolder {

    public StartNewOrderViewHolder(final ViewGroup parent, final Runnable startNewOrderAction) {

        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_start_new_order, parent, false));

        View startNewOrderButton = itemView.findViewById(R.id.start_new_order_action_button);
        // The click only forwards to the captured Runnable; the view argument is not used.
        startNewOrderButton.setOnClickListener(v -> onStartNewOrderClick(startNewOrderAction, v));
    }

    private static void onStartNewOrderClick(Runnable startNewOrderAction, View v) {

        startNewOrderAction.run();
    }
}
