/*
 * Makes a gift-card row that reports taps to a selection listener instead of handling them itself,
 * and shows a check icon for selected cards. The constructor tints and shows the icon. Each bind
 * then shows or hides it according to the listener's isSelected answer. A tap does not change the
 * icon directly, so the new state appears only when the row is bound again.
 */
package com.seltatix.apps.stock.views.order.checkout;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.giftcards.GiftCardViewHolder;
import com.seltatix.apps.stock.views.giftcards.merge.CardSelectionListener;

public class SelectableGiftCardViewHolder extends GiftCardViewHolder {
    ImageView checkIcon;
    CardSelectionListener mergeListener;

    public SelectableGiftCardViewHolder(Activity activity, CardSelectionListener mergeListener, View view) {
        super(activity, false, view);
        this.mergeListener = mergeListener;

        initCheckIcon(view);
    }

    protected void initCheckIcon(View view) {
        // The row layout must contain a view with id check. Otherwise the tint call below throws
        // NullPointerException.
        checkIcon = view.findViewById(R.id.check);
        // Colors the icon with the primary color, resolved through the application instance rather
        // than the row's activity.
        checkIcon.setColorFilter(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.colorPrimary));
        checkIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Forwards the card last bound to this holder. The listener owns the selection change.
        mergeListener.onCardTapped(card);
    }

    @Override
    public void bind(StoreValueCard card) {
        // The base bind runs first and the check icon is set after it, so the selection state
        // decides the icon's final visibility.
        super.bind(card);

        if (mergeListener.isSelected(card)) {
            checkIcon.setVisibility(View.VISIBLE);
        } else {
            checkIcon.setVisibility(View.GONE);
        }
    }
}
