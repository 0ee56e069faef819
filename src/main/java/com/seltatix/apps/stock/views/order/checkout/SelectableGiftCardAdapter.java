/*
 * Renders a gift-card list whose rows can be selected, reusing the shared list renderer. It
 * supplies selectable holders that share one selection listener, and it titles the manage section
 * with caller-supplied text.
 */
package com.seltatix.apps.stock.views.order.checkout;

import android.app.Activity;
import android.view.View;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.apps.stock.views.giftcards.GiftCardListRenderer;
import com.seltatix.apps.stock.views.giftcards.GiftCardViewHolder;
import com.seltatix.apps.stock.views.giftcards.merge.CardSelectionListener;

import java.util.List;

public class SelectableGiftCardAdapter extends GiftCardListRenderer {
    private final CardSelectionListener mergeListener;
    String headerText;

    public SelectableGiftCardAdapter(Activity activity, CardSelectionListener mergeListener, List<StoreValueCard> cards, String headerText) {
        super(activity, cards);

        this.mergeListener = mergeListener;
        this.headerText = headerText;
    }

    @Override
    protected GiftCardViewHolder createCardHolder(View view) {
        // Every holder gets the same listener, so selection state stays in one place, not in the
        // rows.
        return new SelectableGiftCardViewHolder(activity, mergeListener, view);
    }


    @Override
    public void render() {
        // Partitions the cards before refreshing, so the refresh lays out the current card groups.
        super.partitionCards();
        super.refresh();
    }

    @Override
    protected void addManageSection() {
        // Uses the text given to the constructor as the title of the manageCards section.
        addSection(manageCards, headerText);
    }
}
