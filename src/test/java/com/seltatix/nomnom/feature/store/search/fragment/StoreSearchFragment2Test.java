/*
 * Starts the store search screen in a Robolectric activity with every collaborator replaced by
 * in-test fakes, then checks its first state. The Screen subclass hands the fragment a fixed data
 * source whose repositories are dynamic proxies. Store lookups answer through storesFor, so only
 * recent-store queries return a store. The profile repository reports a signed-in user whose
 * profile never arrives. RxJava's IO scheduler is swapped for the immediate one around each test,
 * so repository work finishes on the calling thread before the looper is idled and the list is
 * read.
 */
package com.seltatix.nomnom.feature.store.search.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.seltatix.NomNomCoreSDK.Models.Address;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.nomnom.a.a.e.criteria.RecentStoreCriteria;
import com.seltatix.nomnom.feature.store.search.fragment.contract.SearchDataSource;
import com.seltatix.nomnom.feature.store.search.fragment.contract.SearchFragmentListener;
import com.seltatix.nomnom.feature.store.search.fragment.contract.StoreSelectionListener;
import com.seltatix.nomnom.model.Persistable;
import com.seltatix.nomnom.model.Restaurant;
import com.seltatix.nomnom.model.data.ProfileRepository;
import com.seltatix.nomnom.model.data.RestaurantRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

import rx.Completable;
import rx.Observable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreSearchFragment2Test {

    // The signed-in user has ordered from one store and has no favorites
    static List<Restaurant> storesFor(Object criteria) {
        // Only the recent-store criteria gets a result, a single store. Every other criteria gets
        // an empty list.
        if (criteria instanceof RecentStoreCriteria) {
            Store store = new Store();
            store.setName("Downtown");
            store.setAddress(new Address("100 Main St", null, "Chicago", "IL", "60601", "US"));
            store.setSupportsOrderAhead(true);
            return Collections.singletonList(store);
        }
        return Collections.emptyList();
    }

    static final SearchDataSource dataSource = new SearchDataSource() {
        @Override
        public Completable observeStore(Restaurant store) {
            return Completable.complete();
        }

        @Override
        public String describeStore(Context context, Restaurant store, Persistable deliveryMode) {
            return "";
        }

        @Override
        public RestaurantRepository getSearchRepository() {
            // The proxy dispatches on the method name alone, so overloads share one answer.
            // findRestaurants wraps the stores in an Observable, while getStores returns the list
            // directly. Every other method returns null.
            return (RestaurantRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{RestaurantRepository.class}, (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "findRestaurants":
                                return Observable.just(storesFor(args[0]));
                            case "getStores":
                                return storesFor(args[0]);
                            default:
                                return null;
                        }
                    });
        }

        @Override
        public ProfileRepository getOrderService() {
            // isLoggedIn always answers true, while getProfile returns an Observable that never
            // emits or completes. The screen therefore sees a signed-in user but never receives
            // profile data.
            return (ProfileRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{ProfileRepository.class}, (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "isLoggedIn":
                                return true;
                            case "getProfile":
                                return Observable.never();
                            default:
                                return null;
                        }
                    });
        }
    };

    /**
     * Overrides the fragment's three collaborator hooks so that no app-level wiring is needed to
     * start it.
     */
    public static class Screen extends StoreSearchFragment2 {
        @Override
        protected SearchFragmentListener getOrderTypeHandler() {
            return SearchFragmentListener.Instance.getInstance();
        }

        @Override
        protected StoreSelectionListener getStoreCallbacks() {
            // Every call on this listener does nothing and returns null, so selecting a store has
            // no effect in these tests.
            return (StoreSelectionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{StoreSelectionListener.class}, (proxy, method, args) -> null);
        }

        @Override
        protected SearchDataSource getStoreRepository() {
            return dataSource;
        }
    }

    @Before
    public void setUp() {
        // Work scheduled on Schedulers.io() runs synchronously on the calling thread, so the list
        // is filled by the time the looper is idled.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void tearDown() {
        // Passing null restores the default scheduler, so the hook does not leak into other tests.
        RxJavaHooks.setOnIOScheduler(null);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void opensOnTheRecentStoresAsksForLocationAndShowsAnEmptyFavoritesTab() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Screen screen = new Screen();
        // Added to the activity's content container, so the fragment inflates a view the test can
        // search.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // The screen asks for location on start, which appears as the permission dialog in the
        // fragment manager.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("StorePermissionDialog"));
        RecyclerView list = screen.requireView().findViewById(R.id.recyclerView);
        // Exactly one row, the single recent store that storesFor returns.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Downtown", text(list.getLayoutManager().findViewByPosition(0), R.id.storeTitleTextView));

        TabLayout tabs = screen.requireView().findViewById(R.id.storeTabLayout);
        // Tab index 2 is the favorites tab. With no favorite stores, the list shows one
        // placeholder row at position 0 carrying the empty-state title and message.
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        View empty = list.getLayoutManager().findViewByPosition(0);
        assertEquals("No favorite locations", text(empty, R.id.noStoreTitle));
        assertEquals("Tap the heart of a location to add it to your favorites.", text(empty, R.id.noStoreMessage));
    }
}
