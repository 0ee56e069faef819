/*
 * Registers itself as the click handler of the given view and, when the host activity is a
 * ManageCardsActivity, passes each click on to that activity's openAddCard.
 */
package com.seltatix.apps.stock.views.giftcards.manage;

import android.app.Activity;
import android.view.View;

public class AddCardClickListener implements View.OnClickListener {

    ManageCardsActivity activity;

    public AddCardClickListener(Activity activity, View view) {
        view.setOnClickListener(this);
        if (activity instanceof ManageCardsActivity) {
            this.activity = (ManageCardsActivity) activity;
        }
    }

    @Override
    public void onClick(View view) {
        activity.openAddCard();
    }
}
