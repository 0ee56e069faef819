/*
 * Tests StoreRepository against the local server. It covers a nearby search sorted by distance and
 * capped in count, and today's business hours read from a store calendar. It also checks that a
 * handoff a store lacks throws CalendarNotFound. A radius search is run over the cache that
 * MetaDataRepository fills, and a store is saved as a favorite, listed and deleted. Stores are
 * looked up by numeric id, while their store numbers are compared as zero-padded strings, as with
 * id 101 and number 0101.
 */
package com.seltatix.olosdk;

import com.seltatix.NomNomCoreSDK.Errors.CalendarNotFound;
import com.seltatix.NomNomCoreSDK.Models.StartEndTime;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreSchedule;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.olosdk.repository.MetaDataRepository;
import com.seltatix.olosdk.repository.StoreRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StoreRepositoryTest extends OloServerSetup {
    private final StoreRepository repository = new StoreRepository();

    @Test
    public void findsTheStoresNearAPointNearestFirst() throws Exception {
        // downtown Chicago: Downtown (0.3 mi) and Lincoln Park (3 mi) are near, Evanston (11 mi) is not
        List<Store> stores = repository.findNearbyStores(41.8800, -87.6300, 5, 10, DataSource.OriginalData);

        assertEquals(2, stores.size());
        // Nearest first: Downtown's 0101 comes before Lincoln Park's 0102.
        assertEquals("0101", stores.get(0).getStoreNumber());
        assertEquals("0102", stores.get(1).getStoreNumber());
        // With a cap of 1, only the nearest store is returned.
        assertEquals(1, repository.findNearbyStores(41.8800, -87.6300, 5, 1, DataSource.OriginalData).size());
    }

    @Test
    public void readsTheBusinessHoursOfTheCalendar() throws Exception {
        Store store = repository.getStoreById(101, DataSource.OriginalData);

        StoreSchedule schedule = repository.getSchedule(store, "business", 6, DataSource.OriginalData);

        StartEndTime hours = schedule.getTodayHours();
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.US);
        // Locale.US keeps the weekday names in English whatever the default locale is.
        String day = new SimpleDateFormat("EEE", Locale.US).format(Calendar.getInstance().getTime());
        // The expected hours depend on the day the test runs. Saturday gives 11:00 to 23:00,
        // Friday 10:30 to 23:00, Sunday 11:00 to 21:00, and every other day 10:30 to 22:00.
        assertEquals(day.equals("Sat") || day.equals("Sun") ? "11:00" : "10:30", time.format(hours.getStartTime()));
        assertEquals(day.equals("Fri") || day.equals("Sat") ? "23:00" : day.equals("Sun") ? "21:00" : "22:00", time.format(hours.getEndTime()));
        assertTrue(schedule.hasSchedule());
    }

    @Test(expected = CalendarNotFound.class)
    public void aHandoffTheStoreDoesNotOfferHasNoCalendar() throws Exception {
        Store lincolnPark = repository.getStoreById(102, DataSource.OriginalData);

        // Store 102 has no curbside-pickup calendar, so the test passes only if this throws
        // CalendarNotFound.
        repository.getSchedule(lincolnPark, "curbsidepickup", 6, DataSource.OriginalData);
    }

    @Test
    public void theStoresLoadedAtStartAreSearchedNearAPointOffline() throws Exception {
        new MetaDataRepository().findLocation(DataSource.OriginalData);   // loads every restaurant into the cache

        // CachedData makes the search run over the stores findLocation stored. Only 0201 lies
        // within 2 of this point.
        List<Store> stores = repository.findStoresInRadius(42.0400, -87.6800, 2, DataSource.CachedData);

        assertEquals(1, stores.size());
        assertEquals("0201", stores.get(0).getStoreNumber());
    }

    @Test
    public void aStoreSavedAsFavoriteIsListedUntilRemoved() throws Exception {
        Store lincolnPark = repository.getStoreById(102, DataSource.OriginalData);

        // Saving marks the store as a favorite, and getAllStores is expected to list only saved
        // stores.
        repository.saveStore(lincolnPark);

        List<Store> favorites = repository.getAllStores(DataSource.OriginalData);
        assertEquals(1, favorites.size());
        assertEquals("0102", favorites.get(0).getStoreNumber());
        assertTrue(favorites.get(0).isFavorite());
        repository.deleteStore(lincolnPark);
        // After deleteStore, the favorites list is expected to be empty again.
        assertTrue(repository.getAllStores(DataSource.OriginalData).isEmpty());
    }
}
