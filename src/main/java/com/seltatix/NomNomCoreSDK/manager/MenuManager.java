package com.seltatix.NomNomCoreSDK.manager;

import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.ProductCategory;
import com.seltatix.NomNomCoreSDK.Models.ProductModifier;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.enums.SdkEvent;
import com.seltatix.NomNomCoreSDK.services.contracts.ProductCatalogApi;
import com.seltatix.NomNomCoreSDK.formatting.AppUtils;
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.migrations.RealmManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * MenuManager manages and caches products, product categories and product modifiers for a given store
 *
 * call <i>loadCategories</i> with a non-cached data source to refresh your local cache
 *
 */
public class MenuManager {
    private static MenuManager instance;

    private ProductCatalogApi repository;
    /**
     * Categories are cached by store name, so stores that share a name share one entry.
     */
    private HashMap<String, List<ProductCategory>> categoriesByStore = new HashMap<>();
    private HashMap<Long,Product> productsById = new HashMap<>();
    private HashMap<Long,List<ProductModifierCategory>> modifierCategoriesById = new HashMap<>();
    private HashMap<Long,ProductModifier> modifiersById = new HashMap<>();

    /**
     * Returns the live map, not a copy. It fills as categories load and empties on clearCache.
     */
    public HashMap<Long, Product> getProductsById() {
        return productsById;
    }

    public HashMap<Long, ProductModifier> getModifiersById() {
        return modifiersById;
    }

    /**
     * get MenuManager instance
     * @return MenuManager instance
     */
    public static MenuManager getInstance() {
        return instance;
    }

    /**
     * create MenuManager instance with the given repository
     * @param repository menu repository instance
     */
    public static void initialize(ProductCatalogApi repository) {
        // A second initialize keeps the first instance and its repository.
        if (instance != null) {
            timber.log.Timber.e("Instance is already initialized");
            return;
        }

        instance = new MenuManager(repository);
    }

    private MenuManager(ProductCatalogApi repository) {
        this.repository = repository;
    }

    /**
     * get product categories
     * @param store store instance
     * @return list of store's product categories
     * @throws Exception repository exception
     */
    public List<ProductCategory> getCategories(Store store) throws Exception {
        return loadCategories(store, DataSource.CachedData);
    }

    /**
     * load product categories
     * @param store store instance
     * @return list of store's product categories
     * @throws Exception repository exception
     */
    public List<ProductCategory> loadCategories(Store store, DataSource dataSource) throws Exception {
        // Only CachedData reads the cache. Any other source, or a cache miss, fetches from the
        // repository and replaces the entry for this store name.
        if (DataSource.CachedData.equals(dataSource)) {
            List<ProductCategory> list = categoriesByStore.get(store.getName());
            if (list!= null)
                return list;
        }

        List<ProductCategory> categories = repository.getProductCategories(store);
        categoriesByStore.put(store.getName(), categories);
        // Indexes every product of every category by id. A product id seen twice keeps the last
        // one. Entries from earlier loads are not removed here.
        Observable.from(Observable.from(categories).flatMapIterable(new rx.functions.Func1<ProductCategory, Iterable<Product>>() {
            @Override
            public Iterable<Product> call(ProductCategory productCategory) {
                return productCategory.products;
            }
        }).toList()
                .toBlocking()
                .firstOrDefault(new ArrayList<Product>()))
                .forEach(new rx.functions.Action1<Product>() {
                    @Override
                    public void call(Product p) {
                        productsById.put(p.getProductId(), p);
                    }
                });
        // Sent only after a fetch. A cache hit sends no MenuDownloaded event.
        BroadcastHelper.send(RealmManager.context, SdkEvent.MenuDownloaded);
        return categories;
    }

    /**
     * get products from product categories
     * @param store store instance
     * @return list of all product categories' products
     * @throws Exception
     */
    public List<Product> getProducts(Store store) throws Exception {
        // Flattens products in category order. A product listed in two categories appears twice.
        return Observable.from(getCategories(store)).flatMapIterable(new rx.functions.Func1<ProductCategory, Iterable<Product>>() {
            @Override
            public Iterable<Product> call(ProductCategory productCategory) {
                return productCategory.products;
            }
        }).toList()
                .toBlocking()
                .firstOrDefault(new ArrayList<Product>());
    }

    /**
     * search product in product categories
     * @param searchTerms a string that needs to match product name
     * @param store instance
     * @return products and matching search term
     * @throws Exception
     */
    public List<Product> searchProducts(final String searchTerms, Store store) throws Exception {
        List<Product> products = getProducts(store);
        // The match is a case-insensitive substring test, so an empty term matches every product.
        // Product names are stripped of non-ASCII characters before the test, but the term is not.
        // searchTerms must not be null.
        final String searchTermsLowerCase = searchTerms.toLowerCase();
        List<Product> searchResult = new ArrayList<>();

        if (products != null) {
            searchResult = Observable.from(products)
                    .filter(new rx.functions.Func1<Product, Boolean>() {
                        @Override
                        public Boolean call(Product p) {
                            return AppUtils.stripNonAscii(p.getProductName().toLowerCase())
                                    .contains(searchTermsLowerCase);
                        }
                    }).toList()
                    .toBlocking()
                    .singleOrDefault(new ArrayList<Product>());
        }

        return searchResult;
    }

    /**
     * get product modifier categories and it's modifier
     * @param product Product instance
     * @return list of Product Modifier Category and associated Product Modifier
     * @throws Exception
     */
    public List<ProductModifierCategory> getModifierCategories(Product product) throws Exception {
        return loadModifierCategories(product, DataSource.CachedData);
    }

    public List<ProductModifierCategory> loadModifierCategories(Product product, DataSource dataSource) throws Exception {
        // Cached by product id, with the same cache rules as loadCategories.
        if (DataSource.CachedData.equals(dataSource)) {
            List<ProductModifierCategory> list = modifierCategoriesById.get(product.getProductId());
            if (list != null)
                return list;
        }
        List<ProductModifierCategory> categories = repository.getModifierCategories(product);
        modifierCategoriesById.put(product.getProductId(), categories);
        indexModifiers(categories);
        return categories;
    }
    /**
     * Recursive, because modifiers can hold their own modifier categories. Modifiers from every
     * level land in modifiersById, and a repeated modifier id keeps the last one seen.
     */
    private void indexModifiers(List<ProductModifierCategory> categories) {
        if (categories!= null) {
            for (ProductModifierCategory cat : categories) {
                List<ProductModifier> modifiers = cat.modifiers;
                if (modifiers != null) {
                    for (ProductModifier mod : modifiers) {
                        modifiersById.put(mod.modifierId,mod);
                        indexModifiers(mod.modifierCategories);
                    }
                }
            }
        }
    }

    /**
     * Clear the cached menu.
     * @throws Exception
     */
    public void clearCache() throws Exception {
        // The local maps are cleared before the repository is released.
        categoriesByStore.clear();
        productsById.clear();
        modifierCategoriesById.clear();
        modifiersById.clear();
        repository.release();
    }
}
