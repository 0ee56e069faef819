/*
 * Supplies a sectioned RecyclerView with rows for a list of offers. The base adapter asks for
 * section and item counts, then view types; createItemViewHolder maps each type to a layout and
 * holder; the bind methods fill those holders. When the offer list is empty, every section still
 * reports one row, which gets the no-item layout and a LearnMoreViewHolder. The offers, activity
 * and fragment are held as fields and handed to each new holder; setOffers swaps the list that
 * later count and bind calls read.
 */
package com.seltatix.apps.stock.views.rewards.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.model.ProductDetails;
import com.seltatix.apps.stock.views.ValueCallback;
import com.seltatix.apps.stock.views.rewards.LearnMoreViewHolder;
import com.seltatix.apps.stock.views.rewards.OfferViewHolder;
import com.seltatix.apps.stock.views.rewards.RewardsHomeViewHolder;
import com.seltatix.nomnom.android.common.ui.adapter.SectionPosition;
import com.seltatix.nomnom.android.common.ui.adapter.SectionedAdapter;

import java.util.List;

public class OfferListAdapter extends SectionedAdapter {

    private Activity activity;
    private RewardsHomeFragment fragment;
    private ValueCallback<ProductDetails> listener;
    private List<ProductDetails> offers;

    public OfferListAdapter(Activity activity,
                            RewardsHomeFragment fragment,
                            List<ProductDetails> offers) {
        this.activity = activity;
        this.offers = offers;
        this.fragment = fragment;
    }

    @Override
    protected int getItemCountForSection(int section) {
        // An empty list still yields one row so the placeholder can show: 0 offers gives 1, and 4
        // offers gives 4.
        return offers.size() > 0 ? offers.size() : 1;
    }

    @Override
    protected int getSectionCount() {
        return sectionCount;
    }

    @Override
    protected int getSectionItemViewType(SectionPosition sectionPosition) {
        // Indexes inside the offer list get offer rows and anything past it gets the placeholder,
        // so this must agree with bindSectionItem, which casts the holder on the same test.
        if ((sectionPosition.relativePosition < offers.size()) && offers.size() > 0) {
            return ViewType.OfferItem.value;
        } else {
            return ViewType.NoItem.value;
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Any type that is neither an offer nor the custom header, including NoItem, falls through
        // to the learn-more layout.
        if (viewType == ViewType.OfferItem.value) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.row_offer_item, parent, false);

            holder = new OfferViewHolder(activity, fragment, view, listener);
        } else if (viewType == ViewType.CustomSectionHeaderItemView.value) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.row_reward_home_header, parent, false);

            holder = new RewardsHomeViewHolder(fragment, view);
        } else {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.row_reward_home_no_item, parent, false);

            holder = new LearnMoreViewHolder(activity, view);
        }

        return holder;
    }

    @Override
    protected void bindSectionHeader(RecyclerView.ViewHolder viewHolder, int section) {
        // The cast assumes header rows were created through the CustomSectionHeaderItemView
        // branch.
        RewardsHomeViewHolder holder = (RewardsHomeViewHolder) viewHolder;
        holder.refresh();
    }

    @Override
    protected void bindSectionItem(RecyclerView.ViewHolder viewHolder, SectionPosition sectionPosition) {
        int index = sectionPosition.relativePosition;

        // Same test as getSectionItemViewType, so an index within the list always arrives here
        // with an OfferViewHolder.
        if ((index < offers.size()) && offers.size() > 0) {
            ProductDetails offer = offers.get(index);
            OfferViewHolder holder = (OfferViewHolder) viewHolder;
            holder.bind(offer);
        } else {
            LearnMoreViewHolder holder = (LearnMoreViewHolder) viewHolder;
        }
    }

    public void setOffers(List<ProductDetails> offers) {
        this.offers = offers;
    }

    protected int getHeaderCount() {
        return 1;
    }

    /**
     * The int values are what the adapter returns as view types and compares in
     * createItemViewHolder, so they must stay distinct.
     */
    public enum ViewType {
        OfferItem(1),
        CustomSectionHeaderItemView(2),
        NoItem(3);
        public final int value;

        ViewType(int value) {
            this.value = value;
        }
    }
}
