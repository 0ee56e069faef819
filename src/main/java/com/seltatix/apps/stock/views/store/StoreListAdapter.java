/*
 * Feeds a RecyclerView from one flat store list, shown as a single section. An empty list shows
 * one empty-state row instead of store rows. The owning fragment supplies the activity, the order
 * type and the strings, and updateStores swaps both the list and the product source that is handed
 * to each holder.
 */
package com.seltatix.apps.stock.views.store;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.AppConstants;
import com.seltatix.apps.stock.views.store.holders.StoreEmptyStateViewHolder;
import com.seltatix.apps.stock.views.store.holders.StoreItemViewHolder;
import com.seltatix.nomnom.android.common.decorations.sections.SectionPosition;
import com.seltatix.nomnom.android.common.decorations.sections.SectionedRecyclerViewAdapter;

import java.util.List;

public class StoreListAdapter extends SectionedRecyclerViewAdapter {
    private enum ItemViewType {
        StoreItemView(0),
        NoStoreItemView(1),
        CustomSectionHeaderItemView(2);
        public final int value;

        ItemViewType(int value) {
            this.value = value;
        }
    }

    private List<Store> stores;

    private enum StoreSection {
        Favorites(0),
        Recent(1),
        Nearby(2);
        public int value;

        StoreSection(int value) {
            this.value = value;
        }
    }

    private StoreSelectionFragment fragment;
    private AppConstants.ProductSource source;

    public StoreListAdapter(StoreSelectionFragment fragment, List<Store> stores) {
        this.fragment = fragment;
        this.stores = stores;
        // The source stays NearBy until updateStores supplies another one.
        this.source = AppConstants.ProductSource.NearBy;
    }

    @Override
    protected int getSectionCount() {
        return 1;
    }


    @Override
    protected int getItemCountForSection(int section) {
        // An empty list still reports one row so that the empty-state holder has a place: 0 stores
        // gives 1 row, and 5 stores give 5 rows.
        return stores.size() > 0 ? stores.size() : 1;
    }

    @Override
    protected int getSectionHeaderViewType(int section) {
        return headerViewType;
    }

    @Override
    protected int getSectionItemViewType(SectionPosition p) {
        // The same empty test as the row count is used here, so the single row of an empty list
        // always gets NoStoreItemView.
        return stores.size() > 0 ? ItemViewType.StoreItemView.value : ItemViewType.NoStoreItemView.value;
    }

    @Override
    protected RecyclerView.ViewHolder createSectionViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Any view type other than StoreItemView inflates the empty-state row.
        if (viewType == ItemViewType.StoreItemView.value) {
            View viewStore = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_view, parent, false);
            holder = new StoreItemViewHolder(fragment, fragment.getActivity(), viewStore, source);
        } else {
            View viewEmpty = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_no_store, parent, false);
            holder = new StoreEmptyStateViewHolder(fragment.getActivity(), viewEmpty);
        }

        return holder;
    }

    @Override
    protected void bindSectionHeader(RecyclerView.ViewHolder v, int section) {

    }

    @Override
    protected void bindSectionItem(RecyclerView.ViewHolder v, SectionPosition p) {
        // There is only one section, so rowIndex indexes the stores list directly.
        int position = p.rowIndex;

        // The instanceof checks make sure each cast matches the holder that
        // createSectionViewHolder built for this view type; store rows are bound with the static
        // StoreHomeFragment.currentLocation.
        if (stores.isEmpty() && v instanceof StoreEmptyStateViewHolder) {
            ( (StoreEmptyStateViewHolder) v ).bindState(source, fragment.getOrderType());
        } else if (v instanceof StoreItemViewHolder) {
            ( (StoreItemViewHolder) v ).bind(stores.get(position), StoreHomeFragment.currentLocation, source);
        }

    }

    @Override
    protected String getSectionTitle(int section) {
        // This adapter never reorders its StoreSection values, and getSectionCount is 1, so the
        // only index asked for, 0, matches Favorites.value here.
        if (section == StoreSection.Nearby.value) {
            return fragment.getString(R.string.storeTitleNearby);
        } else if (section == StoreSection.Favorites.value)
            return fragment.getString(R.string.storeTitleFavorite);
        else
            return fragment.getString(R.string.storeTitleRecent);
    }

    /**
     * Only the references are replaced; nothing here redraws the list, so the caller must refresh
     * the adapter afterwards.
     */
    public void updateStores(List<Store> stores, AppConstants.ProductSource source) {
        this.stores = stores;
        this.source = source;
    }
}
