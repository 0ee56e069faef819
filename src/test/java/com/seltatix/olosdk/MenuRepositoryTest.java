/*
 * Tests MenuRepository against the local server that OloServerSetup starts before each test. A
 * store is first fetched by id through StoreRepository with DataSource.OriginalData, and its menu
 * is then loaded from that store. The tests check three things: products in order with their
 * prices and image URLs, products the store lacks left out of its categories, and a product's
 * option groups read down to the nested options.
 */
package com.seltatix.olosdk;

import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.ProductCategory;
import com.seltatix.NomNomCoreSDK.Models.ProductModifier;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.olosdk.repository.MenuRepository;
import com.seltatix.olosdk.repository.StoreRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MenuRepositoryTest extends OloServerSetup {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own
     * repository.
     */
    private final MenuRepository repository = new MenuRepository();

    @Test
    public void loadsAStoresMenuWithPricesAndImages() throws Exception {
        // Store 101 is read from the server, not the cache, and the menu is requested for that
        // store.
        Store downtown = new StoreRepository().getStoreById(101, DataSource.OriginalData);

        List<ProductCategory> categories = repository.getProductCategories(downtown);

        assertEquals(2, categories.size());
        // Categories and their products are expected in the order served, so index 0 is the first
        // product of the first category.
        Product quarter = categories.get(0).getProducts().get(0);
        assertEquals("Quarter White Rotisserie Chicken", quarter.getName());
        assertEquals(9.49, quarter.getCost(), 0.001);
        assertEquals("http://127.0.0.1/images/quarter-white.jpg", quarter.getImageUrl());
        // Store 101 offers both products of the second category; compare with store 102 in the
        // next test.
        assertEquals(2, categories.get(1).getProducts().size());
    }

    @Test
    public void leavesOutProductsTheStoreDoesNotSell() throws Exception {
        // Store 102 has the same categories, but its second category is expected to hold one side
        // where store 101 holds two.
        Store lincolnPark = new StoreRepository().getStoreById(102, DataSource.OriginalData);

        List<ProductCategory> categories = repository.getProductCategories(lincolnPark);

        List<String> sides = new ArrayList<>();
        for (Product side : categories.get(1).getProducts()) sides.add(side.getName());
        assertEquals(List.of("Individual Mac & Cheese"), sides);
    }

    @Test
    public void loadsAProductsOptionGroupsWithNestedOptions() throws Exception {
        // A Product with only its id set is all the lookup is given.
        Product quarter = new Product();
        quarter.setProductId(1001);

        List<ProductModifierCategory> groups = repository.getModifierCategories(quarter);

        assertEquals(2, groups.size());
        ProductModifierCategory sides = groups.get(0);
        assertEquals("Choose 2 Sides", sides.name);
        assertEquals(2, sides.minSelects);   // two sides: a multi-choice group, not a mandatory single choice
        assertEquals(2, sides.maxSelects);
        // Index 2 is the third option of the sides group, which is expected to cost 0.79.
        assertEquals(0.79, sides.modifiers.get(2).cost, 0.001);
        ProductModifier drink = groups.get(1).modifiers.get(0);
        // The drink group is optional, and its first option has a nested group whose second option
        // is named Large.
        assertFalse(groups.get(1).isMandatory);
        assertTrue(drink.hasChildren());
        assertEquals("Large", drink.modifierCategories.get(0).modifiers.get(1).name);
    }
}
