/*
 * Card design list whose section header is an editable card-name row. It keeps the typed name and
 * rebinds it into the header. After every name change it asks the done listener to enable the
 * button only when a name and a design are both present.
 */
package com.seltatix.apps.stock.views.giftcards.edit;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCardDesign;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.giftcards.add.CardDesignAdapter;

import java.util.List;

public class EditCardDesignAdapter extends CardDesignAdapter implements CardNameListener {
    /**
     * Starts empty, so the done check fails until a name arrives.
     */
    private String cardName = "";

    public EditCardDesignAdapter(Activity activity, List<StoreValueCardDesign> cards) {
        super(activity, cards);
    }

    @Override
    protected int getSectionHeaderType(int position) {
        // Every section header uses the custom type, which createItemViewHolder maps to a
        // CardNameViewHolder; bindSectionHeader depends on that for its cast.
        return ItemViewType.CustomSectionHeaderItemView.value;
    }

    @Override
    protected void bindSectionHeader(RecyclerView.ViewHolder viewHolder, int position) {
        ((CardNameViewHolder) viewHolder).setCardName(cardName);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder view_holder;
        if (viewType == ItemViewType.CustomSectionHeaderItemView.value) {
            View v = LayoutInflater.from(parent.getContext()).inflate(getHeaderLayoutId(), parent, false);
            // Passing the adapter as listener means each edit in the header field updates
            // cardName.
            view_holder = new CardNameViewHolder(v, this);
        } else {
            view_holder = super.createItemViewHolder(parent, viewType);
        }
        return view_holder;
    }

    @Override
    public void onCardNameChanged(String name) {
        cardName = name;
        notifyDoneListener();
    }

    public String getCardName() {
        return cardName;
    }

    @Override
    public void notifyDoneListener() {
        // Without a registered listener there is nothing to notify.
        if (doneListener == null) {
            return;
        }
        // Example: name "Gift" with no design selected disables done; the same name with a design
        // enables it, subject to the activity's own change check.
        if (cardName == null
                || cardName.isEmpty()
                || getSelectedDesign() == null) {
            doneListener.setDoneEnabled(false);
        } else {
            doneListener.setDoneEnabled(true);
        }
    }

    protected int getHeaderLayoutId() {
        return R.layout.row_edit_card_header;
    }

}
