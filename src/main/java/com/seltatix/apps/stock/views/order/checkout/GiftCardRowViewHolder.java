/*
 * Adapts the shared gift-card holder to checkout rows, showing a selectable card with its
 * transaction amount and edit state.
 */
package com.seltatix.apps.stock.views.order.checkout;

import android.app.Activity;
import android.view.View;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.apps.stock.views.giftcards.GiftCardView;
import com.seltatix.apps.stock.views.giftcards.GiftCardViewHolder;

public class GiftCardRowViewHolder extends GiftCardViewHolder {
    public GiftCardRowViewHolder(Activity activity, View itemView) {
        super(activity, false, itemView);
    }

    public void bind(StoreValueCard card, double transactionAmount, boolean editMode) {
        ((GiftCardView) itemView).bindSelectableCard(card, transactionAmount, editMode);
    }
}
