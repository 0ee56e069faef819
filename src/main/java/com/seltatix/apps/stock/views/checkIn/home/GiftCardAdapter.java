/*
 * RecyclerView adapter over the list it is given, with one extra leading item. Position 0 binds
 * null, which the holder shows as the loyalty card, and position n binds cards.get(n - 1). The
 * list is kept by reference, so changes to it show only after the adapter is notified.
 */
package com.seltatix.apps.stock.views.checkIn.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.ToolbarActivity;

import java.util.List;

// The check-in card carousel: the loyalty card first, then the gift cards.
public class GiftCardAdapter extends RecyclerView.Adapter<GiftCardViewHolder> {
    private final ToolbarActivity activity;
    private final List<StoreValueCard> cards;

    public GiftCardAdapter(ToolbarActivity activity, List<StoreValueCard> cards) {
        this.activity = activity;
        this.cards = cards;
    }

    @Override
    public GiftCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_check_in_gift_card, parent, false);
        return new GiftCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GiftCardViewHolder holder, int position) {
        // Example: with two cards, positions 0, 1 and 2 bind null, cards.get(0) and cards.get(1).
        holder.bind(position == 0 ? null : cards.get(position - 1));
    }

    @Override
    public int getItemCount() {
        // Plus one for the loyalty slot, so an empty list still yields one item.
        return cards.size() + 1;
    }
}
