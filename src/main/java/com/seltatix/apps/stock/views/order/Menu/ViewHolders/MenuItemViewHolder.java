/*
 * Row holder for one menu category: bind shows its name and image, and a tap on the row reports
 * the category, the full category list and the category's index in it to the
 * OnCategorySelectedListener.
 */
package com.seltatix.apps.stock.views.order.Menu.ViewHolders;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.seltatix.NomNomCoreSDK.Models.ProductCategory;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.order.OnCategorySelectedListener;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

import java.util.List;

public class MenuItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.categoryImageView)
    AppCompatImageView mCategoryImageView;

    @BindView(R.id.categoryTextView)
    NomNomTextView mCategoryTextView;

    Activity activity;
    ProductCategory category;
    private OnCategorySelectedListener listener;
    private List<ProductCategory> categories;

    public MenuItemViewHolder(Activity activity, View itemView, OnCategorySelectedListener listener, List<ProductCategory> categories) {
        super(itemView);
        this.activity = activity;
        this.categories = categories;
        ButterKnife.bind(this, itemView);
        // The whole row is the click target, and each click reports the category set by the latest
        // bind.
        itemView.setOnClickListener(this);
        this.listener = listener;
    }

    public void bind(ProductCategory menuTab) {
        this.category = menuTab;
        mCategoryTextView.setText(menuTab.getName());
        // Picasso shows the same thumbnail placeholder while loading and on failure.
        Picasso.with(NomNomApplication.getInstance())
                .load(menuTab.getImageUrl())
                .placeholder(R.drawable.product_placeholder_thumb)
                .error(R.drawable.product_placeholder_thumb)
                .into(mCategoryImageView);
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // With no listener the click is ignored.
            listener.onCategorySelected(categories, category, indexOfCategory());
        }
    }

    /**
     * Linear scan by equals for the first match: with [A, B, C] and B bound it returns 1, and it
     * returns -1 if the category is not in the list.
     */
    private int indexOfCategory() {
        for(int i = 0; i < categories.size(); i++) {
            if (category.equals(categories.get(i))) {
                return i;
            }
        }
        return -1;
    }


}
