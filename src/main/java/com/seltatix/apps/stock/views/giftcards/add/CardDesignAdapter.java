/*
 * Supplies card designs to SectionedAdapter as at most one section, tracks the selected design,
 * and tells a DoneButtonListener whenever the selection changes. The cards list is the caller's
 * own instance, so designs loaded into it appear after notifyDataSetChanged. CardDesignViewHolder
 * reads the selection during bind to draw its tick and writes it back on tap; each change rebinds
 * every row so all ticks agree.
 */
package com.seltatix.apps.stock.views.giftcards.add;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCardDesign;
import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.ui.adapter.SectionPosition;
import com.seltatix.nomnom.android.common.ui.adapter.SectionedAdapter;

import java.util.List;

public class CardDesignAdapter extends SectionedAdapter {
    Activity activity;
    /**
     * Same instance as the activity's list; the adapter never copies it.
     */
    List<StoreValueCardDesign> cards;
    private StoreValueCardDesign selectedDesign = null;
    protected DoneButtonListener doneListener = null;
    protected int headerLayoutId;

    public interface DoneButtonListener {
        void setDoneEnabled(boolean enabled);
    }

    public CardDesignAdapter(Activity activity, List<StoreValueCardDesign> cards) {
        super();

        this.activity = activity;
        this.cards = cards;
    }

    @Override
    protected int getSectionCount() {
        // No section while the list is null or empty, so nothing is shown until designs load; one
        // section afterwards.
        int count = 0;
        if (cards != null && cards.size() > 0)
            count = 1;
        return count;
    }

    @Override
    protected int getItemCountForSection(int sectionIndex) {
        // An empty list still reports one slot, matching the NoCardItemView type returned for an
        // empty list.
        if (cards.size() > 0)
            return cards.size();
        else
            return 1;
    }

    protected int getHeaderLayoutId() {
        return headerLayoutId;
    }

    @Override
    protected int getSectionItemViewType(SectionPosition position) {
        if (cards.isEmpty())
            return ItemViewType.NoCardItemView.value;
        else
            return ItemViewType.SelectCardItemView.value;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // A holder is built only for SelectCardItemView; for other types the returned holder is
        // null.
        if (viewType == ItemViewType.SelectCardItemView.value) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_choose_design, parent, false);
            holder = new CardDesignViewHolder(activity, view, this);
        }

        return holder;
    }

    @Override
    protected void bindSectionHeader(RecyclerView.ViewHolder viewHolder, int sectionIndex) {

    }

    @Override
    protected void bindSectionItem(RecyclerView.ViewHolder viewHolder, SectionPosition position) {
        // With a single section, relativePosition is directly the index into cards.
        int index = position.relativePosition;

        if (!cards.isEmpty()) {
            CardDesignViewHolder holder = (CardDesignViewHolder) viewHolder;
            holder.bind(cards.get(index));
        }
    }

    @Override
    protected String getSectionTitle(int sectionIndex) {
        return "";
    }

    public StoreValueCardDesign getSelectedDesign() {
        return selectedDesign;
    }

    /**
     * Passing null clears the selection; every row is rebound so each tick is recomputed, then the
     * done listener is told.
     */
    public void setSelectedDesign(StoreValueCardDesign selectedDesign) {
        this.selectedDesign = selectedDesign;

        notifyDataSetChanged();

        notifyDoneListener();
    }

    public void setDoneListener(DoneButtonListener doneListener) {
        this.doneListener = doneListener;
    }

    /**
     * The value ints are what getSectionItemViewType returns and createItemViewHolder compares
     * against.
     */
    public enum ItemViewType {
        SelectCardItemView(0),
        NoCardItemView(1),
        CustomSectionHeaderItemView(2);
        public final int value;

        ItemViewType(int value) {
            this.value = value;
        }
    }

    /**
     * Passes true whatever the current selection is; does nothing when no listener is set.
     */
    public void notifyDoneListener() {
        if (doneListener != null)
            doneListener.setDoneEnabled(true);
    }
}
