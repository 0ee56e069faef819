/*
 * Callback the presenter uses to push search results to the screen.
 */
package com.seltatix.apps.stock.views.order.Menu.ProductSearch;

import com.seltatix.NomNomCoreSDK.Models.Product;

import java.util.List;

public interface ProductSearchView {

    void showProducts(List<Product> products);

}
