/*
 * Holds one carousel card and toggles which of its two text views is visible. bind resets the card
 * to its front and flip switches sides. showSide applies the current flipped flag, so the flag and
 * the visibility stay in step only while every change goes through showSide.
 */
package com.seltatix.apps.stock.views.checkIn.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.apps.stock.R;

// One card of the check-in carousel: its front (name) and its back (card number).
public class GiftCardViewHolder extends RecyclerView.ViewHolder {
    private final TextView front;
    private final TextView back;
    private boolean flipped;

    public GiftCardViewHolder(View itemView) {
        super(itemView);
        front = itemView.findViewById(R.id.cardName);
        back = itemView.findViewById(R.id.cardNumber);
    }

    public void bind(StoreValueCard card) {
        // A null card is the loyalty slot: its front shows the loyalty_card string and its back is
        // empty.
        front.setText(card == null ? itemView.getContext().getString(R.string.loyalty_card) : card.nameAndLastThreeDigits());
        back.setText(card == null ? "" : card.getCardNumber());
        // RecyclerView reuses holders, so without this reset a recycled row could open on the
        // previous card's back.
        flipped = false;
        showSide();
    }

    public void flip(boolean animated) {
        flipped = !flipped;
        showSide();
    }

    public void showBackIfFlipped() {
        if (flipped) {
            showSide();
        }
    }

    private void showSide() {
        front.setVisibility(flipped ? View.GONE : View.VISIBLE);
        back.setVisibility(flipped ? View.VISIBLE : View.GONE);
    }
}
