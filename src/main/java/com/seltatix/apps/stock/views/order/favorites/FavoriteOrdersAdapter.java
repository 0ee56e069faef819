/*
 * Feeds favorite orders into a single-section list and shows a placeholder row instead when there
 * are none. Row counts and view types both depend on whether the orders list is empty. The list is
 * read by reference, so the owner can refill it and notify. Only FavoriteOrderViewHolder rows are
 * bound, since the placeholder needs no data.
 */
package com.seltatix.apps.stock.views.order.favorites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.apps.stock.databinding.RowReorderViewBinding;
import com.seltatix.apps.stock.views.home.order.callbacks.OrderSelectionListener;
import com.seltatix.apps.stock.views.order.favorites2.FavoriteOrderViewHolder;
import com.seltatix.apps.stock.views.order.favorites2.NoFavoriteOrdersViewHolder;
import com.seltatix.nomnom.android.common.decorations.sections.SectionPosition;
import com.seltatix.nomnom.android.common.decorations.sections.SectionedAdapter;

import java.util.List;

public class FavoriteOrdersAdapter extends SectionedAdapter {
    OrderSelectionListener listener;
    private Context context;
    private List<FavoriteOrder> orders;

    public FavoriteOrdersAdapter(Context context, OrderSelectionListener listener, List<FavoriteOrder> orders) {
        this.listener = listener;
        this.orders = orders;
        this.context = context;
    }

    @Override
    protected int numberOfItemsInSection(int sectionIndex) {
        // Never zero: an empty list yields one row for the placeholder. For example, 0 orders give
        // 1 row and 3 orders give 3 rows.
        return Math.max(orders.size(), 1);
    }

    @Override
    protected int headerTypeForSection(int sectionIndex) {
        return HEADER_TYPE;
    }

    @Override
    protected int itemType(SectionPosition sectionPosition) {
        // Every row in the section gets the same type. With orders present that is ORDER_TYPE's
        // ordinal 0; otherwise it is NO_FAVORITES's ordinal 1.
        return (orders.size() > 0 ? FavoriteRowType.ORDER_TYPE : FavoriteRowType.NO_FAVORITES).ordinal();
    }

    @Override
    protected int numberOfSections() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View types are compared by ordinal, matching what itemType returns.
        if (viewType == FavoriteRowType.NO_FAVORITES.ordinal()) {
            holder = new NoFavoriteOrdersViewHolder(parent);
        } else {
            RowReorderViewBinding binding = RowReorderViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new FavoriteOrderViewHolder(context, listener, binding);
        }
        return holder;
    }

    @Override
    protected void onBindHeader(RecyclerView.ViewHolder holder, int sectionIndex) {
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, SectionPosition sectionPosition) {
        int position = sectionPosition.rowIndex;
        // The type check keeps the placeholder row from reaching orders.get, which would fail on
        // an empty list.
        boolean isFavorites = (holder instanceof FavoriteOrderViewHolder);
        if (isFavorites) {
            ((FavoriteOrderViewHolder) holder).bind(orders.get(position));
        }
    }

    private enum FavoriteRowType {
        ORDER_TYPE,
        NO_FAVORITES
    }
}
