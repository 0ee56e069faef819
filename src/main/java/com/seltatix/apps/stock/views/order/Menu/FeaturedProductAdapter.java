/*
 * Shows the featured products, inflating each row from row_featured_product and binding it through
 * a ProductNoDescriptionViewHolder that also gets the Activity. The list is kept as given, so
 * later changes to it appear only after the adapter is notified.
 */
package com.seltatix.apps.stock.views.order.Menu;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.order.Menu.ViewHolders.ProductNoDescriptionViewHolder;

import java.util.List;

/**
 * The featured products of the menu, side by side; a tap opens the product.
 */
public class FeaturedProductAdapter extends RecyclerView.Adapter<ProductNoDescriptionViewHolder> {

    private final Activity activity;
    private final List<Product> products;

    public FeaturedProductAdapter(Activity activity, List<Product> products) {
        this.activity = activity;
        this.products = products;
    }

    @Override
    public ProductNoDescriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_featured_product, parent, false);
        // Every holder gets the Activity from the constructor rather than the parent's context.
        return new ProductNoDescriptionViewHolder(activity, view);
    }

    @Override
    public void onBindViewHolder(ProductNoDescriptionViewHolder holder, int position) {
        // Positions map one to one onto the list, with no header or footer rows.
        holder.bind(products.get(position));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }
}
