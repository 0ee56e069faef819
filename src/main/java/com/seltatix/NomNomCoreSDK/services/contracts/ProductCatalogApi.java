/*
 * Declares catalog reads in two steps: a store's product categories first, then the modifier
 * categories of one chosen product.
 */
package com.seltatix.NomNomCoreSDK.services.contracts;

import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.ProductCategory;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory;
import com.seltatix.NomNomCoreSDK.Models.Store;

import java.util.List;

public interface ProductCatalogApi extends Releasable {
    public List<ProductCategory> getProductCategories(Store store) throws Exception;
    public List<ProductModifierCategory> getModifierCategories(Product product) throws Exception;
}
