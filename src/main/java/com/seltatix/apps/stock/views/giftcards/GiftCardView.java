/*
 * LinearLayout for a gift card row that fills its child views by id on each bind. bind is the
 * plain case: no amount and no edit control. bindSelectableCard adds the amount in brackets and
 * can show the edit control.
 */
package com.seltatix.apps.stock.views.giftcards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.migrations.FormatUtils;
import com.seltatix.apps.stock.R;

// A gift card row: its name and last digits, and its balance (less the amount this order takes).
public class GiftCardView extends LinearLayout {

    /**
     * The two-argument constructor is the one the layout inflater calls, so this view can be
     * declared in XML.
     */
    public GiftCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(StoreValueCard card) {
        bindSelectableCard(card, 0, false);
    }

    public void bindSelectableCard(StoreValueCard card, double transactionAmount, boolean editMode) {
        ((TextView) findViewById(R.id.cardName)).setText(card.nameAndLastThreeDigits());
        // The text is "$" plus the formatted balance; the bracketed "(-$amount)" part is added
        // only when the amount is above zero, so zero or a negative amount adds nothing.
        String balance = "$" + FormatUtils.formatWithDecimals(card.getBalance(), 2);
        if (transactionAmount > 0) {
            balance += " (-$" + FormatUtils.formatWithDecimals(transactionAmount, 2) + ")";
        }
        ((TextView) findViewById(R.id.cardBalance)).setText(balance);
        // GONE rather than INVISIBLE, so the edit control takes no space outside edit mode.
        findViewById(R.id.editCard).setVisibility(editMode ? View.VISIBLE : View.GONE);
    }
}
