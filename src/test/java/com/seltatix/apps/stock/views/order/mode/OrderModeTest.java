/*
 * Drives the order-mode presenter against the basket of store 101 through a recording view. The
 * view appends the name of each callback it receives to a shared list, so the tests assert the
 * exact order of view calls and the basket's resulting mode. Setup swaps the RxJava IO scheduler
 * for the immediate one so presenter work runs on the test thread, and teardown restores it. All
 * tests share the BasketManager singleton, so each relies on setup loading the store again.
 */
package com.seltatix.apps.stock.views.order.mode;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;
import com.seltatix.nomnom.model.DeliveryDetails;
import com.seltatix.olosdk.OloServerSetup;
import com.seltatix.olosdk.repository.StoreRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;

/**
 * Changing how an order is had (pickup, curbside, delivery) on the basket of a store of the local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrderModeTest extends OloServerSetup {

    private final OrderChangeTypePresenter presenter = new OrderChangeTypePresenter();
    /**
     * Filled by ModeScreen in call order; assertions compare the whole list, so an extra or
     * reordered callback fails the test.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void pickupAtDowntown() throws Exception {
        // Without this, work on the IO scheduler would run on another thread and the basket could
        // still be unchanged when asserted.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        Store downtown = new StoreRepository().getStoreById(101, DataSource.OriginalData);
        BasketManager.getInstance().loadStore(downtown);
        presenter.attachView(new ModeScreen());
    }

    @After
    public void resetScheduler() {
        // Passing null clears the hook so later tests in the same JVM get the default IO scheduler
        // back.
        RxJavaHooks.setOnIOScheduler(null);
    }

    @Test
    public void curbsideIsSetOnTheBasketAndDeliveryAsksForAnAddress() {
        // A freshly loaded basket is reported to the view as pickup.
        presenter.updateSelection();
        assertEquals(List.of("selectPickup"), calls);

        // The flags are pickup, curbside and delivery in that order, as the calls in these tests
        // show, so this asks for curbside.
        presenter.saveDeliveryMode(false, true, false);
        // Callbacks delivered on the main thread reach the view only once the looper is idled.
        ShadowLooper.idleMainLooper();
        assertEquals("curbside", BasketManager.getInstance().getBasket().deliveryMode);
        assertEquals(List.of("selectPickup", "showLoading", "hideLoading", "closeScreen"), calls);

        calls.clear();
        // Delivery is not saved here: the view is sent to collect an address and the basket stays
        // curbside.
        presenter.saveDeliveryMode(false, false, true);
        assertEquals(List.of("navigateToDelivery"), calls);
        assertEquals("curbside", BasketManager.getInstance().getBasket().deliveryMode);
    }

    @Test
    public void theSameModeAgainOnlyClosesTheScreen() {
        // Choosing the mode the basket already has saves nothing, so no loading callbacks appear.
        presenter.saveDeliveryMode(true, false, false);
        assertEquals(List.of("closeScreen"), calls);
        assertEquals("pickup", BasketManager.getInstance().getBasket().deliveryMode);
    }

    class ModeScreen implements OrderChangeTypeView {
        @Override public void closeScreen() { calls.add("closeScreen"); }
        @Override public void showLoading() { calls.add("showLoading"); }
        @Override public void hideLoading() { calls.add("hideLoading"); }
        @Override public void showError(Throwable throwable) { calls.add("showError " + throwable.getMessage()); }
        @Override public void selectPickup() { calls.add("selectPickup"); }
        @Override public void selectCurbside() { calls.add("selectCurbside"); }
        @Override public void selectDelivery() { calls.add("selectDelivery"); }
        @Override public void navigateToDelivery() { calls.add("navigateToDelivery"); }
        @Override public DeliveryDetails getDeliveryAddress() { return null; }
    }
}
