/*
 * Turns an ordered map of section title to product list into one flat RecyclerView list through
 * the sectioned base adapter, which asks for section and item counts and then binds header rows
 * and product rows by section position. Sections appear in the map's iteration order. The map can
 * be swapped with updateData, after which the caller must notify the adapter, as
 * ProductListFragment.showProducts does.
 */
package com.seltatix.apps.stock.views.order.Menu.ProductList;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.NomNomCoreSDK.Models.Disclaimer;
import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.order.Menu.ViewHolders.ProductViewHolder;
import com.seltatix.apps.stock.views.store.holders.SectionHeaderViewHolder;
import com.seltatix.nomnom.android.common.decorations.adapter.SectionPosition;
import com.seltatix.nomnom.android.common.decorations.adapter.SectionedRecyclerAdapter;
import com.seltatix.nomnom.android.common.utils.ActivityHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * This class is the adapter for rendering the products under its particular sections.
 * It is able to render section-header view and product-item view.
 * User needs give the map to render the UI.
 */
public class ProductListAdapter extends SectionedRecyclerAdapter {

    private static int TYPE_SECTION = 1;
    private static int TYPE_PRODUCT = 2;
    private static int TYPE_UNUSED = 3;

    /**
     * Section order follows this map's insertion order; it is the same map object the caller
     * passed in, not a copy.
     */
    LinkedHashMap<String, List<Product>> sections;
    /**
     * Handed to every ProductViewHolder this adapter creates.
     */
    Activity activity;

    public ProductListAdapter(Activity activity, LinkedHashMap<String, List<Product>> products){
        this.activity = activity;
        this.sections = products;
    }

    /**
     * Replaces the whole section map; nothing redraws until the caller notifies the adapter.
     */
    public void updateData(LinkedHashMap<String, List<Product>> products, List<Disclaimer> disclaimers) {
        this.sections = products;
    }

    @Override
    protected int getSectionCount() {
        return sections.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Resolves the section index to its title and then to that title's list, so every call
        // copies the key set once.
        return getProductsForSection(section).size();
    }

    @Override
    protected int getSectionHeaderViewType(int section) {
        return headerViewType;
    }

    @Override
    protected int getSectionItemViewType(SectionPosition sectionPosition) {
        // Every item row reports TYPE_PRODUCT, so onCreateSectionViewHolder builds a product row
        // for each of them.
        return TYPE_PRODUCT;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Any view type other than TYPE_PRODUCT, including the header type, gets a section header
        // row.
        if (viewType == TYPE_PRODUCT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_product_item, parent, false);
            viewHolder = new ProductViewHolder(activity, view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_store_section, parent, false);

            // Sets 10 dp of left and top padding and clears right and bottom to 0, replacing the
            // layout's own padding on all four sides.
            int padding = ActivityHelper.dpToPx(10);
            view.setPadding(padding, padding, 0, 0);

            viewHolder = new SectionHeaderViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    protected void onBindSectionHeader(RecyclerView.ViewHolder holder, int position) {
        SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder)holder;
        sectionHeaderViewHolder.setTitle(getSectionTitle(position));
    }

    @Override
    protected void onBindSectionItem(RecyclerView.ViewHolder holder, SectionPosition position) {
        // Only product rows are bound here; any other holder is left as it is.
        if (holder instanceof ProductViewHolder) {
            List<Product> productsForSection = getProductsForSection(position.section);
            ProductViewHolder productViewHolder = (ProductViewHolder)holder;
            productViewHolder.bind(productsForSection.get(position.index));
        }
    }

    @Override
    protected String getSectionTitle(int index) {
        // Copies the keys into a list on every call so they can be indexed; with keys Sides and
        // Drinks, index 1 gives Drinks, while index 2 or more gives the empty string.
        ArrayList<String> list = new ArrayList<>();
        list.addAll(sections.keySet());
        if (index < list.size()) {
            return list.get(index);
        }

        return "";
    }

    private List<Product> getProductsForSection(int index) {
        // Looks up by title, so an out-of-range index ends up looking up the empty-string key,
        // which holds products that have no group name.
        return sections.get(getSectionTitle(index));
    }

}
