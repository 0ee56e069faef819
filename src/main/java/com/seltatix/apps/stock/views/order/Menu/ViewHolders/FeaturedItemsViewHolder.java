/*
 * Row holder that shows the given products in a horizontal list inside the row, through its own
 * FeaturedProductAdapter.
 */
package com.seltatix.apps.stock.views.order.Menu.ViewHolders;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.order.Menu.FeaturedProductAdapter;
import com.seltatix.nomnom.android.common.decorations.EdgeHorizontalSpacingItemDecoration;
import com.seltatix.nomnom.android.common.utils.ActivityHelper;

import java.util.List;

public class FeaturedItemsViewHolder extends RecyclerView.ViewHolder {

    FeaturedProductAdapter adapter;

    public FeaturedItemsViewHolder(Activity activity, View featuredItemsRow, List<Product> products) {
        super(featuredItemsRow);
        // A new adapter and item decoration are created for each holder, built from the list
        // passed to this constructor.
        adapter = new FeaturedProductAdapter(activity, products);
        RecyclerView recyclerView = (RecyclerView) featuredItemsRow.findViewById(R.id.featuredItemRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // Spacing values of 10 dp and 0 dp, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new EdgeHorizontalSpacingItemDecoration(ActivityHelper.dpToPx(10), ActivityHelper.dpToPx(0)));

    }

    public void refresh() {
        // Redraws the inner list from the adapter's current data without rebuilding the holder.
        adapter.notifyDataSetChanged();
    }
}
