/*
 * Covers ordering on the app's screens under Robolectric against the local server rule, from
 * picking a store to editing the basket. Most tests start by loading a basket at store 101 through
 * startOrderAtDowntown, then build the home screen, which shows that store's menu. Screens are
 * built from the intents the previous screen started, and activity results are handed back by hand
 * with receiveResult. The basket checked in assertions is the shared one in BasketManager, so each
 * test sets up its own order first.
 */
package com.seltatix.apps.stock.views.order;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;
import com.seltatix.NomNomCoreSDK.manager.MenuManager;
import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry;
import com.seltatix.NomNomCoreSDK.manager.StoreManager;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.dashboard.DashboardActivity;
import com.seltatix.apps.stock.views.home.order.BostonSelectStoreActivity;
import com.seltatix.apps.stock.views.home.order.callbacks.BostonOrderDashboardFragment;
import com.seltatix.apps.stock.views.home.order.host.OrderHostFragment;
import com.seltatix.apps.stock.views.order.Menu.MenuFragment;
import com.seltatix.apps.stock.views.order.basket.BasketActivity;
import com.seltatix.apps.stock.views.order.Menu.ProductList.ProductListFragment;
import com.seltatix.apps.stock.views.order.Menu.ProductSearch.ProductSearchActivity;
import com.seltatix.apps.stock.views.order.product.ProductActivity;
import com.seltatix.nomnom.a.a.e.criteria.StoreByIdCriteria;
import com.seltatix.nomnom.model.Restaurant;
import com.seltatix.nomnom.model2.FetchMode;
import com.seltatix.nomnom.model2.ServiceType;
import com.seltatix.apps.stock.views.AppScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static com.seltatix.apps.stock.views.AppScreens.clickable;
import static com.seltatix.apps.stock.views.AppScreens.await;
import static com.seltatix.apps.stock.views.AppScreens.find;
import static com.seltatix.apps.stock.views.AppScreens.idle;
import static com.seltatix.apps.stock.views.AppScreens.layOut;
import static com.seltatix.apps.stock.views.AppScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ordering jobs on the app's own screens as NomNomApplication joins them, against the local
 * server: start a pickup order at a store, browse its menu, add a product with options or several of
 * it, edit a product from the basket, and change a pickup order to delivery.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @Rule
    public final AppScreens.ServerRule server = new AppScreens.ServerRule();

    @Before
    public void asAGuest() {
        RepositoryRegistry.getInstance().setToken(null);    // a guest, whoever an earlier test signed in
    }

    @Test
    public void pickupAtAChosenStoreCreatesItsBasketAndOpensTheMenu() throws Exception {
        BasketManager.getInstance().deleteBasket();    // no order an earlier test started
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        idle();
        OrderHostFragment host = find(home.getSupportFragmentManager(), OrderHostFragment.class);
        find(host.getChildFragmentManager(), BostonOrderDashboardFragment.class).hideLoading();   // the start-order image
        idle();
        host.requireView().findViewById(R.id.pickupButton).performClick();

        // The pickup button starts the store picker for a result rather than with a plain start.
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(BostonSelectStoreActivity.class.getName(), asked.intent.getComponent().getClassName());
        BostonSelectStoreActivity select = Robolectric.buildActivity(BostonSelectStoreActivity.class, asked.intent).setup().get();
        // The store is fetched by id from the app's repository so the picker is given a real store
        // object.
        Restaurant downtown = NomNomApplication.getComponent().getRepository()
                .findStore(new StoreByIdCriteria("101"), FetchMode.ORIGINAL);
        // Choosing a store with a service type finishes the picker with its result at once.
        select.getNavigation().selectStore(downtown, ServiceType.PICKUP);
        assertTrue(select.isFinishing());

        // After the picker's result reaches the home screen, the menu replaces the start-order
        // screen in the host's child fragments asynchronously, so the test waits for it.
        shadowOf(home).receiveResult(asked.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        await(() -> find(host.getChildFragmentManager(), MenuFragment.class) != null);

        Basket basket = BasketManager.getInstance().getBasket();
        // The basket belongs to the store picked with id "101" and keeps the pickup mode chosen.
        assertEquals(101, basket.store.getStoreId());
        assertEquals(LegacyDeliveryMode.Pickup, basket.getDeliveryMode());
        assertNotNull(find(host.getChildFragmentManager(), MenuFragment.class));
    }

    @Test
    public void theMenuShowsTheStoresCategories() throws Exception {
        // With the basket already at the store, the home screen opens onto that store's menu
        // without picking a store.
        startOrderAtDowntown();
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        idle();
        View menu = find(home.getSupportFragmentManager(), MenuFragment.class).getView();
        assertNotNull(withText(menu, "Individual Meals"));
        assertNotNull(withText(menu, "Sides"));
        // Desserts is absent from the categories the downtown store's menu offers.
        assertNull(withText(menu, "Desserts"));
    }

    @Test
    public void aCategoryOfTheMenuListsItsProductsAndOneOpensTheProduct() throws Exception {
        startOrderAtDowntown();
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        idle();
        clickable(withText(find(home.getSupportFragmentManager(), MenuFragment.class).getView(), "Sides")).performClick();
        idle();
        View products = find(home.getSupportFragmentManager(), ProductListFragment.class).getView();
        // The chicken is not in the Sides category, so its absence shows the list is filtered to
        // that category.
        assertNull(withText(products, "Half Rotisserie Chicken"));
        clickable(withText(products, "Individual Mac & Cheese")).performClick();
        // Clicking a product row starts the product screen from the home screen.
        assertEquals(ProductActivity.class.getName(), AppScreens.nextStarted(home));
    }

    @Test
    public void theMenuSearchListsTheProductsWhoseNamesHoldTheText() throws Exception {
        startOrderAtDowntown();
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        idle();
        home.findViewById(R.id.action_search).performClick();    // the menu screen's search action
        ProductSearchActivity screen = Robolectric.buildActivity(ProductSearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        View root = screen.getWindow().getDecorView();
        ((EditText) ((ViewGroup) root.findViewById(R.id.searchView)).getChildAt(0)).setText("chicken");
        idle();
        assertNotNull(withText(root, "Half Rotisserie Chicken"));
        // The side does not contain "chicken" in its name, so it is left out.
        assertNull(withText(root, "Individual Mac & Cheese"));
    }

    @Test
    public void aMealWithOneSideIsRefusedAndWithTwoItGoesInTheBasket() throws Exception {
        Store downtown = startOrderAtDowntown();
        // The first product of the first category is the quarter chicken meal this test expects.
        Product quarter = MenuManager.getInstance().getCategories(downtown).get(0).getProducts().get(0);
        Activity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The launcher starts the product screen from the home screen, and that intent is then
        // used to build it.
        ProductActivity.launcher.start(home, quarter, null, "Menu");
        ProductActivity screen = Robolectric.buildActivity(ProductActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        View root = screen.getWindow().getDecorView();

        clickable(withText(root, "Mac & Cheese")).performClick();       // one of the two default sides off
        idle();
        root.findViewById(R.id.buttonWithRightIcon).performClick();
        idle();
        assertFalse(screen.isFinishing());
        // With only one side the add is refused: the screen stays open and the basket stays empty.
        assertEquals(0, BasketManager.getInstance().getBasket().getTotalProductsCount());

        // Choosing a second side brings the meal back to two sides, so adding it now succeeds and
        // closes the screen.
        clickable(withText(root, "Sweet Potato Casserole")).performClick();
        idle();
        root.findViewById(R.id.buttonWithRightIcon).performClick();
        idle();
        assertTrue(screen.isFinishing());
        assertEquals("Quarter White Rotisserie Chicken", BasketManager.getInstance().getBasket().products.get(0).getName());
    }

    @Test
    public void theQuantityChosenOnTheProductGoesInTheBasketAndAnEditFromTheBasketChangesIt() throws Exception {
        Store downtown = startOrderAtDowntown();
        // The second product of the second category is the cornbread.
        Product cornbread = MenuManager.getInstance().getCategories(downtown).get(1).getProducts().get(1);
        Activity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ProductActivity.launcher.start(home, cornbread, null, "Menu");
        ProductActivity product = Robolectric.buildActivity(ProductActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        product.findViewById(R.id.productIncreaseQuantity).performClick();
        product.findViewById(R.id.productIncreaseQuantity).performClick();
        // The quantity starts at 1, and two increases make it 3.
        assertEquals("3", ((TextView) product.findViewById(R.id.productQuantity)).getText().toString());
        product.findViewById(R.id.buttonWithRightIcon).performClick();
        idle();
        assertEquals(3, BasketManager.getInstance().getBasket().products.get(0).quantity);

        // Adding to the basket starts the basket screen from the product screen, and that screen
        // is built from the started intent.
        ActivityController<BasketActivity> basket = Robolectric.buildActivity(BasketActivity.class, shadowOf(product).getNextStartedActivity()).setup();
        idle();
        View row = ((RecyclerView) layOut(basket.get().findViewById(R.id.productRecyclerView))).getChildAt(0);
        assertEquals("3", ((TextView) row.findViewById(R.id.basket_item_view_quantity)).getText().toString());
        row.findViewById(R.id.basket_item_view_edit_item_button).performClick();
        // Pausing the basket lets the later resume act as a return from the edit screen, which
        // makes it reload its rows.
        basket.pause();
        ProductActivity edit = Robolectric.buildActivity(ProductActivity.class, shadowOf(basket.get()).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("3", ((TextView) edit.findViewById(R.id.productQuantity)).getText().toString());
        // One decrease takes the quantity from 3 to 2.
        edit.findViewById(R.id.productDecreaseQuantity).performClick();
        edit.findViewById(R.id.buttonWithRightIcon).performClick();
        idle();
        assertTrue(edit.isFinishing());

        basket.resume();
        idle();
        row = ((RecyclerView) layOut(basket.get().findViewById(R.id.productRecyclerView))).getChildAt(0);
        assertEquals("2", ((TextView) row.findViewById(R.id.basket_item_view_quantity)).getText().toString());
        // Editing replaces the existing line rather than adding another, so the basket still holds
        // one product.
        assertEquals(1, BasketManager.getInstance().getBasket().products.size());
    }

    @Test
    public void aDeliveryAddressFindsTheStoreThatDeliversThereAndAFarOneIsRefused() throws Exception {
        startOrderAtDowntown();    // a pickup order changed to delivery
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        idle();
        // Switching the order to delivery starts the store picker for a result, this time in
        // delivery mode.
        find(home.getSupportFragmentManager(), OrderHostFragment.class).startOrderWithDeliveryMode(ServiceType.DISPATCH);
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        BostonSelectStoreActivity select = Robolectric.buildActivity(BostonSelectStoreActivity.class, asked.intent).setup().get();
        idle();
        View screen = select.getWindow().getDecorView();
        EditText field = screen.findViewById(R.id.places_autocomplete_search_input);

        // Searching on the field with the search action looks up stores that deliver to the
        // address.
        field.setText("1 Old State Capitol Plaza Springfield");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // No store delivers to this address, so the screen says delivery is unavailable and the
        // basket stays a pickup order.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.deliveryNotAvailableContainer).getVisibility());
        assertEquals(LegacyDeliveryMode.Pickup, BasketManager.getInstance().getBasket().getDeliveryMode());

        // Store 101 delivers to this address, so the basket becomes a delivery order there and the
        // picker finishes.
        field.setText("12 Oak St Chicago");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        Basket basket = BasketManager.getInstance().getBasket();
        assertEquals(101, basket.store.getStoreId());
        assertEquals(LegacyDeliveryMode.Dispatch, basket.getDeliveryMode());
        assertTrue(select.isFinishing());
    }

    /** The order the store screens start: a basket at the downtown store. */
    private static Store startOrderAtDowntown() throws Exception {
        // The store is read as original data rather than cached data, then loaded into a new
        // basket in BasketManager.
        Store downtown = StoreManager.getInstance().getStoreById(101, DataSource.OriginalData);
        BasketManager.getInstance().loadStore(downtown);
        return downtown;
    }
}
