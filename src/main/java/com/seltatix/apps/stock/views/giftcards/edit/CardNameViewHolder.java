/*
 * Holds the card-name text field of a list row and reports each change as a plain string to its
 * listener. Two text watchers are attached: a capitalizing watcher first, then this holder itself.
 */
package com.seltatix.apps.stock.views.giftcards.edit;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.utils.CapitalizeFirstWatcher;

public class CardNameViewHolder extends RecyclerView.ViewHolder implements TextWatcher {
    EditText cardNameEditText;
    CardNameListener listener;

    public CardNameViewHolder(View itemView, CardNameListener listener) {
        super(itemView);
        this.listener = listener;
        bindViews();
    }

    private void bindViews() {
        cardNameEditText = itemView.findViewById(R.id.cardName);
        cardNameEditText.addTextChangedListener(new CapitalizeFirstWatcher(cardNameEditText));
        // Added second, so for each change this holder's afterTextChanged runs after the
        // capitalizing watcher's.
        cardNameEditText.addTextChangedListener(this);
    }

    public void setCardName(String cardName) {
        // Setting the text fires afterTextChanged as well, so binding a name also reports it back
        // to the listener.
        cardNameEditText.setText(cardName);
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // A holder built without a listener still edits text but reports nothing.
        if(null != listener) {
            listener.onCardNameChanged(editable.toString());
        }
    }
}
