/*
 * ProductViewHolder variant that always hides the description line.
 */
package com.seltatix.apps.stock.views.order.Menu.ViewHolders;

import android.app.Activity;
import android.view.View;

import com.seltatix.NomNomCoreSDK.Models.Product;

public class ProductNoDescriptionViewHolder extends ProductViewHolder {


    public ProductNoDescriptionViewHolder(Activity activity, View itemView) {
        super(activity, itemView);
    }

    @Override
    public void bind(Product product) {
        super.bind(product);
        // Must follow super.bind, which makes the description visible whenever the product has
        // one.
        descriptionView.setVisibility(View.GONE);
    }
}
