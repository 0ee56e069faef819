/*
 * Feeds a RecyclerView with one section header followed by one row per product. Position 0 is
 * always the header with view type 0; every later position has type 1 and shows products[position
 * - 1] through ProductNameViewHolder, which opens the product screen on tap.
 */
package com.seltatix.apps.stock.views.order.Menu.ProductSearch;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.order.Menu.ViewHolders.ProductNameViewHolder;
import com.seltatix.apps.stock.views.store.holders.SectionHeaderViewHolder;

import java.util.List;

public class ProductSearchAdapter extends RecyclerView.Adapter {

    List<Product> products;
    Activity activity;

    public ProductSearchAdapter(Activity activity, List<Product> products) {
        this.activity = activity;
        this.products = products;
    }

    public void setProducts(List<Product> products) {
        // Replaces the list reference without notifying; the caller must call
        // notifyDataSetChanged, as showProducts does.
        this.products = products;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is the header and any other type is a product row, matching getItemViewType.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_store_section, parent, false);
            return new SectionHeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_product_name, parent, false);
            return new ProductNameViewHolder(activity, view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            ((SectionHeaderViewHolder) holder).setTitle(activity.getString(R.string.productsHeader));
        } else {
            // Position 0 is the header, so products are shifted by one.
            ((ProductNameViewHolder) holder).bind(products.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header: 3 products give 4 items, and a null list still shows the
        // header alone.
        return products != null ? products.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }
}
