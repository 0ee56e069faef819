/*
 * Tests two ways of narrowing stores. AppUtils.filterByMode keeps stores by delivery mode, and a
 * search near a location goes through StoreRepository and StoreSearchDataSource against the stores
 * served by the OloServerSetup base. The search test swaps RxJava's IO scheduler for an immediate
 * one, so work on Schedulers.io() runs synchronously on the test thread. The @After hook removes
 * that swap again. Guest stands in for the profile repository so the data source sees nobody
 * signed in.
 */
package com.seltatix.apps.stock.views.store;

import android.app.Application;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.nomnom.api.Marker2;
import com.seltatix.nomnom.model.ComponentHolder;
import com.seltatix.nomnom.model.Profile;
import com.seltatix.nomnom.model.data.Option;
import com.seltatix.nomnom.model.data.ProfileRepository;
import com.seltatix.nomnom.a.a.e.area.CircleArea;
import com.seltatix.nomnom.a.a.e.criteria.AreaStoreCriteria;
import com.seltatix.nomnom.model2.DefaultLocation;
import com.seltatix.nomnom.model2.FetchMode;
import com.seltatix.nomnom.model2.ServiceType;
import com.seltatix.olosdk.OloServerSetup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Finding a store near a location through the store search's repository and data source, against
 * the local server's stores.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FindStoreTest extends OloServerSetup {

    @After
    public void resetScheduler() {
        // A null hook restores the default IO scheduler, so the immediate scheduler does not leak
        // into other tests in the same JVM.
        RxJavaHooks.setOnIOScheduler(null);
    }

    /**
     * Lists are compared by store name with their order kept, since Store equality is not relied
     * on.
     */
    private static List<String> names(List<Store> stores) {
        List<String> names = new ArrayList<>();
        for (Store store : stores) names.add(store.getName());
        return names;
    }

    @Test
    public void theDeliveryModeKeepsTheStoresThatDeliverAndDispatchKeepsThoseThatDispatch() {
        // Each store sets only its own flag, so each mode should keep exactly one of them.
        Store delivers = new Store();
        delivers.setName("Delivers");
        delivers.setSupportsDelivery(true);
        Store dispatches = new Store();
        dispatches.setName("Dispatches");
        dispatches.setSupportsDispatch(true);
        List<Store> stores = List.of(delivers, dispatches);

        // Delivery keeps only the store with supportsDelivery, and Dispatch keeps only the store
        // with supportsDispatch.
        assertEquals(List.of("Delivers"), names(AppUtils.filterByMode(stores, LegacyDeliveryMode.Delivery)));
        assertEquals(List.of("Dispatches"), names(AppUtils.filterByMode(stores, LegacyDeliveryMode.Dispatch)));
    }

    @Test
    public void storesNearALocationWithTheirOpeningHours() {
        // The lambda ignores the scheduler it is handed and always returns the immediate one.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        StoreRepository repository = new StoreRepository();
        AreaStoreCriteria nearTheLoop = new AreaStoreCriteria(new CircleArea(new DefaultLocation(41.8837, -87.6289), 2e7));

        // ORIGINAL fetches from the server. The CACHE fetch below must then return the same names
        // in the same order.
        List<Store> stores = repository.getStores(nearTheLoop, FetchMode.ORIGINAL);

        assertEquals("Boston Market - Downtown", stores.get(0).getName());
        assertEquals(names(stores), names(repository.getStores(nearTheLoop, FetchMode.CACHE)));

        // The Marker2 is an empty anonymous implementation; only the repository and the guest
        // profile matter here.
        StoreSearchDataSource dataSource = new StoreSearchDataSource(new Marker2() { }, repository, new Guest());
        Store downtown = stores.get(0);
        // The subscription is not kept. Idling the main looper lets anything posted to the main
        // thread run before the checks.
        dataSource.observeStore(downtown).subscribe();
        ShadowLooper.idleMainLooper();
        // The check reads the same Store instance that was passed in, so observeStore must set the
        // pickup schedule on that object.
        assertTrue(downtown.getStoreSchedule(LegacyDeliveryMode.Pickup.val) != null);
        String hours = dataSource.describeStore(RuntimeEnvironment.getApplication(), downtown, ServiceType.PICKUP);
        // The hours text doubles as the failure message, so a failure shows what was described.
        assertFalse(hours, hours.isEmpty());
    }

    /** Nobody signed in. */
    static class Guest implements ProfileRepository {
        /**
         * Emits Option.None for the profile; the other members return null or false, or do
         * nothing.
         */
        @Override public Observable<Option<Profile>> getProfile() { return Observable.just(Option.None.INSTANCE); }
        @Override public Profile signIn(ComponentHolder item) { return null; }
        @Override public boolean isLoggedIn() { return false; }
        @Override public Profile signUp(ComponentHolder item) { return null; }
        @Override public Profile getCurrentProfile() { return null; }
        @Override public Profile updateProfile(ComponentHolder item) { return null; }
        @Override public void signOut() { }
        @Override public void reset() { }
        @Override public Profile fetchProfile() { return null; }
    }
}
