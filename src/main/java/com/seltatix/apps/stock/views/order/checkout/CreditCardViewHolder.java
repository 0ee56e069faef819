/*
 * Binds one credit-card row by handing the card, its amount and the edit-mode flag to the row's
 * card view.
 */
package com.seltatix.apps.stock.views.order.checkout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.NomNomCoreSDK.Models.CreditCard;

public class CreditCardViewHolder extends RecyclerView.ViewHolder {
    CreditCardView creditCardView;

    public CreditCardViewHolder(View itemView) {
        super(itemView);
        // The row's root view must be a CreditCardView, as credit_card_view supplies. Any other
        // root throws ClassCastException here.
        creditCardView = (CreditCardView) itemView;
    }

    public void bind(CreditCard card, double transactionAmount, boolean editMode) {
        creditCardView.showCardWithDeduction(card, transactionAmount, editMode);
    }
}
