/*
 * Lays out favourite, recent and nearby stores as headed sections in a RecyclerView. The position
 * of each section is stored in the value fields of the StoreSection constants. refreshSections
 * rewrites those fields from the login state and from which lists are empty, and then rebuilds the
 * sections. Every later lookup (row counts, view types, binding, titles) compares the section
 * index with those fields, so the layout follows whatever order was last assigned.
 */
package com.seltatix.apps.stock.views.store;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.AppConstants;
import com.seltatix.apps.stock.views.store.holders.SectionHeaderViewHolder;
import com.seltatix.apps.stock.views.store.holders.StoreEmptyStateViewHolder;
import com.seltatix.apps.stock.views.store.holders.StoreItemViewHolder;
import com.seltatix.nomnom.android.common.decorations.sections.SectionPosition;
import com.seltatix.nomnom.android.common.decorations.sections.SectionedRecyclerViewAdapter;
import com.seltatix.nomnom.android.common.utils.ActivityHelper;

import java.util.List;

public class StoreSectionAdapter extends SectionedRecyclerViewAdapter {
    private enum ItemViewType {
        StoreItemView(0),
        NoStoreItemView(1),
        CustomSectionHeaderItemView(2);
        public final int value;

        ItemViewType(int value) {
            this.value = value;
        }
    }

    private List<Store> recentStores;
    private List<Store> favoriteStores;
    private List<Store> nearbyStores;
    private StoreSelectionFragment fragment;

    private enum StoreSection {
        Favorites(0),
        Recent(1),
        Nearby(2);
        public int value;

        StoreSection(int value) {
            this.value = value;
        }
    }

    /**
     * Holds the login state read once when the adapter is created; later changes are not seen by
     * this instance.
     */
    boolean locationEnabled = NomNomApplication.isLoggedIn();

    public StoreSectionAdapter(StoreSelectionFragment fragment, List<Store> recentStores, List<Store> favoriteStores, List<Store> nearbyStores) {
        this.fragment = fragment;
        this.recentStores = recentStores;
        this.favoriteStores = favoriteStores;
        this.nearbyStores = nearbyStores;
    }

    @Override
    public void refreshSections() {
        assignSectionOrder();
        // The order is assigned before the base rebuild, so every section lookup that follows uses
        // the new indexes.
        super.refreshSections();
    }


    /**
     * The enum value fields are static per constant, so the order written here is shared by every
     * StoreSectionAdapter instance. For example, logged in with no recent stores but some
     * favourites gives Favorites 0, Nearby 1, Recent 2.
     */
    private void assignSectionOrder() {
        if (locationEnabled && recentStores.isEmpty()) {
            if (favoriteStores.isEmpty()) {
                // recent is empty & favorite is empty
                StoreSection.Nearby.value = 0;
                // When logged in and both recent and favourite lists are empty, Nearby comes
                // first.
                StoreSection.Favorites.value = 1;
                StoreSection.Recent.value = 2;
            } else {
                // recent is empty & fav is not
                StoreSection.Favorites.value = 0;
                StoreSection.Nearby.value = 1;
                StoreSection.Recent.value = 2;
            }

        } else if (locationEnabled && nearbyStores.isEmpty()) {
            if (favoriteStores.isEmpty()) {
                // nearby is empty & favorite is empty
                StoreSection.Recent.value = 0;
                // Recent can only be non-empty here, because the empty-recent case was taken by
                // the first branch.
                StoreSection.Nearby.value = 1;
                StoreSection.Favorites.value = 2;
            } else {
                // nearby is empty & fav is not
                StoreSection.Recent.value = 0;
                StoreSection.Favorites.value = 1;
                StoreSection.Nearby.value = 2;
            }
        } else if (locationEnabled) {
            if (favoriteStores.isEmpty()) {
                // recent and nearby are not empty & favorite is empty
                StoreSection.Nearby.value = 0;
                // Logged in with all three lists filled except favourites: Nearby, then Recent,
                // with Favorites last.
                StoreSection.Recent.value = 1;
                StoreSection.Favorites.value = 2;
            } else {
                // recent and nearby are not empty & fav is not
                StoreSection.Favorites.value = 0;
                StoreSection.Recent.value = 1;
                StoreSection.Nearby.value = 2;
            }
        } else {
            //for regular
            StoreSection.Nearby.value = 0;
            // When not logged in, the order is fixed regardless of which lists are empty.
            StoreSection.Favorites.value = 1;
            StoreSection.Recent.value = 2;
        }
    }

    @Override
    protected int getSectionCount() {
        // Whenever recent is empty, assignSectionOrder puts Recent at index 2, so dropping the
        // third section drops exactly the Recent section.
        return recentStores.isEmpty() ? 2 : 3;
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Nearby and Favorites always show at least one row, the empty-state row, while Recent
        // shows exactly its size; for example, 0 favourites give 1 row and 0 recent give 0 rows.
        return section == StoreSection.Nearby.value ? Math.max(nearbyStores.size(), 1) :
                section == StoreSection.Favorites.value ? Math.max(favoriteStores.size(), 1) : Math.max(recentStores.size(), 0);
    }

    @Override
    protected int getSectionHeaderViewType(int section) {
        // Every section header uses the custom header type, which createSectionViewHolder sends to
        // its last branch.
        return ItemViewType.CustomSectionHeaderItemView.value;
    }

    @Override
    protected int getSectionItemViewType(SectionPosition p) {
        if (p.sectionIndex == StoreSection.Nearby.value)
            return nearbyStores.size() > 0 ? ItemViewType.StoreItemView.value : ItemViewType.NoStoreItemView.value;
        else if (p.sectionIndex == StoreSection.Favorites.value)
            return favoriteStores.size() > 0 ? ItemViewType.StoreItemView.value : ItemViewType.NoStoreItemView.value;

        // Any index that is neither Nearby nor Favorites is treated as Recent.
        return recentStores.size() > 0 ? ItemViewType.StoreItemView.value : ItemViewType.NoStoreItemView.value;
    }

    @Override
    protected RecyclerView.ViewHolder createSectionViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // The third branch catches the header type, and any other unmatched type.
        if (viewType == ItemViewType.NoStoreItemView.value) {
            View viewEmpty = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_no_store_alternative, parent, false);
            holder = new StoreEmptyStateViewHolder(fragment.getActivity(), viewEmpty);
        } else if (viewType == ItemViewType.StoreItemView.value) {
            View viewStore = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_view, parent, false);
            holder = new StoreItemViewHolder(fragment, fragment.getActivity(), viewStore, true);
        } else {
            View secHeaderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_section, parent, false);
            // Header padding is 16dp on the left, 5dp at top and bottom, and none on the right.
            secHeaderView.setPadding(ActivityHelper.dpToPx(16), ActivityHelper.dpToPx(5), 0, ActivityHelper.dpToPx(5));
            holder = new SectionHeaderViewHolder(secHeaderView);
        }

        return holder;
    }

    @Override
    protected void bindSectionHeader(RecyclerView.ViewHolder v, int section) {
        ((SectionHeaderViewHolder) v).setTitle(getSectionTitle(section));
    }

    @Override
    protected void bindSectionItem(RecyclerView.ViewHolder v, SectionPosition p) {
        // rowIndex indexes whichever of the three lists matches this section's current index.
        int section = p.sectionIndex;
        int position = p.rowIndex;

        if (section == StoreSection.Nearby.value) {
            // Store rows in every section are bound with the static
            // StoreHomeAlternativeFragment.currentLocation.
            if (nearbyStores.isEmpty() && v instanceof StoreEmptyStateViewHolder) {
                ( (StoreEmptyStateViewHolder) v ).bindState(AppConstants.ProductSource.NearBy, fragment.getOrderType());
            } else if (v instanceof StoreItemViewHolder) {
                ( (StoreItemViewHolder) v ).bind(nearbyStores.get(position), StoreHomeAlternativeFragment.currentLocation, AppConstants.ProductSource.NearBy);
            }
        } else if (section == StoreSection.Favorites.value) {
            // An empty favourites list binds the single empty-state row with the Favorite source.
            if (favoriteStores.isEmpty() && v instanceof StoreEmptyStateViewHolder) {
                ( (StoreEmptyStateViewHolder) v ).bindState(AppConstants.ProductSource.Favorite, fragment.getOrderType());
            } else if (v instanceof StoreItemViewHolder) {
                ( (StoreItemViewHolder) v ).bind(favoriteStores.get(position), StoreHomeAlternativeFragment.currentLocation, AppConstants.ProductSource.Favorite);
            }
        } else {
            // The Recent branch is the fallback for any index that matches neither Nearby nor
            // Favorites.
            if (recentStores.isEmpty() && v instanceof StoreEmptyStateViewHolder) {
                ( (StoreEmptyStateViewHolder) v ).bindState(AppConstants.ProductSource.Recent, fragment.getOrderType());
            } else if (v instanceof StoreItemViewHolder) {
                ( (StoreItemViewHolder) v ).bind(recentStores.get(position), StoreHomeAlternativeFragment.currentLocation, AppConstants.ProductSource.NearBy);
            }
        }
    }

    @Override
    protected String getSectionTitle(int section) {
        // Titles are chosen against the current enum values, so each header follows its list after
        // a reorder.
        if (section == StoreSection.Nearby.value) {
            return fragment.getString(R.string.storeTitleNearby);
        } else if (section == StoreSection.Favorites.value)
            return fragment.getString(R.string.storeTitleFavorite);
        else
            return fragment.getString(R.string.storeTitleRecent);
    }
}
