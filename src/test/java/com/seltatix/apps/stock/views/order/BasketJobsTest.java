package com.seltatix.apps.stock.views.order;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;
import com.seltatix.NomNomCoreSDK.manager.MenuManager;
import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry;
import com.seltatix.NomNomCoreSDK.manager.StoreManager;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.AppScreens;
import com.seltatix.apps.stock.views.dashboard.DashboardActivity;
import com.seltatix.apps.stock.views.order.basket.BasketActivity;
import com.seltatix.apps.stock.views.order.product.ProductActivity;
import com.seltatix.apps.stock.views.order.timing.OrderTimingActivity;
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.LoyaltyApi;
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.Reward;
import com.seltatix.stubs.LocalServer;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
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

    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = AppScreens.startServer();
        RepositoryRegistry.getInstance().setToken(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The basket screen that adding a side at the downtown store opens. */
    static BasketActivity basketWithASide() throws Exception {
        Store downtown = StoreManager.getInstance().getStoreById(101, DataSource.OriginalData);
        BasketManager.getInstance().loadStore(downtown);
        Product cornbread = MenuManager.getInstance().getCategories(downtown).get(1).getProducts().get(1);
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ProductActivity.launcher.start(home, cornbread, null, "Menu");
        ProductActivity product = Robolectric.buildActivity(ProductActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        product.findViewById(R.id.buttonWithRightIcon).performClick();
        idle();
        BasketActivity basket = Robolectric.buildActivity(BasketActivity.class,
                shadowOf(product).getNextStartedActivity()).setup().get();
        idle();
        return basket;
    }

    static View row(BasketActivity basket, int id) throws InterruptedException {
        RecyclerView products = basket.findViewById(R.id.productRecyclerView);
        idle();
        products.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        products.layout(0, 0, 600, 2000);
        return products.getChildAt(0).findViewById(id);
    }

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

        row(screen, R.id.basket_item_view_increase_quantity).performClick();
        await(() -> BasketManager.getInstance().getBasket().products.get(0).quantity == 2);
        assertEquals("2", ((TextView) row(screen, R.id.basket_item_view_quantity)).getText().toString());

        row(screen, R.id.basket_item_view_decrease_quantity).performClick();
        await(() -> BasketManager.getInstance().getBasket().products.get(0).quantity == 1);

        row(screen, R.id.basket_item_view_remove_item_button).performClick();
        await(() -> BasketManager.getInstance().getBasket().products.isEmpty());
    }

    @Test
    public void anInvalidCouponIsRefusedAndAValidOneDiscountsTheBasket() throws Exception {
        BasketActivity screen = basketWithASide();
        View promo = screen.findViewById(R.id.basketPromoCodeInputView);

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
        assertEquals(0.13, BasketManager.getInstance().getBasket().discount, 0.001);
        assertEquals(screen.getString(R.string.remove),
                ((TextView) promo.findViewById(R.id.promocodes_input_view_apply_button)).getText().toString());
    }

    @Test
    public void aRewardOwnedInTheLoyaltyProgramIsAppliedInTheBasket() throws Exception {
        AppScreens.signUp("rae@example.com", "Rae", "Diaz");
        await(() -> RepositoryRegistry.getInstance().getUserToken(null) != null);
        LoyaltyApi loyalty = NomNomApplication.getComponent().loyaltyApi();
        List<? extends Reward> offers = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, next) -> loyalty.fetchRewards(next));
        for (Reward offer : offers) {
            if ("Free Cornbread".equals(offer.getName())) {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, next) -> loyalty.redeemReward(offer, next));   // 40 of the 100 points
            }
        }

        BasketActivity screen = basketWithASide();
        RecyclerView rewards = screen.findViewById(R.id.myRewardsView);
        await(() -> AppScreens.withText(AppScreens.layOut(rewards), "Free Cornbread") != null);
        rewards.findViewById(R.id.applyButton).performClick();
        await(() -> BasketManager.getInstance().getBasket().discount > 0);
        assertEquals(1.29, BasketManager.getInstance().getBasket().discount, 0.001);
        await(() -> screen.getString(R.string.remove).contentEquals(((TextView) AppScreens.layOut(rewards).findViewById(R.id.applyButton)).getText()));
    }

    @Test
    public void aLaterSlotOfTheStoresCalendarBecomesTheOrderTime() throws Exception {
        BasketActivity screen = basketWithASide();
        ViewGroup details = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.orderDetails)).getChildAt(0);
        details.getChildAt(6).performClick();                               // "later"
        OrderTimingActivity timing = Robolectric.buildActivity(OrderTimingActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        Spinner days = timing.findViewById(R.id.daySpinner);
        await(() -> days.getCount() > 1);
        days.setSelection(1);
        days.getOnItemSelectedListener().onItemSelected(days, null, 1, 1);   // tomorrow
        Spinner times = timing.findViewById(R.id.timeSpinner);
        idle();

        // slots from the opening time plus the lead time to the closing time, no later
        boolean weekend = new SimpleDateFormat("EEE", Locale.US).format(new DateTime().plusDays(1).toDate()).startsWith("S");
        String closes = new String[]{"21:00", "22:00", "22:00", "22:00", "22:00", "23:00", "23:00"}[new DateTime().plusDays(1).getDayOfWeek() % 7];
        SimpleDateFormat hours = new SimpleDateFormat("HH:mm", Locale.US);
        assertEquals(weekend ? "11:15" : "10:45", hours.format((Date) times.getItemAtPosition(0)));
        assertEquals(closes, hours.format((Date) times.getItemAtPosition(times.getCount() - 1)));

        times.setSelection(0);
        timing.findViewById(R.id.startOrderButton).performClick();
        await(timing::isFinishing);
        assertEquals(new SimpleDateFormat("yyyyMMdd HH:mm", Locale.US).format((Date) times.getItemAtPosition(0)),
                BasketManager.getInstance().getBasket().timeWanted);
    }
}
