/*
 * Calls ProductListPresenter makes on its view: hideLoading and showRefreshing install empty lists
 * that showProducts and showDisclaimers fill, and openBasket shows the basket.
 */
package com.seltatix.apps.stock.views.order.Menu.ProductList;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.Disclaimer;
import com.seltatix.NomNomCoreSDK.Models.Product;

import java.util.LinkedHashMap;
import java.util.List;

public interface ProductListView {

    void showProducts(LinkedHashMap<String, List<Product>> products, List<Disclaimer> disclaimers);

    void showDisclaimers(List<Disclaimer> disclaimers);

    void hideLoading();
    void showRefreshing();

    void openBasket(Basket basket);

}
