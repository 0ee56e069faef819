/*
 * Serves menu data for the product catalog contract. getProductCategories pulls a store's menu
 * through MenuApi and maps each raw category to a ProductCategory, using the image path shared by
 * the whole menu. getModifierCategories fetches a product's modifier groups and converts them one
 * by one. release is the only method here that opens Realm, and it clears the cached time ranges.
 */
package com.seltatix.olosdk.repository;

import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.ProductCategory;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmTimeRange;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.services.contracts.ProductCatalogApi;
import com.seltatix.olosdk.api.MenuApi;
import com.seltatix.olosdk.model.ModifierCategoryData;
import com.seltatix.olosdk.model.OloImageCategories;
import com.seltatix.olosdk.model.OloProductCategory;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class MenuRepository implements ProductCatalogApi {

    /*
     * fetches the store's menu and converts it to product categories
     */
    @Override
    public List<ProductCategory> getProductCategories(Store store) throws Exception {

        OloImageCategories images = MenuApi.getMenu(store.getStoreOrderId());
        // The image path is read once into a final local so every mapped category resolves its
        // images against the same base. It has to be final to be used inside the anonymous Func1.
        final String imagePath = images.imagePath;
        Observable<ProductCategory> categoryObservable = Observable.from(images.categories)
                .map(new Func1<OloProductCategory, ProductCategory>() {
                    @Override
                    public ProductCategory call(OloProductCategory category) {
                        return category.toProductCategory(imagePath);
                    }
                });

        // toList gathers the mapped categories into one list, and toBlocking waits for it on the
        // calling thread, so an empty category array gives an empty list.
        List<ProductCategory> categories = categoryObservable.toList().toBlocking().firstOrDefault(new ArrayList<ProductCategory>());
        return categories;
    }

    /**
     * Return a list of a product modifier categories for a given product.
     *
     * @param product
     * @return list of ProductModifierCategory object
     * @throws Exception
     */
    @Override
    public List<ProductModifierCategory> getModifierCategories(Product product) throws Exception {
        ModifierCategoryData[] modifierCategories = MenuApi.getProductModifiers(product.getProductId());

        List<ProductModifierCategory> list = new ArrayList<>();
        // The result keeps the order of the array returned by the API, with one entry per modifier
        // category.
        for (ModifierCategoryData modifierCategoryData : modifierCategories) {
            ProductModifierCategory productModifierCategory = modifierCategoryData.toProductModifierCategory();
            list.add(productModifierCategory);
        }

        return list;
    }

    /**
     * Deletes all cached time ranges.
     */
    @Override
    public void release() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        // The delete runs inside a write transaction, which Realm requires for any change, and
        // close then releases this thread's instance.
        realm.beginTransaction();
        realm.where(RealmTimeRange.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

}
