/*
 * Exercises the recent and favourite order screens end to end against a server rule. Each test
 * places orders through the basket and order managers, then launches the home screen via the
 * splash screen. It drives cards, buttons and dialogs, checking both what the screens show and the
 * resulting manager state. The helpers compose: fillABasket feeds placeAPickupOrder, launch
 * returns the home activity, card waits for a list row and climbs to its card view, and details
 * and open turn the intent a click started into a running activity. Robolectric only records
 * started intents, so each one is read off the shadow and built explicitly, and await polls until
 * asynchronous loads reach the laid-out list.
 */
package com.seltatix.apps.stock.views.order.recent;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketTimeWanted;
import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;
import com.seltatix.NomNomCoreSDK.manager.MenuManager;
import com.seltatix.NomNomCoreSDK.manager.OrderManager;
import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry;
import com.seltatix.NomNomCoreSDK.manager.StoreManager;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.AppScreens;
import com.seltatix.apps.stock.views.dashboard.DashboardActivity;
import com.seltatix.apps.stock.views.order.basket.BasketActivity;
import com.seltatix.apps.stock.views.order.checkout.favorite.AddFavoriteOrderActivity;
import com.seltatix.apps.stock.views.order.favorites.OrderFavoritesFragment;
import com.seltatix.apps.stock.views.splash.SplashActivity;
import com.seltatix.nomnom.model2.DeliveryAddress;
import com.seltatix.olosdk.repository.BasketOrderService;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static com.seltatix.apps.stock.views.AppScreens.await;
import static com.seltatix.apps.stock.views.AppScreens.find;
import static com.seltatix.apps.stock.views.AppScreens.idle;
import static com.seltatix.apps.stock.views.AppScreens.layOut;
import static com.seltatix.apps.stock.views.AppScreens.nextStarted;
import static com.seltatix.apps.stock.views.AppScreens.type;
import static com.seltatix.apps.stock.views.AppScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recent and favourite orders of a signed-in user on the home screen's Order tab, against the
 * local server: the list, an order's details, ordering it again, cancel and modify, delivery
 * status; a favourite saved with a name from an order, listed, ordered again and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryJobsTest {

    @Rule
    public final AppScreens.ServerRule server = new AppScreens.ServerRule();

    @Before
    public void setUp() throws Exception {
        RepositoryRegistry.getInstance().setToken(null);    // not the ordering account an earlier test signed in
        AppScreens.signUp("ola@example.com", "Ola", "Reyes");
        // Sign-up finishes asynchronously; waiting for the user token makes each test start signed
        // in.
        await(() -> RepositoryRegistry.getInstance().getUserToken(null) != null);
    }

    /** A basket of pieces of cornbread at the downtown store for tomorrow at noon. */
    private static void fillABasket(int pieces) throws Exception {
        // Store 101, the same store the other order tests open.
        Store downtown = StoreManager.getInstance().getStoreById(101, DataSource.OriginalData);
        BasketManager.getInstance().loadStore(downtown);
        // The second product of the second menu category, which the tests later find by the text
        // Cornbread.
        Product cornbread = MenuManager.getInstance().getCategories(downtown).get(1).getProducts().get(1);
        BasketManager.getInstance().addProduct(cornbread, pieces, new ArrayList<>(), "", "");
        // A future time; with it, the details screen shows the order as still to be made, with
        // cancel and modify available.
        BasketManager.getInstance().setTimeWanted(new BasketTimeWanted(new DateTime().plusDays(1).withTime(12, 0, 0, 0)));
    }

    /** That basket ordered for pickup, paid at the store. */
    private static RecentOrder placeAPickupOrder() throws Exception {
        fillABasket(2);
        // checkoutDefault returns the placed order, whose id and total the tests compare with what
        // the screens show.
        return BasketManager.getInstance().checkoutDefault();
    }

    /** The recent orders page of the home screen's Order tab that the splash screen opens. */
    private static DashboardActivity launch() throws Exception {
        // setup runs the splash through its lifecycle; the intent it starts next is the home
        // screen, which is then built with that intent.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent home = shadowOf(splash).getNextStartedActivity();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, home).setup().get();
        // Lets queued work settle before callers read the views.
        idle();
        return dashboard;
    }

    private static RecyclerView recentList(DashboardActivity home) {
        // The recent list is the recyclerView inside the OrderRecentsFragment hosted by the home
        // activity.
        return find(home.getSupportFragmentManager(), OrderRecentsFragment.class).getView().findViewById(R.id.recyclerView);
    }

    /** The card of the list row showing a text, once it shows. */
    private static View card(RecyclerView list, String text) throws Exception {
        // The search runs on layOut(list) inside the wait, so rows bound after the last layout
        // pass are included; it polls until some row shows the text.
        await(() -> withText(layOut(list), text) != null);
        View view = withText(list, text);
        // The climb stops at the first ancestor with id card, the root of that row.
        while (view.getId() != R.id.card) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so each started screen can be opened only
        // once; the class check fails at once if a different screen was started.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** The details that a card's details icon opens: the rest of the card orders again. */
    private static OrderDetailActivity details(DashboardActivity home, View card) throws Exception {
        // checkIcon is the card's details icon.
        card.findViewById(R.id.checkIcon).performClick();
        OrderDetailActivity details = open(home, OrderDetailActivity.class);
        idle();
        return details;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static AlertDialog latestAlert() {
        // Null when no dialog has been shown or when the latest one is not an AlertDialog.
        return ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    @Test
    public void aRecentOrderShowsItsDetailsAndIsOrderedAgainIntoANewBasket() throws Exception {
        RecentOrder placed = placeAPickupOrder();
        DashboardActivity home = launch();
        // Cards are matched by the pickup label from resources, so the first row showing it is
        // used.
        View card = card(recentList(home), home.getString(R.string.order_pickup_from));
        assertTrue(((TextView) card.findViewById(R.id.order_description)).getText().toString().contains("Cornbread"));

        OrderDetailActivity details = details(home, card);
        // Number and total go through the same format strings the screen uses, so the checks
        // follow any change to those strings.
        assertEquals(details.getString(R.string.order_num_format, placed.getOloId()), text(details, R.id.orderNumTextView));
        assertEquals(details.getString(R.string.productTotalNumFormat, placed.getTotal()), text(details, R.id.totalTextView));
        assertEquals(View.VISIBLE, details.findViewById(R.id.cancelModifyContainer).getVisibility());   // still to be made
        assertEquals(View.VISIBLE, details.findViewById(R.id.orderPlacedTextView).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.deliveryToView).getVisibility());   // a pickup

        card.findViewById(R.id.container).performClick();   // order it again from the list
        // Ordering again starts the basket screen asynchronously; peek leaves the intent in place
        // for nextStarted to read.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(BasketActivity.class.getName(), nextStarted(home));
        Basket basket = BasketManager.getInstance().getBasket();
        // The reorder makes a new basket, not one reusing the order's id, with the same 2 pieces
        // at store 101.
        assertNotEquals(placed.orderId, basket.basketId);
        assertEquals(2, basket.products.get(0).quantity);
        assertEquals(101, basket.store.getStoreId());
    }

    @Test
    public void anOrderTheServerStillAllowsIsCanceledOrModified() throws Exception {
        placeAPickupOrder();
        DashboardActivity home = launch();
        OrderDetailActivity details = details(home, card(recentList(home), home.getString(R.string.order_pickup_from)));

        details.findViewById(R.id.cancelOrderButton).performClick();
        // Cancel asks for confirmation first; the positive button confirms it.
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(details::isFinishing);
        // Only one order has been placed so far in this test, so index 0 is the canceled one, read
        // fresh from the server.
        RecentOrder canceled = OrderManager.getInstance().getRecentOrders(DataSource.OriginalData).get(0);
        assertEquals("Canceled", canceled.status);
        // A new details screen is opened to see the canceled state.
        details = details(home, card(recentList(home), home.getString(R.string.order_pickup_from)));
        assertEquals(View.VISIBLE, details.findViewById(R.id.orderCanceledTextView).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.orderAgainButton).getVisibility());   // only ordered again
        assertEquals(View.GONE, details.findViewById(R.id.cancelModifyContainer).getVisibility());

        RecentOrder second = placeAPickupOrder();
        idle();
        // The second order is looked up by id in the cached list; start records the intent on
        // home, and open then builds it.
        for (RecentOrder order : OrderManager.getInstance().getRecentOrders(DataSource.CachedData)) {
            if (order.orderId.equals(second.orderId)) {
                OrderDetailActivity.start(home, order);
            }
        }
        OrderDetailActivity modify = open(home, OrderDetailActivity.class);
        idle();
        // Modify turns the order back into a basket with its two pieces and closes the details
        // screen.
        modify.findViewById(R.id.modifyOrderButton).performClick();
        await(modify::isFinishing);
        assertEquals(BasketActivity.class.getName(), nextStarted(modify));
        assertEquals(2, BasketManager.getInstance().getBasket().products.get(0).quantity);
    }

    @Test
    public void aDeliveryOrderShowsWhereItGoesAndItsDeliveryStatus() throws Exception {
        fillABasket(12);    // what a delivery needs at the least
        // The service is built with the reward key string from resources.
        BasketOrderService service = new BasketOrderService(RuntimeEnvironment.getApplication().getString(R.string.rewardKey));
        // The basket returned for this basket and address replaces the current one, and the
        // checkout below places it as the delivery order the card label then shows.
        BasketManager.getInstance().setBasket(service.removePromotion(BasketManager.getInstance().getBasket(),
                new DeliveryAddress(0, "Apt 2", "12 Oak St", "Chicago", "60602", "3125550000", "")));
        BasketManager.getInstance().checkoutDefault();
        DashboardActivity home = launch();

        // This card is found by the delivery label instead of the pickup one.
        OrderDetailActivity details = details(home, card(recentList(home), home.getString(R.string.order_delivery_to)));
        View deliveryTo = details.findViewById(R.id.deliveryToView);
        assertEquals(View.VISIBLE, deliveryTo.getVisibility());
        // The expected line uses the screen's own format string with the apartment, street, city
        // and zip given above.
        assertNotNull(withText(deliveryTo, details.getString(R.string.saved_delivery_address_with_building_format, "Apt 2", "12 Oak St", "Chicago", "60602")));
        View tracker = details.findViewById(R.id.verticalOrderTracker);
        assertEquals(View.VISIBLE, tracker.getVisibility());
        // Both the first and the last status labels must be present in the tracker.
        assertNotNull(withText(tracker, details.getString(R.string.delivery_status_order_placed)));
        assertNotNull(withText(tracker, details.getString(R.string.delivery_status_delivered)));

        card(recentList(home), home.getString(R.string.order_delivery_to)).findViewById(R.id.container).performClick();   // ordered again
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        // Ordering a delivery again keeps its street address on the new basket.
        assertEquals("12 Oak St", BasketManager.getInstance().getBasket().deliveryAddress.streetAddress);   // to the same door
    }

    /** The name form that a recent order's heart opens. */
    private static AddFavoriteOrderActivity nameForm(DashboardActivity home) throws Exception {
        // editIcon is the heart on a recent order card; here it opens the favourite name form.
        card(recentList(home), home.getString(R.string.order_pickup_from)).findViewById(R.id.editIcon).performClick();
        return open(home, AddFavoriteOrderActivity.class);
    }

    private static void save(AddFavoriteOrderActivity form, String name) throws Exception {
        // type enters the name into the orderName field found under the form's decor view.
        type(form.getWindow().getDecorView(), R.id.orderName, name);
        form.findViewById(R.id.doneBtn).performClick();
        await(form::isFinishing);
        // The form reports RESULT_OK once a save succeeds.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void anOrderIsSavedAsNamedFavoritesThatAreListedDeletedAndOrderedAgain() throws Exception {
        placeAPickupOrder();
        DashboardActivity home = launch();
        AddFavoriteOrderActivity form = nameForm(home);
        form.findViewById(R.id.doneBtn).performClick();   // no name
        // An empty name raises an alert instead of finishing the form.
        await(() -> latestAlert() != null && latestAlert().isShowing());
        assertEquals("A favorite needs a name", ((TextView) latestAlert().findViewById(android.R.id.message)).getText().toString());
        assertFalse(form.isFinishing());
        // Dismissing the alert before the saves keeps it from lingering as the latest dialog.
        latestAlert().dismiss();
        save(form, "Lunch");
        // Two favourites are saved from the same pickup order, each through its own form.
        save(nameForm(home), "Dinner");

        ((TabLayout) home.findViewById(R.id.boston_home_order_tab_layout)).getTabAt(1).select();
        // The second tab shows OrderFavoritesFragment, whose list is a separate recyclerView.
        RecyclerView favorites = find(home.getSupportFragmentManager(), OrderFavoritesFragment.class).getView().findViewById(R.id.recyclerView);
        assertTrue(((TextView) card(favorites, "Lunch").findViewById(R.id.order_description)).getText().toString().contains("Cornbread"));

        card(favorites, "Dinner").findViewById(R.id.editIcon).performClick();   // a favourite's heart deletes it
        // The deleted row leaves the list, and the server then holds only one favourite.
        await(() -> withText(layOut(favorites), "Dinner") == null);
        assertEquals(1, OrderManager.getInstance().getFavoriteOrders(DataSource.OriginalData).size());

        card(favorites, "Lunch").findViewById(R.id.container).performClick();   // order it again
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(BasketActivity.class.getName(), nextStarted(home));
        // Ordering the favourite again fills the basket with its saved quantity of 2.
        assertEquals(2, BasketManager.getInstance().getBasket().products.get(0).quantity);
    }
}
