/*
 * Opens the first product of store 101's first menu category in the product presenter. It then
 * drives the presenter through the callbacks it handed to a stub view: the quantity callback from
 * showProduct and the modifier listener from showModifiers. The stub keeps only the last values
 * given to showProduct, so each assertion reads what the presenter last rendered. The modifier
 * groups are fetched once and passed into the model, and the tests inspect those same group
 * objects to see which options are selected.
 */
package com.seltatix.apps.stock.views.order.product;

import com.seltatix.NomNomCoreSDK.Models.Disclaimer;
import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.ProductModifier;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;
import com.seltatix.NomNomCoreSDK.manager.MenuManager;
import com.seltatix.apps.stock.views.ValueCallback;
import com.seltatix.apps.stock.views.order.product.modifier.ModifierSelectionListener;
import com.seltatix.olosdk.OloServerSetup;
import com.seltatix.olosdk.repository.StoreRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The product screen's presenter on a product of the local server's menu: options within each
 * group's limits, and the quantity's bounds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProductOptionsTest extends OloServerSetup {

    private final ProductPresenter presenter = new ProductPresenter();
    private final ScreenView screen = new ScreenView();
    private Product quarter;
    private List<ProductModifierCategory> groups;
    private ProductModel model;

    @Before
    public void openTheQuarterChicken() throws Exception {
        Store downtown = new StoreRepository().getStoreById(101, DataSource.OriginalData);
        BasketManager.getInstance().loadStore(downtown);
        quarter = MenuManager.getInstance().getCategories(downtown).get(0).getProducts().get(0);
        groups = MenuManager.getInstance().getModifierCategories(quarter);
        presenter.attachView(screen);
        model = new ProductModel(quarter, null, groups);
        // By the end of setup the presenter has called showProduct and showModifiers, since the
        // tests use the callbacks those calls store.
        presenter.setModel(model);
    }

    /**
     * Indices are positions in the fetched group list and in a group's modifiers, so choose(0, 3)
     * is the fourth option of the first group; the selection goes through the listener the screen
     * was given.
     */
    private void choose(int group, int option) {
        ProductModifierCategory category = groups.get(group);
        screen.listener.onModifierSelected(category.modifiers.get(option), category);
    }

    @Test
    public void quantityStaysBetweenOneAndTen() {
        // Decreasing from the starting quantity leaves it at the floor of 1.
        screen.quantity.accept(false);
        assertEquals(1, screen.shownQuantity);
        // Twelve increments from 1 would reach 13 without a cap; the shown quantity stops at 10.
        for (int i = 0; i < 12; i++) screen.quantity.accept(true);
        assertEquals(10, screen.shownQuantity);
    }

    @Test
    public void aThirdSideIsNotTakenAndADrinkKeepsItsSize() {
        choose(0, 3);                                 // two default sides already chosen
        // The group is already at its two defaults, so the extra option is not counted and the
        // total stays at 9.49.
        assertEquals(2, groups.get(0).getSelectedModifierCount());
        assertEquals(9.49, screen.total, 0.001);
        choose(1, 0);                                  // fountain drink: its size group gets its default
        ProductModifier drink = groups.get(1).modifiers.get(0);
        // Once the drink's size group has its default, every required group counts as satisfied.
        assertTrue(screen.allRequired);
        // modifierCategories.get(0) is the drink's nested size group, and its first selected
        // option must be Regular.
        assertEquals("Regular", drink.modifierCategories.get(0).getSelectedModifiers().get(0).productModifier.name);
    }

    /**
     * Static, and records only the latest showProduct values and the listener from showModifiers;
     * every other view call is ignored.
     */
    static class ScreenView implements ProductView {
        ModifierSelectionListener listener;
        ValueCallback<Boolean> quantity;
        boolean allRequired;
        int shownQuantity;
        double total;

        @Override public void setSingleCategoryMode(boolean singleCategoryMode) { }

        @Override
        public void showProduct(Product product, double total, String calories, int quantity,
                                boolean allRequiredModifiersSelected, ValueCallback<Boolean> quantityListener) {
            this.total = total;
            this.shownQuantity = quantity;
            this.allRequired = allRequiredModifiersSelected;
            this.quantity = quantityListener;
        }

        @Override public void showModel(ProductModel model) { }
        @Override public void refreshModel(ProductModel model) { }

        @Override
        public void showModifiers(boolean singleCategoryMode, List<? extends ProductModifierCategory> categories, ModifierSelectionListener selectionListener) {
            listener = selectionListener;
        }

        @Override public void showModifierOptions(ProductModifier modifier, ProductModifierCategory category) { }
        @Override public void showDisclaimers(List<? extends Disclaimer> disclaimers) { }
    }
}
