/*
 * Feeds a RecyclerView with one section of campaign rows. Each CustomerInfo in the list becomes a
 * row bound through a SurveyViewHolder, and an empty list shows one placeholder row with a
 * LearnMoreViewHolder. The SectionedAdapter base asks for the section count, item count and view
 * types, then calls createItemViewHolder and the bind methods. The count and view-type checks here
 * must agree so that each row gets the holder its bind step casts to.
 */
package com.seltatix.apps.stock.views.rewards.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.model.CustomerInfo;
import com.seltatix.apps.stock.views.ValueCallback;
import com.seltatix.apps.stock.views.rewards.LearnMoreViewHolder;
import com.seltatix.apps.stock.views.rewards.RewardsHomeViewHolder;
import com.seltatix.apps.stock.views.rewards.SurveyViewHolder;
import com.seltatix.nomnom.android.common.ui.adapter.SectionPosition;
import com.seltatix.nomnom.android.common.ui.adapter.SectionedAdapter;

import java.util.List;

public class CampaignAdapter extends SectionedAdapter {

    private Activity activity;
    private List<CustomerInfo> items;
    /**
     * Passed unchanged to every SurveyViewHolder this adapter creates.
     */
    private ValueCallback<CustomerInfo> listener;


    /**
     * Keeps the activity for the view holders and holds the list by reference, so later changes to
     * that list appear once the adapter is notified.
     */
    public CampaignAdapter(Activity activity, RewardsHomeFragment fragment, List<CustomerInfo> items) {
        super();
        this.activity = activity;
        this.items = items;
    }

    @Override
    protected int getSectionCount() {
        return 1;
    }

    @Override
    protected int getItemCountForSection(int section) {
        // An empty list still reports one row so the placeholder can show; for example, 0 items
        // gives 1 and 3 items gives 3.
        return items.size() > 0 ? items.size() : 1;
    }

    @Override
    protected int getSectionHeaderType(int section) {
        return defaultHeaderType;
    }

    @Override
    protected int getSectionItemViewType(SectionPosition sectionPosition) {
        // Mirrors getItemCountForSection: with 0 items, relative position 0 falls to NoItem; with
        // 3 items, positions 0 to 2 are CampaignItem.
        if (items.size() > 0 && sectionPosition.relativePosition < items.size()) {
            return CampaignViewType.CampaignItem.value;
        } else {
            return CampaignViewType.NoItem.value;
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int itemViewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any type other than CampaignItem, including NoItem, gets the placeholder layout and
        // holder.
        if (itemViewType == CampaignViewType.CampaignItem.value) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_campaign_item, parent, false);
            viewHolder = new SurveyViewHolder(activity, view, listener);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_reward_home_no_item, parent, false);
            viewHolder = new LearnMoreViewHolder(activity, view);
        }

        return viewHolder;
    }

    @Override
    protected void bindSectionHeader(RecyclerView.ViewHolder holder, int section) {
        ((RewardsHomeViewHolder) holder).refresh();
    }

    @Override
    protected void bindSectionItem(RecyclerView.ViewHolder v, SectionPosition sectionPosition) {
        int position = sectionPosition.relativePosition;
        // Same test as getSectionItemViewType, so each cast matches the holder created for that
        // type. The placeholder needs no data, so its branch only casts.
        if (items.size() <= 0 || position >= items.size()) {
            LearnMoreViewHolder learnMoreViewHolder = (LearnMoreViewHolder) v;
        } else {
            CustomerInfo item = items.get(position);
            SurveyViewHolder surveyViewHolder = (SurveyViewHolder) v;
            surveyViewHolder.bind(item);
        }
    }


    /**
     * Integer ids used as RecyclerView view types; this adapter's item-type method returns only
     * NoItem and CampaignItem.
     */
    public enum CampaignViewType {
        CustomSectionHeaderItemView(1),
        NoItem(2),
        CampaignItem(3);

        public final int value;

        private CampaignViewType(int value) {
            this.value = value;
        }
    }


    /**
     * Replaces only the list reference; the caller must notify the adapter for the RecyclerView to
     * redraw.
     */
    public void setItems(List<CustomerInfo> items) {
        this.items = items;
    }
}
