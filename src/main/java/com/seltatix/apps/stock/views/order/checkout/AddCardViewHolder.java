/*
 * Holds the list row that offers adding a payment card. It fills the row's label with the caller's
 * text and gives it a fixed accessibility description from string resources.
 */
package com.seltatix.apps.stock.views.order.checkout;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

public class AddCardViewHolder extends RecyclerView.ViewHolder {
    Activity activity;

    public AddCardViewHolder(Activity hostActivity, View v, String addCardText) {
        super(v);
        activity = hostActivity;
        NomNomTextView textView = v.findViewById(R.id.addCardText);
        textView.setText(addCardText);
        // The description comes through the application context, so it stays the same whatever
        // label text is passed in.
        textView.setContentDescription(activity.getApplicationContext().getString(R.string.view_info_accessibility_add_another_payment));
    }

}
