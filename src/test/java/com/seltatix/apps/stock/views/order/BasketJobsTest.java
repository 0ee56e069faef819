/*
 * Exercises the basket screens under Robolectric: basketWithASide fills a basket by adding one
 * product from the product screen, and each test then changes quantities, coupons, the store, the
 * order type or the order time, or reads the suggestions, checking the basket BasketManager holds.
 * Screens are chained by building each activity from the intent the previous one started. Basket,
 * store and menu state sits in singleton managers, so each test builds its basket again, and the
 * @Before clears the repository token so requests run as a guest. Results arrive later, so checks
 * poll with await and drain pending work with idle.
 */
package com.seltatix.apps.stock.views.order;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Spinner;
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
import com.seltatix.apps.stock.views.AppScreens;
import com.seltatix.apps.stock.views.dashboard.DashboardActivity;
import com.seltatix.apps.stock.views.home.order.BostonSelectStoreActivity;
import com.seltatix.apps.stock.views.order.basket.BasketActivity;
import com.seltatix.apps.stock.views.order.mode.OrderChangeTypeActivity;
import com.seltatix.apps.stock.views.order.product.ProductActivity;
import com.seltatix.apps.stock.views.order.timing.OrderTimingActivity;
import com.seltatix.nomnom.a.a.e.criteria.StoreByIdCriteria;
import com.seltatix.nomnom.model.Restaurant;
import com.seltatix.nomnom.model2.FetchMode;
import com.seltatix.nomnom.model2.ServiceType;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.seltatix.apps.stock.views.AppScreens.await;
import static com.seltatix.apps.stock.views.AppScreens.idle;
import static com.seltatix.apps.stock.views.AppScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The basket jobs on the app's screens against the local server: the basket a product added on
 * the product screen opens, its quantities, removal and coupons.
 */
@RunWith(RobolectricTestRunner.class)
public class BasketJobsTest {

    /**
     * Declared as a JUnit rule, so it wraps every test method in this class.
     */
    @Rule
    public final AppScreens.ServerRule server = new AppScreens.ServerRule();

    @Before
    public void asAGuest() {
        RepositoryRegistry.getInstance().setToken(null);
    }

    /** The basket screen that adding a side at the downtown store opens. */
    static BasketActivity basketWithASide() throws Exception {
        // Store 101 is read from original data and loaded into the basket manager, so the product
        // is added for that store.
        Store downtown = StoreManager.getInstance().getStoreById(101, DataSource.OriginalData);
        BasketManager.getInstance().loadStore(downtown);
        // Takes the second product of the second menu category, which the tests expect to be
        // Cornbread.
        Product cornbread = MenuManager.getInstance().getCategories(downtown).get(1).getProducts().get(1);
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The dashboard only starts the product screen; the test builds that screen from the
        // intent the dashboard started.
        ProductActivity.launcher.start(home, cornbread, null, "Menu");
        ProductActivity product = Robolectric.buildActivity(ProductActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        // The add button adds the product and starts the basket screen; each idle lets posted work
        // finish before the next intent is read.
        product.findViewById(R.id.buttonWithRightIcon).performClick();
        idle();
        BasketActivity basket = Robolectric.buildActivity(BasketActivity.class,
                shadowOf(product).getNextStartedActivity()).setup().get();
        idle();
        return basket;
    }

    /**
     * Binds the product list by measuring it at exactly 600 by 2000 pixels and laying it out, then
     * finds id inside the first row, so only the first basket item can be reached this way.
     */
    static View row(BasketActivity basket, int id) throws InterruptedException {
        RecyclerView products = basket.findViewById(R.id.productRecyclerView);
        idle();
        products.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        products.layout(0, 0, 600, 2000);
        return products.getChildAt(0).findViewById(id);
    }

    /**
     * Returns the message of the latest dialog only while it is showing; null when there is none,
     * it was dismissed, or it has no android.R.id.message view, which lets await poll for an
     * alert.
     */
    static String alertText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void quantitiesChangeAndTheProductIsRemoved() throws Exception {
        BasketActivity screen = basketWithASide();
        Basket basket = BasketManager.getInstance().getBasket();
        assertEquals("Cornbread", basket.products.get(0).getName());

        // Each click changes the quantity; the singleton basket is polled for the new quantity
        // before the row is laid out again to read the shown count.
        row(screen, R.id.basket_item_view_increase_quantity).performClick();
        await(() -> BasketManager.getInstance().getBasket().products.get(0).quantity == 2);
        assertEquals("2", ((TextView) row(screen, R.id.basket_item_view_quantity)).getText().toString());

        row(screen, R.id.basket_item_view_decrease_quantity).performClick();
        await(() -> BasketManager.getInstance().getBasket().products.get(0).quantity == 1);

        // Removal is complete once the basket's product list is empty.
        row(screen, R.id.basket_item_view_remove_item_button).performClick();
        await(() -> BasketManager.getInstance().getBasket().products.isEmpty());
    }

    @Test
    public void anInvalidCouponIsRefusedAndAValidOneDiscountsTheBasket() throws Exception {
        BasketActivity screen = basketWithASide();
        View promo = screen.findViewById(R.id.basketPromoCodeInputView);

        // An unknown code brings up an alert and leaves the coupon null; the alert is dismissed so
        // alertText stops seeing it.
        type(promo, R.id.promocodes_input_view_input_field, "BOGUS");
        promo.findViewById(R.id.promocodes_input_view_apply_button).performClick();
        await(() -> alertText() != null);
        assertEquals("The coupon code BOGUS is not valid", alertText());
        ShadowDialog.getLatestDialog().dismiss();
        assertNull(BasketManager.getInstance().getBasket().coupon);

        type(promo, R.id.promocodes_input_view_input_field, "SAVE10");
        promo.findViewById(R.id.promocodes_input_view_apply_button).performClick();
        await(() -> BasketManager.getInstance().getBasket().coupon != null);
        idle();
        // The accepted coupon takes 0.13 off this one-side basket, and the apply button then reads
        // as the remove string.
        assertEquals(0.13, BasketManager.getInstance().getBasket().discount, 0.001);
        assertEquals(screen.getString(R.string.remove),
                ((TextView) promo.findViewById(R.id.promocodes_input_view_apply_button)).getText().toString());
    }

    @Test
    public void theStoreIsChangedFromTheBasketAndTakesTheProducts() throws Exception {
        BasketActivity screen = basketWithASide();
        ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.orderDetails)).getChildAt(0)).getChildAt(0).performClick();   // change store
        // The change-store entry starts the store picker for a result; the request is captured so
        // its result can be delivered back by hand.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        BostonSelectStoreActivity select = Robolectric.buildActivity(BostonSelectStoreActivity.class, asked.intent).setup().get();
        // Store 201 is fetched from the repository and chosen for pickup through the picker's
        // navigation, which sets the picker's result code and intent.
        Restaurant evanston = NomNomApplication.getComponent().getRepository().findStore(new StoreByIdCriteria("201"), FetchMode.ORIGINAL);
        select.getNavigation().selectStore(evanston, ServiceType.PICKUP);
        // receiveResult gives the picker's result to the basket screen as if the picker had
        // finished.
        shadowOf(screen).receiveResult(asked.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        // The basket moves to store 201 and keeps Cornbread and pickup mode.
        await(() -> BasketManager.getInstance().getBasket().store.getStoreId() == 201);
        assertEquals("Cornbread", BasketManager.getInstance().getBasket().products.get(0).getName());
        assertEquals(LegacyDeliveryMode.Pickup, BasketManager.getInstance().getBasket().getDeliveryMode());
    }

    @Test
    public void theChangeOrderTypeScreenShowsTheModeAndChangesIt() throws Exception {
        // Only the basket state it leaves behind is used; the returned screen is ignored.
        basketWithASide();
        OrderChangeTypeActivity change = Robolectric.buildActivity(OrderChangeTypeActivity.class).setup().get();
        // The test expects the basket built above to be in pickup mode, so the pickup radio starts
        // checked.
        assertTrue(((RadioButton) change.findViewById(R.id.radioPickup)).isChecked());
        ((RadioButton) change.findViewById(R.id.radioCurbside)).setChecked(true);
        change.findViewById(R.id.orderUpdateButton).performClick();
        await(change::isFinishing);
        assertEquals(LegacyDeliveryMode.Curbside, BasketManager.getInstance().getBasket().getDeliveryMode());
    }

    @Test
    public void theBasketSuggestsTheCrossSellProductsOfTheMenu() throws Exception {
        BasketActivity screen = basketWithASide();
        View suggestions = screen.findViewById(R.id.basketRecommendations);
        // The suggestion strip is laid out before each search; one menu product must appear and
        // the other must not.
        await(() -> AppScreens.withText(AppScreens.layOut(suggestions), "Individual Mac & Cheese") != null);
        assertNull(AppScreens.withText(suggestions, "Half Rotisserie Chicken"));
    }

    @Test
    public void aLaterSlotOfTheStoresCalendarBecomesTheOrderTime() throws Exception {
        BasketActivity screen = basketWithASide();
        // The first child of orderDetails holds the order rows, and child 6 is the later-time
        // entry, found only by position.
        ViewGroup details = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.orderDetails)).getChildAt(0);
        details.getChildAt(6).performClick();                               // "later"
        OrderTimingActivity timing = Robolectric.buildActivity(OrderTimingActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        Spinner days = timing.findViewById(R.id.daySpinner);
        // Days fill in after the screen opens, so the test waits for more than one.
        await(() -> days.getCount() > 1);
        days.setSelection(1);
        // The listener is called directly with position 1 so the time spinner fills with
        // tomorrow's slots without waiting on the spinner's own callback.
        days.getOnItemSelectedListener().onItemSelected(days, null, 1, 1);   // tomorrow
        Spinner times = timing.findViewById(R.id.timeSpinner);
        idle();

        // slots from the opening time plus the lead time to the closing time, no later
        boolean weekend = new SimpleDateFormat("EEE", Locale.US).format(new DateTime().plusDays(1).toDate()).startsWith("S");
        // Joda's getDayOfWeek runs from 1 for Monday to 7 for Sunday, so modulo 7 maps Sunday to
        // index 0 and the array lists closing times from Sunday; a Friday gives 5 % 7 = 5, so
        // 23:00.
        String closes = new String[]{"21:00", "22:00", "22:00", "22:00", "22:00", "23:00", "23:00"}[new DateTime().plusDays(1).getDayOfWeek() % 7];
        SimpleDateFormat hours = new SimpleDateFormat("HH:mm", Locale.US);
        // A US three-letter day name starting with S is Sat or Sun, whose first expected slot is
        // 11:15 instead of 10:45.
        assertEquals(weekend ? "11:15" : "10:45", hours.format((Date) times.getItemAtPosition(0)));
        assertEquals(closes, hours.format((Date) times.getItemAtPosition(times.getCount() - 1)));

        // Scans forward for the first slot that formats as 12:15.
        int quarterPastNoon = 0;
        while (!"12:15".equals(hours.format((Date) times.getItemAtPosition(quarterPastNoon)))) quarterPastNoon++;
        Date slot = (Date) times.getItemAtPosition(quarterPastNoon);
        times.setSelection(quarterPastNoon);
        timing.findViewById(R.id.startOrderButton).performClick();
        await(timing::isFinishing);
        // timeWanted is stored as yyyyMMdd HH:mm, so the slot is the next day's date digits, a
        // space, then 12:15.
        assertEquals(new SimpleDateFormat("yyyyMMdd HH:mm", Locale.US).format(slot), BasketManager.getInstance().getBasket().timeWanted);
        String shown = new SimpleDateFormat(screen.getString(R.string.formatOrderOutputTime)).format(slot);   // 12:15 PM
        TextView hint = screen.findViewById(R.id.basket_ready_to_pickup_time_hint);
        // The ready-time hint fills in later and is polled until it shows the slot in the screen's
        // display format.
        await(() -> shown.contentEquals(hint.getText()));
    }
}
