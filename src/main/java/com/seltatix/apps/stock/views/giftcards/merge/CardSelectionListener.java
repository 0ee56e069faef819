/*
 * Callbacks a card list uses to report taps and ask about selection state.
 */
package com.seltatix.apps.stock.views.giftcards.merge;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;

public interface CardSelectionListener
{
    void onCardTapped(StoreValueCard card);

    boolean isSelected(StoreValueCard card);
}
