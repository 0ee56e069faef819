/*
 * Row holder that shows a product's name and opens the product screen when the row's detail view
 * is tapped.
 */
package com.seltatix.apps.stock.views.order.Menu.ViewHolders;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.olo.bostonmarket.R;
import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.apps.stock.views.order.product.ProductActivity;

public class ProductNameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    Product product;
    Activity activity;
    TextView nameView;

    public ProductNameViewHolder(Activity activity, View itemView) {
        super(itemView);
        bindViews(itemView);
        this.activity = activity;
    }

    private void bindViews(View itemView) {
        this.nameView = (TextView) itemView.findViewById(R.id.productName);
        // Only the productDetail child is clickable, not the whole row as in ProductViewHolder.
        itemView.findViewById(com.seltatix.apps.stock.R.id.productDetail).setOnClickListener(this);
    }

    public void bind(Product product) {
        this.product = product;
        nameView.setText(product.getProductName());
    }

    @Override
    public void onClick(View v) {
        // Uses the product from the latest bind; the last argument is the back-to-menu
        // accessibility label passed on to ProductActivity.
        ProductActivity.launcher.start(activity, product, null, activity.getString(com.seltatix.apps.stock.R.string.view_info_accessibility_back_to_our_menu));
    }
}
