/*
 * Callback interface that receives the card name text after each edit.
 */
package com.seltatix.apps.stock.views.giftcards.edit;

interface CardNameListener {
    void onCardNameChanged(String cardName);
}
