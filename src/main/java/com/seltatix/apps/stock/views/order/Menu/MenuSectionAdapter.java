/*
 * Flattens the featured products, section titles and categories into one list of rows, where the
 * class of each row object decides its view type. The constructor fixes the rows, and nothing here
 * changes them afterwards. Each category holder gets the listener and the flat list of categories
 * from every section.
 */
package com.seltatix.apps.stock.views.order.Menu;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.ProductCategory;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.order.Menu.ViewHolders.FeaturedItemsViewHolder;
import com.seltatix.apps.stock.views.order.Menu.ViewHolders.MenuItemViewHolder;
import com.seltatix.apps.stock.views.order.OnCategorySelectedListener;
import com.seltatix.apps.stock.views.store.holders.SectionHeaderViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The menu: a row of featured products (when there are any), then each group of categories, under its title
 * when titles are shown.
 */
public class MenuSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FEATURED = 0;
    private static final int TYPE_SECTION = 1;
    private static final int TYPE_CATEGORY = 2;

    private final Activity activity;
    private final List<Product> featuredProducts;
    /**
     * Every category of every section in display order, without titles, passed to each category
     * holder.
     */
    private final List<ProductCategory> categories = new ArrayList<>();
    // Each row: the featured products, a section title or a category
    private final List<Object> rows = new ArrayList<>();
    /**
     * Read when a category holder is created, so it has to be set before the first layout; holders
     * made earlier keep the listener they were given.
     */
    private OnCategorySelectedListener listener;

    public MenuSectionAdapter(Activity activity, LinkedHashMap<String, List<ProductCategory>> sections, List<Product> featuredProducts, boolean showSectionTitles) {
        this.activity = activity;
        this.featuredProducts = featuredProducts;
        // With null or empty featured products no featured row is added, so the first row is a
        // title or a category.
        if (featuredProducts != null && !featuredProducts.isEmpty()) {
            rows.add(featuredProducts);
        }
        for (Map.Entry<String, List<ProductCategory>> section : sections.entrySet()) {
            // A section with an empty name never gets a title row, but its categories are still
            // added. Example: with featured products, titles on and sections {"Mains": [A, B], "":
            // [C]}, the rows are featured, "Mains", A, B, C.
            if (showSectionTitles && !section.getKey().isEmpty()) {
                rows.add(section.getKey());
            }
            rows.addAll(section.getValue());
            categories.addAll(section.getValue());
        }
    }

    public void setOnCategorySelectedListener(OnCategorySelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // A String is a title, a ProductCategory is a category, and anything else, here the
        // featured list, is the featured row.
        Object row = rows.get(position);
        if (row instanceof String) {
            return TYPE_SECTION;
        }
        return row instanceof ProductCategory ? TYPE_CATEGORY : TYPE_FEATURED;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FEATURED) {
            // The featured holder gets the adapter's featured list rather than the row object.
            return new FeaturedItemsViewHolder(activity, inflater.inflate(R.layout.row_featured_items, parent, false), featuredProducts);
        } else if (viewType == TYPE_SECTION) {
            return new SectionHeaderViewHolder(inflater.inflate(R.layout.row_store_section, parent, false));
        }
        return new MenuItemViewHolder(activity, inflater.inflate(R.layout.row_menu_category, parent, false), listener, categories);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        // Dispatch is by holder class, which matches the row because getItemViewType and
        // onCreateViewHolder agree; the featured holder only refreshes and takes nothing from the
        // row.
        if (holder instanceof FeaturedItemsViewHolder) {
            ((FeaturedItemsViewHolder) holder).refresh();
        } else if (holder instanceof SectionHeaderViewHolder) {
            ((SectionHeaderViewHolder) holder).setTitle((String) row);
        } else {
            ((MenuItemViewHolder) holder).bind((ProductCategory) row);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
