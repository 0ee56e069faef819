/*
 * Feeds a RecyclerView with one section of HomeListItem rows, where each item's own getItemType
 * value picks the row kind. News rows use NewsViewHolder, inbox rows InboxViewHolder, a header
 * type RewardsHomeViewHolder built with the fragment, and any other type the LearnMoreViewHolder
 * placeholder. An empty list shows a single placeholder row. Item types stored in HomeListItem
 * must be FeedViewType values, because createItemViewHolder and bindSectionItem compare against
 * them and cast the holder to match.
 */
package com.seltatix.apps.stock.views.rewards.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.model.ProductInfo;
import com.seltatix.apps.stock.views.ValueCallback;
import com.seltatix.apps.stock.views.rewards.HomeListItem;
import com.seltatix.apps.stock.views.rewards.InboxViewHolder;
import com.seltatix.apps.stock.views.rewards.LearnMoreViewHolder;
import com.seltatix.apps.stock.views.rewards.NewsViewHolder;
import com.seltatix.apps.stock.views.rewards.RewardsHomeViewHolder;
import com.seltatix.nomnom.android.common.ui.adapter.SectionPosition;
import com.seltatix.nomnom.android.common.ui.adapter.SectionedAdapter;

import java.util.List;

public class FeedAdapter extends SectionedAdapter {
    private Activity activity;
    private List<HomeListItem> items;
    /**
     * Passed unchanged to every NewsViewHolder this adapter creates.
     */
    private ValueCallback<ProductInfo> listener;
    /**
     * Needed only to build RewardsHomeViewHolder for the header row type.
     */
    private RewardsHomeFragment fragment;

    public FeedAdapter(Activity activity, RewardsHomeFragment fragment, List<HomeListItem> items) {
        super();
        this.activity = activity;
        this.items = items;
        this.fragment = fragment;
    }


    @Override
    protected int getSectionCount() {
        return 1;
    }

    @Override
    protected int getItemCountForSection(int section) {
        // An empty list still reports one row for the placeholder; 0 items gives 1, 5 items gives
        // 5.
        return items.size() > 0 ? items.size() : 1;
    }

    @Override
    protected int getSectionHeaderType(int section) {
        return defaultHeaderType;
    }

    @Override
    protected int getSectionItemViewType(SectionPosition sectionPosition) {
        // For a real position the row type comes straight from the item, so type 1 makes a news
        // row and type 4 an inbox row. The empty-list placeholder returns NoItem, which is 3.
        if (items.size() > 0 && sectionPosition.relativePosition < items.size()) {

            int position = sectionPosition.relativePosition;
            return items.get(position).getItemType();

        } else {
            return FeedViewType.NoItem.value;
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int itemViewType) {
        RecyclerView.ViewHolder viewHolder;
        if (itemViewType == FeedViewType.NewsItem.value) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news_item, parent, false);
            viewHolder = new NewsViewHolder(activity, view, listener);
        } else if (itemViewType == FeedViewType.CustomSectionHeaderItemView.value) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_reward_home_header, parent, false);
            viewHolder = new RewardsHomeViewHolder(fragment, view);
        } else if (itemViewType == FeedViewType.InboxItem.value) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_inbox_item, parent, false);
            viewHolder = new InboxViewHolder(activity, view);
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
        // Same bounds test as getSectionItemViewType, so the placeholder branch only ever sees a
        // LearnMoreViewHolder; it needs no data.
        if (items.size() <= 0 || position >= items.size()) {
            LearnMoreViewHolder learnMoreViewHolder = (LearnMoreViewHolder) v;
        } else {
            HomeListItem item = items.get(position);

            // Dispatches on the item's type again so the cast matches the holder built for that
            // type. Header-type and unknown-type items get no bind call here, and news and inbox
            // rows both bind the item's ProductInfo message.
            if(item.getItemType() == FeedViewType.NewsItem.value) {
                ProductInfo newsItem = item.getMessage();
                NewsViewHolder newsViewHolder = (NewsViewHolder) v;
                newsViewHolder.bind(newsItem);
            } else if (item.getItemType() == FeedViewType.InboxItem.value){
                ProductInfo newsItem = item.getMessage();
                InboxViewHolder newsViewHolder = (InboxViewHolder) v;
                newsViewHolder.bind(newsItem);
            }
        }
    }

    /**
     * Replaces only the list reference; the RecyclerView redraws only after the adapter is
     * notified.
     */
    public void setItems(List<HomeListItem> items) {
        this.items = items;
    }

    /**
     * Values must stay distinct, since they serve both as RecyclerView view types and as the codes
     * compared with HomeListItem.getItemType.
     */
    public enum FeedViewType {
        NewsItem(1),
        CustomSectionHeaderItemView(2),
        NoItem(3),
        InboxItem(4);

        public final int value;

        private FeedViewType(int value) {
            this.value = value;
        }
    }
}
