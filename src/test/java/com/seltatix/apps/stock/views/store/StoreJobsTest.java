/*
 * Drives the app's real screens under Robolectric. Each test runs inside AppScreens.ServerRule and
 * starts as a guest with no token and a simulated GPS fix in the Loop. Each test opens the
 * LOCATIONS tab through locationsTab, then polls with await until the expected text shows, because
 * store lists fill in asynchronously. Robolectric records activities the dashboard starts rather
 * than launching them. The test therefore takes the started intent from the shadow, builds that
 * activity itself, and passes the result back with receiveResult.
 */
package com.seltatix.apps.stock.views.store;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;
import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.AppScreens;
import com.seltatix.apps.stock.views.auth.BostonLogInActivity;
import com.seltatix.apps.stock.views.dashboard.DashboardActivity;
import com.seltatix.apps.stock.views.dashboard.DashboardTab;
import com.seltatix.apps.stock.views.order.Menu.MenuFragment;
import com.seltatix.apps.stock.views.store.detail.StoreDetailWrapperActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static com.seltatix.apps.stock.views.AppScreens.await;
import static com.seltatix.apps.stock.views.AppScreens.find;
import static com.seltatix.apps.stock.views.AppScreens.idle;
import static com.seltatix.apps.stock.views.AppScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store jobs on the app's own screens, from the dashboard's LOCATIONS tab, against the local
 * server's stores: the stores near the user, a store's details and an order started there, a search
 * by place.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

    @Rule
    public final AppScreens.ServerRule server = new AppScreens.ServerRule();

    @Before
    public void asAGuestInTheLoop() {
        // With no token the user counts as a guest. The last test needs this to reach the guest
        // log-in button on the empty recent list.
        RepositoryRegistry.getInstance().setToken(null);    // a guest
        Application app = RuntimeEnvironment.getApplication();
        // Granting both location permissions on the shadow application lets the app read location
        // without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);    // the user stands in the Loop
        here.setLatitude(41.8840);
        here.setLongitude(-87.6300);
        // Without this the fix would carry the default timestamp of zero.
        here.setTime(System.currentTimeMillis());
        // The shadow LocationManager hands this fix to the app as its current location.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    @Test
    public void aNearbyStoreOnTheLocationsTabShowsItsDetailsAndStartsAnOrderThere() throws Exception {
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        BostonStoreSearchFragment locations = locationsTab(home);
        ((TabLayout) locations.requireView().findViewById(R.id.storeTabLayout)).getTabAt(1).select();    // NEARBY
        RecyclerView list = locations.requireView().findViewById(R.id.recyclerView);
        // await polls until a row titled for the downtown store has been laid out.
        await(() -> withText(list, "Boston Market - Downtown") != null);
        // The title check confirms that the downtown store is the first row, which the info clicks
        // below rely on.
        View row = list.getChildAt(0);
        assertEquals("Boston Market - Downtown", ((android.widget.TextView) row.findViewById(R.id.storeTitleTextView)).getText().toString());
        row.findViewById(R.id.infoImageView).performClick();
        // getNextStartedActivityForResult removes this intent from the shadow's queue, so the
        // later call reads the intent from the second click.
        Robolectric.buildActivity(StoreDetailWrapperActivity.class, shadowOf(home).getNextStartedActivityForResult().intent)
                .setup().pause().stop().destroy();    // the user leaves the details at once,
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));    // before the store's map would come up
        row.findViewById(R.id.infoImageView).performClick();

        // Keeps both the intent and its request code, which receiveResult needs to route the
        // result back to the dashboard.
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(StoreDetailWrapperActivity.class.getName(), asked.intent.getComponent().getClassName());
        StoreDetailWrapperActivity details = Robolectric.buildActivity(StoreDetailWrapperActivity.class, asked.intent).setup().get();
        // Lets the details screen finish loading before its text is searched.
        idle();
        View screen = details.getWindow().getDecorView();
        assertNotNull(withText(screen, "Boston Market - Downtown"));
        screen.findViewById(R.id.startNewOrder).performClick();
        // Starting a new order should close the details screen with a result.
        await(details::isFinishing);

        // The details screen's result code and intent go to the dashboard, which should then start
        // the order. The basket is checked afterwards.
        shadowOf(home).receiveResult(asked.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        idle();
        Basket basket = BasketManager.getInstance().getBasket();
        assertEquals(101, basket.store.getStoreId());
        // An order started from a store's details is expected to use pickup, at store 101 as
        // loaded from the list.
        assertEquals(LegacyDeliveryMode.Pickup, basket.getDeliveryMode());
        assertNotNull(find(home.getSupportFragmentManager(), MenuFragment.class));
    }

    @Test
    public void aSearchByTextListsTheStoresNearThatPlaceAndNoneShowsTheEmptyState() throws Exception {
        BostonStoreSearchFragment locations = locationsTab(Robolectric.buildActivity(DashboardActivity.class).setup().get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));    // the map comes up before the user types
        RecyclerView list = locations.requireView().findViewById(R.id.recyclerView);
        EditText field = locations.requireView().findViewById(R.id.places_autocomplete_search_input);
        field.setText("Evanston");
        // Fires the field's editor-action handling as the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> withText(list, "Boston Market - Evanston") != null);
        // The list must be replaced by the Evanston results, not added to them.
        assertNull(withText(list, "Boston Market - Downtown"));

        // A place with no stores near it should leave the list showing its empty-state text.
        field.setText("Springfield");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> withText(list, "No locations nearby") != null);
    }

    @Test
    public void aGuestTapsLogInOnTheEmptyRecentTabAndGetsTheLogInScreen() throws Exception {
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView list = locationsTab(home).requireView().findViewById(R.id.recyclerView);
        // No tab is selected here, and for the guest from the @Before the list reaches the "No
        // recent locations" empty state.
        await(() -> withText(list, "No recent locations") != null);
        // The log-in button is looked up inside the list, where it sits in the empty-state row.
        list.findViewById(R.id.guestLoginButton).performClick();
        assertEquals(BostonLogInActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The dashboard's LOCATIONS tab, opened from the bottom navigation. */
    private static BostonStoreSearchFragment locationsTab(DashboardActivity home) throws InterruptedException {
        // Idles so the dashboard settles first. The bottom navigation is then switched using
        // DashboardTab.LOCATIONS.ordinal() as the item id, so the menu's item ids must match the
        // enum's order.
        idle();
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).setSelectedItemId(DashboardTab.LOCATIONS.ordinal());
        // Idles again so the tab switch takes effect before the fragment is looked up.
        idle();
        return find(home.getSupportFragmentManager(), BostonStoreSearchFragment.class);
    }
}
