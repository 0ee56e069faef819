/*
 * Callback for a category choice, which receives the full category list together with the chosen
 * category and an index.
 */
package com.seltatix.apps.stock.views.order;

import com.seltatix.NomNomCoreSDK.Models.ProductCategory;

import java.util.List;

public interface OnCategorySelectedListener {
    void onCategorySelected(List<ProductCategory> pCategories, ProductCategory pCategory, int pCategoryIndex);
}
