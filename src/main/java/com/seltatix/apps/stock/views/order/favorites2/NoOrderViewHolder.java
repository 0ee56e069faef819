/*
 * Inflates the empty-state row for the recent-orders list and binds its log-in and sign-up buttons
 * to the Runnables the caller passes in.
 */
package com.seltatix.apps.stock.views.order.favorites2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.apps.stock.R;

public class NoOrderViewHolder extends RecyclerView.ViewHolder {

    public NoOrderViewHolder(final ViewGroup parent, final Runnable logInAction, final Runnable signUpAction) {

        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_no_order, parent, false));

        View logInButton = itemView.findViewById(R.id.no_order_log_in_action_button);
        View signUpButton = itemView.findViewById(R.id.no_order_sign_up_action_button);

        // The clicked view is ignored; each button only runs its captured action, so both
        // Runnables must be non-null before the first tap.
        logInButton.setOnClickListener(v -> onLogInClick(logInAction, v));
        signUpButton.setOnClickListener(v -> onSignUpClick(signUpAction, v));
    }

    private static void onLogInClick(Runnable logInAction, View v) {

        logInAction.run();
    }

    private static void onSignUpClick(Runnable signUpAction, View v) {

        signUpAction.run();
    }
}
