/*
 * Tests the store search adapter in a bare RecyclerView. It is fed by a data source stub that
 * gives a fixed schedule text and an order service proxy whose login state follows the signedIn
 * field, and by callbacks set for pickup with delivery off. Store rows show title, street with
 * city and state, distance from the adapter's location field, and schedule. Taps on a row, its
 * favorite icon and its phone icon each emit on a different subject. An empty tab gives one
 * placeholder row whose title, message and buttons depend on the tab, on login state and on
 * location permissions.
 */
package com.seltatix.nomnom.feature.store.search.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.NomNomCoreSDK.Models.Address;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.nomnom.feature.store.search.fragment.contract.SearchDataSource;
import com.seltatix.nomnom.feature.store.search.fragment.model.SearchTab;
import com.seltatix.nomnom.model.Persistable;
import com.seltatix.nomnom.model.Restaurant;
import com.seltatix.nomnom.model.data.ProfileRepository;
import com.seltatix.nomnom.model.data.RestaurantRepository;
import com.seltatix.nomnom.model2.ServiceType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Completable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreSearchAdapterTest {

    private AppCompatActivity activity;
    /**
     * Read by the proxy on every isLoggedIn call, so changing it mid-test changes what the next
     * bind sees; it starts false, meaning a guest.
     */
    private boolean signedIn;

    private final SearchDataSource dataSource = new SearchDataSource() {
        @Override
        public Completable observeStore(Restaurant store) {
            return Completable.complete();
        }

        @Override
        public String describeStore(Context context, Restaurant store, Persistable deliveryMode) {
            return "Open until 9 PM";
        }

        @Override
        public RestaurantRepository getSearchRepository() {
            return null;
        }

        @Override
        public ProfileRepository getOrderService() {
            // Every method but isLoggedIn returns null from this proxy, so only methods returning
            // objects or void can be used; a null for a primitive return type fails on unboxing.
            return (ProfileRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{ProfileRepository.class},
                    (proxy, method, args) -> method.getName().equals("isLoggedIn") ? signedIn : null);
        }
    };

    private final StoreSearchCallbacks callbacks = new StoreSearchCallbacks() {
        @Override
        public void onItemViewCreated(View view) {
        }

        @Override
        public void onStoreSelected(Restaurant store) {
        }

        @Override
        public boolean isLocationSettled() {
            return true;
        }

        @Override
        public boolean isDeliveryEnabled() {
            return false;
        }

        @Override
        public Persistable getDeliveryMode() {
            return ServiceType.PICKUP;
        }

        @Override
        public String getAnalyticsSource() {
            return "Locations";
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Each store is in Chicago, IL 60601 and takes order-ahead; the null second address line is
     * absent from the expected street text.
     */
    private static Store store(String name, String street, double latitude, double longitude, boolean favorite) {
        Store store = new Store();
        store.setName(name);
        store.setAddress(new Address(street, null, "Chicago", "IL", "60601", "US"));
        store.setLatitude(latitude);
        store.setLongitude(longitude);
        store.setSupportsOrderAhead(true);
        store.setFavorite(favorite);
        return store;
    }

    /**
     * Builds a new RecyclerView on each call so rows are bound fresh from the adapter's current
     * state.
     */
    private RecyclerView show(StoreSearchAdapter adapter) {
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(adapter);
        activity.setContentView(recycler);
        // EXACTLY specs force a 480 by 2000 size, tall enough for the rows or the placeholder to
        // be laid out.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        return recycler;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void listsTheTabsStoresWithTheirDistanceAndHandsOnTheirClicks() {
        Store downtown = store("Downtown", "100 Main St", 41.8837, -87.6289, false);
        Store lincolnPark = store("Lincoln Park", "2400 N Clark St", 41.9262, -87.6412, true);
        StoreSearchAdapter adapter = new StoreSearchAdapter(activity, dataSource, callbacks, new ArrayList<>());
        adapter.updateStores(Arrays.asList(downtown, lincolnPark), SearchTab.NearBy);
        Location user = new Location("test");
        user.setLatitude(41.8837);
        // At latitude 41.88, 0.05 degrees of longitude is about 5.57 km times cos 41.88 (about
        // 0.744). That gives about 4.14 km or 2.57 miles, shown as "2.6 mi away".
        user.setLongitude(-87.6289 + 0.05);
        // The row distance comes from this field, set directly here.
        adapter.location = user;
        List<Restaurant> selected = new ArrayList<>();
        List<Restaurant> favorites = new ArrayList<>();
        List<Restaurant> calls = new ArrayList<>();
        // Each subject's emissions are collected in their own list so the three kinds of tap can
        // be told apart.
        adapter.getStoreSelectedSubject().subscribe(selected::add);
        adapter.getStoreLocationSubject().subscribe(favorites::add);
        adapter.getStoreInfoSubject().subscribe(calls::add);

        RecyclerView recycler = show(adapter);

        assertEquals(2, adapter.getItemCount());
        View first = recycler.getLayoutManager().findViewByPosition(0);
        assertEquals("Downtown", text(first, R.id.storeTitleTextView));
        assertEquals("100 Main St, Chicago, IL", text(first, R.id.storeStreetTextView));
        assertEquals("2.6 mi away", text(first, R.id.milesAwayTextView));
        assertEquals("Open until 9 PM", text(first, R.id.scheduleTextView));

        first.performClick();
        // The favorite tap is made on the second row, so the location subject gets Lincoln Park,
        // not Downtown.
        recycler.getLayoutManager().findViewByPosition(1).findViewById(R.id.favoriteImageView).performClick();
        first.findViewById(R.id.phoneImageView).performClick();
        assertEquals(Collections.singletonList(downtown), selected);
        assertEquals(Collections.singletonList(lincolnPark), favorites);
        assertEquals(Collections.singletonList(downtown), calls);
    }

    @Test
    public void anEmptyTabShowsItsOwnMessageAndTheLogInButtonOnlyToGuests() {
        StoreSearchAdapter adapter = new StoreSearchAdapter(activity, dataSource, callbacks, new ArrayList<>());
        // With no stores the adapter still has one item, the placeholder row.
        adapter.updateStores(Collections.emptyList(), SearchTab.Favorite);

        View row = show(adapter).getLayoutManager().findViewByPosition(0);
        assertEquals(1, adapter.getItemCount());
        assertEquals("No favorite locations", text(row, R.id.noStoreTitle));
        assertEquals("Log in to see your favorite locations.", text(row, R.id.noStoreMessage));
        // signedIn is still false here, so the guest sees the log in button.
        assertEquals(View.VISIBLE, visibility(row, R.id.guestLoginButton));

        // Signed in and on the recent tab, the placeholder shows the recent-tab texts and hides
        // the log in button.
        signedIn = true;
        adapter.updateStores(Collections.emptyList(), SearchTab.Recent);
        row = show(adapter).getLayoutManager().findViewByPosition(0);
        assertEquals("No recent locations", text(row, R.id.noStoreTitle));
        assertEquals("Locations you order from will show here.", text(row, R.id.noStoreMessage));
        assertEquals(View.GONE, visibility(row, R.id.guestLoginButton));
    }

    @Test
    public void anEmptyNearbyTabAsksForLocationUntilItIsAllowed() {
        StoreSearchAdapter adapter = new StoreSearchAdapter(activity, dataSource, callbacks, new ArrayList<>());
        // Without location permission, the empty nearby placeholder offers the enable-location
        // button and hides its text.
        adapter.updateStores(Collections.emptyList(), SearchTab.NearBy);

        View row = show(adapter).getLayoutManager().findViewByPosition(0);
        assertEquals(View.VISIBLE, visibility(row, R.id.enableLocationServiceButton));
        assertEquals(View.GONE, visibility(row, R.id.textContainer));

        // Granting both location permissions and binding again swaps the button for the
        // no-stores-nearby message.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        row = show(adapter).getLayoutManager().findViewByPosition(0);
        assertEquals(View.GONE, visibility(row, R.id.enableLocationServiceButton));
        assertEquals("There is no Boston Market near this area. Try searching another area.",
                text(row, R.id.noStoreMessage));
    }
}
