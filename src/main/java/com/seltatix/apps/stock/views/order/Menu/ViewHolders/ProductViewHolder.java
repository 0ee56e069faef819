/*
 * Row holder that renders a product's name, description, price, calories and image, and opens
 * ProductActivity for that product when the row is tapped. bind sets the visibility of the
 * description, price and calories views on each call, so a recycled row keeps none of that state
 * from the product it showed before. ProductNoDescriptionViewHolder extends it and reads
 * descriptionView.
 */
package com.seltatix.apps.stock.views.order.Menu.ViewHolders;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.olo.bostonmarket.R;
import com.squareup.picasso.Picasso;
import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.migrations.FormatUtils;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.utils.ProductImageKt;
import com.seltatix.apps.stock.views.order.product.ProductActivity;
import com.seltatix.nomnom.android.common.ActivityNavigator;

public class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Activity activity;
    private ImageView imageView;
    private TextView nameView;
    /**
     * Protected so subclasses can change it after bind, as ProductNoDescriptionViewHolder does.
     */
    protected TextView descriptionView;
    private TextView priceView;
    private TextView caloriesView;
    private Product product;

    public ProductViewHolder(Activity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        imageView = (ImageView) itemView.findViewById(R.id.productImage);
        nameView = (TextView) itemView.findViewById(R.id.productName);
        descriptionView = (TextView) itemView.findViewById(com.seltatix.apps.stock.R.id.productDescription);
        priceView = (TextView) itemView.findViewById(com.seltatix.apps.stock.R.id.productPrice);
        caloriesView = (TextView) itemView.findViewById(com.seltatix.apps.stock.R.id.productCalories);
        itemView.setOnClickListener(this);
    }

    public void bind(Product product) {
        this.product = product;
        nameView.setText(product.getProductName());
        String productDescription = product.getDescription();
        // Empty or null descriptions hide the view instead of leaving a blank line.
        if (!TextUtils.isEmpty(productDescription)) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(productDescription);
        } else {
            descriptionView.setVisibility(View.GONE);
        }
        double productCost = product.getCost();
        // The price is shown only when cost is above 0, so 4.5 shows and 0 hides; the text below
        // is set either way, formatted with 2 decimals by FormatUtils.
        ActivityNavigator.animateVisibility(priceView, (productCost > 0));
        priceView.setText(String.format(activity.getString(com.seltatix.apps.stock.R.string.productListInfoCost), FormatUtils.formatWithDecimals(productCost, 2)));
        String cals;
        // Calories show only when base calories are present: with a max as well the two-value
        // format is used, otherwise the one-value format; with no base value calories are hidden
        // even if a max exists.
        if (!TextUtils.isEmpty(product.getBaseCalories())) {
            if (!TextUtils.isEmpty(product.getMaxCalories())) {
                cals = String.format(itemView.getContext().getString(com.seltatix.apps.stock.R.string.productCategoryWCals), product.getBaseCalories(), product.getMaxCalories());
            } else {

                cals = String.format(itemView.getContext().getString(com.seltatix.apps.stock.R.string.productCategoryCals), product.getBaseCalories());
            }
            caloriesView.setVisibility(View.VISIBLE);
            caloriesView.setText(cals);
        } else {
            caloriesView.setVisibility(View.GONE);
        }

        Picasso.with(NomNomApplication.getInstance())
                .load(ProductImageKt.getLargeImageUrl(product))
                .placeholder(com.seltatix.apps.stock.R.drawable.product_placeholder_thumb)
                .error(com.seltatix.apps.stock.R.drawable.product_placeholder_thumb)
                .into(imageView);
    }

    @Override
    public void onClick(View view) {
        ProductActivity.launcher.start(activity, product, null, activity.getString(com.seltatix.apps.stock.R.string.view_info_accessibility_back_to_our_menu));
    }


}
