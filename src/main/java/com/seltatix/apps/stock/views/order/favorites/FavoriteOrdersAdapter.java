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
    protected int getItemCountForSection(int sectionIndex) {
        return Math.max(orders.size(), 1);
    }

    @Override
    protected int getSectionHeaderType(int sectionIndex) {
        return defaultHeaderType;
    }

    @Override
    protected int getSectionItemViewType(SectionPosition sectionPosition) {
        return (orders.size() > 0 ? FavoriteRowType.ORDER_TYPE : FavoriteRowType.NO_FAVORITES).ordinal();
    }

    @Override
    protected int getSectionCount() {
        return 1;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == FavoriteRowType.NO_FAVORITES.ordinal()) {
            holder = new NoFavoriteOrdersViewHolder(parent);
        } else {
            RowReorderViewBinding binding = RowReorderViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new FavoriteOrderViewHolder(context, listener, binding);
        }
        return holder;
    }

    @Override
    protected void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int sectionIndex) {
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, SectionPosition sectionPosition) {
        int position = sectionPosition.itemIndex;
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
