/*
 * Finds stores for a location, a map viewport or a favorite or recent order, and reads schedules,
 * advance-order days and disclaimers, all through a StoreApi repository. Location searches query a
 * radius in miles that starts at minimumRadiusMiles and grows step by step until the repository
 * returns stores. They then cap the count at maxStores, build LatLngBounds for the map and drop
 * stores that the static searchConfig matches. When a secondary repository is present, favorites
 * are merged from both repositories and secondary store data is applied onto primary stores.
 * Schedules, disclaimers and advance-order days are then read from the secondary repository. The
 * shared instance is created by initialize, and favorite changes broadcast SdkEvent.StoresUpdated.
 */
package com.seltatix.NomNomCoreSDK.manager;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.seltatix.NomNomCoreSDK.Models.Disclaimer;
import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmLocation;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreLocation;
import com.seltatix.NomNomCoreSDK.Models.StoreSchedule;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.enums.OrderType;
import com.seltatix.NomNomCoreSDK.enums.SdkEvent;
import com.seltatix.NomNomCoreSDK.interfaces.StoreCriteria;
import com.seltatix.NomNomCoreSDK.services.contracts.StoreApi;
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.migrations.RealmManager;
import com.seltatix.nomnom.android.location.LocationBounds2;
import com.seltatix.nomnom.android.location.UserLocationUnknown;
import com.seltatix.nomnom.model.Persistable;
import com.seltatix.nomnom.model2.ServiceType;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;

/**
 * StoreManager looks up stores, schedules and disclaimers through the store repository.
 *
 */
public class StoreManager {
    /**
     * Set only by initialize, so getInstance returns null until initialize has run.
     */
    private static StoreManager instance;

    private StoreApi repository;

    /**
     * When non-null, it changes most lookups: its favorites are merged in, its store data is
     * layered onto primary stores, and it answers schedule, disclaimer and advance-order-day
     * requests.
     */
    private StoreApi secondaryRepository;

    /**
     * Converts between meters and miles for map bounds; repository radii are in miles and
     * LocationBounds2.boundsForRadius receives meters.
     */
    public static double metersPerMile = 1609.34;
    public static double searchStepMeters = 1000;

    /**
     * Every location search starts at this radius, and it is also the radius used for the map
     * bounds when a search finds no stores.
     */
    public static double minimumRadiusMiles = 30;
    /**
     * With no searchConfig, step i (from 1) adds radiusStepMiles * i after an empty result, so two
     * steps give increments of 10 and 20.
     */
    public static double radiusStepMiles = 10;
    public static int maxStores = 10;
    public static boolean enabled = false;

    /**
     * When non-null, stores it matches are removed from results, and its getCoordinates array
     * replaces the generated radius increments.
     */
    private static StoreCriteria searchConfig;

    private String[] timeFormats = new String[] {
            "h:mmaa",
            "h:mm:ssaa",
            "yyyyMMdd hh:mm",
            "H:mm",
            "H:mm:ss",
            "yyyyMMdd HH:mm"
    };

    /**
     * get instance
     * @return StoreManager object
     */
    public static StoreManager getInstance() {
        return instance;
    }

    /**
     * initialize StoreManager instance data
     */
    public static void initialize(StoreApi repository) {
        // A repeated call logs an error and keeps the existing instance and its repository.
        if (instance != null) {
            timber.log.Timber.e("Instance is already initialized");
            return;
        }

        instance = new StoreManager(repository);
    }

    /**
     * The constructor is public, so instances built here are separate from the one getInstance
     * returns.
     */
    public StoreManager(StoreApi repository) {
        this.repository = repository;
    }

    public String[] getTimeFormats(){
        return timeFormats;
    }

    public StoreSearchResult findNearbyStores(Location location, DataSource dataSource) throws Exception {
        return findNearbyStoresExpanding(location, dataSource, 2);
    }

    public StoreSearchResult findNearbyStoresExpanding(Location location, DataSource dataSource, int steps) throws Exception {
        // Location availability is checked before any repository call, so no search runs when the
        // device location is off or none is passed.
        if (!LocationBounds2.isLocationAvailable(RealmManager.context) || location == null) {
            throw new UserLocationUnknown();
        }

        double lat = location.getLatitude();
        double lng = location.getLongitude();
        double radius = minimumRadiusMiles;
        List<Store> storeList = new ArrayList<>();
        Double[] steplist = getRadiusSteps(steps);

        // The loop makes one query per entry in steplist, and the increment added after the last
        // query is never searched. With default increments [10, 20], radii 30 and then 40 are
        // queried; if both are empty, radius ends at 60 but no stores were found.
        for (int i=0; i<steplist.length; i++) {
            storeList = this.repository.findStoresInRadius(lat, lng, radius, dataSource);
            if (!storeList.isEmpty())
                break;
            radius += steplist[i];
        }
        // Truncation keeps the first maxStores in repository order; unlike
        // findNearestStoresExpanding, this method does not sort by distance first.
        if (storeList.size() > maxStores)
            storeList = Observable.from(storeList)
                    .take(maxStores)
                    .toList()
                    .toBlocking()
                    .first();
        // When nothing was found, the bounds cover minimumRadiusMiles around the location rather
        // than the final widened radius.
        LatLngBounds bounds = buildBounds(storeList, lat, lng, storeList.isEmpty() ? minimumRadiusMiles : radius);
        // Filtering happens after the cap, so the result can hold fewer than maxStores stores even
        // when more exist.
        return new StoreSearchResult(excludeFiltered(storeList), bounds);
    }

    /**
     * With a searchConfig, its coordinates array is returned and the steps argument has no effect.
     * Otherwise, steps = 3 gives [10, 20, 30]. steps = 0 gives an empty array, so callers make no
     * repository query at all.
     */
    private Double[] getRadiusSteps(int steps) {
        Double[] steplist = new Double[steps];
        StoreCriteria criteria = searchConfig;
        if (criteria != null) {
            steplist = criteria.getCoordinates();
        }
        else {
            for (int i=1; i<=steps; i++)
                steplist[i-1] = radiusStepMiles * i;
        }
        return steplist;
    }

    /**
     * Unlike findNearbyStoresExpanding, the repository receives maxStores itself, and each retry
     * adds the fixed radiusStepMiles while ignoring searchConfig. With steps = 2, radii 30 and
     * then 40 are queried.
     */
    public StoreSearchResult searchNearbyStoresExpanding(Location location, DataSource dataSource, int steps) throws Exception {
        if (!LocationBounds2.isLocationAvailable(RealmManager.context) || location == null) {
            throw new UserLocationUnknown();
        }

        double lat = location.getLatitude();
        double lng = location.getLongitude();
        double radius = minimumRadiusMiles;
        List<Store> storeList = new ArrayList<>();

        for (int i=1; i<=steps; i++) {
            storeList = this.repository.findNearbyStores(lat, lng, radius, maxStores, dataSource);
            if (!storeList.isEmpty())
                break;
            radius += radiusStepMiles;
        }
        LatLngBounds bounds = buildBounds(storeList, lat, lng, storeList.isEmpty() ? minimumRadiusMiles : radius);
        return new StoreSearchResult(excludeFiltered(storeList), bounds);
    }

    /**
     * Keeps only stores for which searchConfig.matches is false; without a searchConfig the same
     * list is returned unfiltered.
     */
    private List<Store> excludeFiltered(List<Store> stores) {
        if (searchConfig == null)
            return stores;
        return Observable.from(stores)
                .filter(new rx.functions.Func1<Store, Boolean>() {
                    @Override
                    public Boolean call(Store s) {
                        return !searchConfig.matches(s);
                    }
                }).toList()
                .toBlocking()
                .firstOrDefault(new ArrayList<Store>());
    }

    public StoreSearchResult findNearestStores(Location location, DataSource dataSource) throws Exception {
        return findNearestStoresExpanding(location, dataSource, 2);
    }

    /**
     * No location-availability check is made here. Results are sorted nearest-first before the
     * maxStores cap, so the cap keeps the closest stores.
     */
    public StoreSearchResult findNearestStoresExpanding(Location location, DataSource dataSource, int steps) throws Exception {
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        double radius = minimumRadiusMiles;
        List<Store> storeList = new ArrayList<>();
        Double[] steplist = getRadiusSteps(steps);

        for (int i=0; i<steplist.length; i++) {
            storeList = this.repository.findStoresInRadius(lat, lng, radius, dataSource);
            if (!storeList.isEmpty())
                break;
            radius += steplist[i];
        }
        sortByDistance(storeList, location);
        if (storeList.size() > maxStores)
            storeList = Observable.from(storeList)
                    .take(maxStores)
                    .toList()
                    .toBlocking()
                    .first();
        LatLngBounds bounds = buildBounds(storeList, lat, lng, storeList.isEmpty() ? minimumRadiusMiles : radius);
        return new StoreSearchResult(excludeFiltered(storeList), bounds);
    }

    public Store findNearestStore(Location location, DataSource dataSource) throws Exception {
        // A single step means only the first radius is queried: 30 miles with default settings.
        // Null is returned when nothing remains after filtering.
        StoreSearchResult result = findNearbyStoresExpanding(location, dataSource, 1);
        List<Store> stores = excludeFiltered(result.stores);
        return stores.size() > 0 ? stores.get(0) : null;
    }

    public StoreSearchResult findStoresInBounds(LatLngBounds bounds, DataSource dataSource, int steps) throws Exception {
        return searchStoresInBounds(bounds, dataSource, steps, true);
    }

    public StoreSearchResult searchStoresInBounds(LatLngBounds bounds, DataSource dataSource,
                                                  int steps, boolean sorted) throws Exception {
        LatLng center = bounds.getCenter();
        // The starting radius is the distance from the viewport center to its northeast corner in
        // miles, which is half the diagonal.
        double radius = com.google.maps.android.SphericalUtil.computeDistanceBetween(bounds.getCenter(),bounds.northeast)/ metersPerMile;
        boolean increased = false;
        List<Store> storeList = new ArrayList<>();
        Double[] steplist = getRadiusSteps(steps);
        for (int i=0; i<steplist.length; i++) {
            storeList = this.repository.findStoresInRadius(center.latitude, center.longitude, radius, dataSource);
            if (!storeList.isEmpty())
                break;
            radius += steplist[i];
            // Records that the search went beyond the viewport, which decides below whether the
            // caller's bounds are replaced.
            increased = true;
        }

        // Sorting uses the device's last known location, not the viewport center.
        if (sorted)
            sortByCurrentLocation(storeList);

        boolean filtered = searchConfig != null ? searchConfig.isEnabled() : false;
        LatLngBounds result = bounds;
        // The caller's bounds are kept unless the radius grew and either stores were found or
        // filtering is enabled; only then are bounds rebuilt around the center.
        if (increased && (!storeList.isEmpty() || filtered))
            result = buildBounds(storeList, center.latitude, center.longitude, radius);
        return new StoreSearchResult(excludeFiltered(storeList), result);
    }

    public List<StoreLocation> findLocationsByName(String name) {
        // Results are converted to StoreLocation models before the realm is closed, because Realm
        // objects cannot be read after their realm is closed. A null name returns every stored
        // location.
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<RealmLocation> query = realm.where(RealmLocation.class);
        if (name != null)
            query.contains("name",name,Case.INSENSITIVE);
        List<StoreLocation> result = Observable.from(query.findAll())
                .map(new rx.functions.Func1<RealmLocation, StoreLocation>() {
                    @Override
                    public StoreLocation call(RealmLocation s) {
                        return s.toLocationModel();
                    }
                })
                .toList()
                .toBlocking()
                .single();
        realm.close();
        return result;
    }

    public List<StoreLocation> getAllLocations() {
        return findLocationsByName(null);
    }

    /**
     * When no last location is emitted, the placeholder Location with provider "NomNom" is
     * returned, and its presence means the list is left unsorted.
     */
    private void sortByCurrentLocation(List<Store> storeList) {
        if (LocationBounds2.isLocationAvailable(RealmManager.context)) {
            pl.charmas.android.reactivelocation.ReactiveLocationProvider locationProvider =
                    new pl.charmas.android.reactivelocation.ReactiveLocationProvider(RealmManager.context);
            // the "NomNom" provider marks the fallback used when no last location is known
            Location lastLocation = locationProvider.getLastKnownLocation().toBlocking().firstOrDefault(new Location("NomNom"));
            if (!lastLocation.getProvider().equals("NomNom"))
                sortByDistance(storeList, lastLocation);
        }
    }

    /**
     * Sorts ascending by milesToLocation to the given point, in place; a null location leaves the
     * order unchanged.
     */
    private void sortByDistance(List<Store> stores, final Location location) {
        if (location != null)
            Collections.sort(stores, new Comparator() {
                @Override
                public int compare(Object o, Object t1) {
                    return (((Store) o).milesToLocation(location) < ((Store) t1).milesToLocation(location) ? -1 : 1);
                }
            });
    }

    private LatLngBounds buildBounds(List<Store> storeList, double lat, double lng, double radius) {
        LatLngBounds bounds;
        LatLngBounds.Builder builder;
        // From here on, radius is in meters, which is what LocationBounds2.boundsForRadius
        // receives.
        radius *= metersPerMile;
        if (storeList.isEmpty()) {
            bounds = LocationBounds2.boundsForRadius(new LatLng(lat, lng), radius);
        }
        else {
            // The box is grown to include every store's coordinates, so it encloses all results
            // rather than centering on the search point.
            builder = new LatLngBounds.Builder();
            List<LatLng> points = new ArrayList<>();
            for (Store store : storeList) {
                LatLng point = new LatLng(store.getLatitude(), store.getLongitude());
                points.add(point);
                builder.include(point);
            }

            bounds = builder.build();
            if (com.google.maps.android.SphericalUtil.computeDistanceBetween(bounds.getCenter(), bounds.northeast) / metersPerMile < radius) {
                bounds = LocationBounds2.boundsForRadius(new LatLng(lat, lng), radius);
            }
        }
        return bounds;
    }

    /**
     * Secondary favorites not already present (by Store.equals) are appended to the list returned
     * by the primary repository, and then filtering is applied to the merged list.
     */
    public List<Store> getFilteredStores(DataSource dataSource) throws Exception {
        if (secondaryRepository != null) {
            List<Store> stores = repository.getFavoriteStores(dataSource);
            List<Store> secondary = secondaryRepository.getFavoriteStores(dataSource);
            for (Store store : secondary) {
                if (!stores.contains(store))
                    stores.add(store);
            }
            return excludeFiltered(stores);
        }
        return excludeFiltered(repository.getFavoriteStores(dataSource));
    }

    /**
     * Get All Stores
     */
    public List<Store> getStores(DataSource dataSource) throws Exception {
        return excludeFiltered(repository.getAllStores(dataSource));
    }

    /**
     * add store as a favorite
     */
    public void addFavorite(Store store) throws Exception {
        repository.saveStore(store);
        // Listeners are told after the save completes, so a failing save throws before any
        // broadcast.
        BroadcastHelper.send(RealmManager.context, SdkEvent.StoresUpdated);
    }

    /**
     * remove store as a favorite
     */
    public void removeFavorite(Store store) throws Exception {
        repository.deleteStore(store);
        BroadcastHelper.send(RealmManager.context, SdkEvent.StoresUpdated);
    }

    /**
     * toggle the favorite state of a store
     */
    public void toggleFavorite(Store store) throws Exception {
        // The branch depends on the store's own isFavorite flag, so a stale flag chooses the wrong
        // operation.
        if (store.isFavorite())
            removeFavorite(store);
        else
            addFavorite(store);
    }

    /**
     * get store by id
     * @param storeId store id
     */
    public Store getStoreById(long storeId, DataSource dataSource) throws Exception {
        return repository.getStoreById(storeId, dataSource);
    }

    /**
     * get store by store number
      * @param number store number
     */
    public Store getStoreByNumber(String number, DataSource dataSource) throws Exception {
        return repository.getStoreByCode(number, dataSource);
    }

    /**
     *
     * @param favoriteOrder favorite order
     * @return store
     * @throws Exception api exception e.g. network error
     */
    public Store getStoreForFavoriteOrder(FavoriteOrder favoriteOrder, DataSource dataSource) throws Exception {
        if (secondaryRepository != null) {
            // The secondary repository supplies the store number. The full store is then fetched
            // from the primary repository by that code, and the secondary data is applied onto it.
            Store category = secondaryRepository.getStoreForFavorite(favoriteOrder, dataSource);
            Store store = repository.getStoreByCode(category.getStoreNumber(), dataSource);
            store.applySecondaryStore(category);
            return store;
        }
        return repository.getStoreForFavorite(favoriteOrder, dataSource);
    }

    /**
     *
     * @param recentOrder recent order
     * @return store
     * @throws Exception api exception e.g. network error
     */
    public Store getStoreForRecentOrder(RecentOrder recentOrder, DataSource dataSource) throws Exception {
        if (secondaryRepository != null) {
            Store category = secondaryRepository.getStoreForRecent(recentOrder, dataSource);
            Store store = repository.getStoreByCode(category.getStoreNumber(), dataSource);
            store.applySecondaryStore(category);
            return store;
        }
        return repository.getStoreForRecent(recentOrder, dataSource);
    }

    /**
     * The passed store is changed in place and returned; without a secondary repository it comes
     * back untouched.
     */
    public Store enrichStore(Store store, DataSource dataSource) throws Exception {
        if (secondaryRepository != null) {
            store.applySecondaryStore(secondaryRepository.getStoreByCode(
                    store.getStoreNumber(), dataSource));
        }
        return store;
    }

    /**
     *
     * @param store store model instance
     * @param orderType
     *                  <p>Delivery, curbside, drive-thru and dispatch order types use their own schedule.
     *                  <br>Any other order type uses the <i>Business Schedule</i></p>
     * @param dayOffset Day Offset
     * @param dataSource
     * @return store schedule
     * @throws Exception api exception e.g. network error
     */
    public StoreSchedule getStoreSchedule(Store store, Persistable orderType, int dayOffset, DataSource dataSource) throws Exception {
        // Only delivery, curbside, drive-thru and dispatch get their own flow type; null or any
        // other order type falls through to the business schedule.
        String flowType;
        if (ServiceType.DELIVERY.equals(orderType))
            flowType = OrderType.Delivery.val;
        else if (ServiceType.CURBSIDE.equals(orderType))
            flowType = OrderType.Curbside.val;
        else if (ServiceType.DRIVE_THRU.equals(orderType))
            flowType = OrderType.DriveThru.val;
        else if (ServiceType.DISPATCH.equals(orderType))
            flowType = OrderType.Dispatch.val;
        else
            flowType = OrderType.Business.val;
        if (secondaryRepository != null) {
            // The secondary repository's own copy of the store, looked up by store number,
            // replaces the argument before the schedule request.
            store = secondaryRepository.getStoreByCode(store.getStoreNumber(), dataSource);
            return secondaryRepository.getSchedule(store, flowType, dayOffset, dataSource);
        }
        return repository.getSchedule(store, flowType, dayOffset, dataSource);
    }

    /**
     *
     * @param store store model instance
     * @param dayOffset Day Offset
     * @param dataSource
     * @return store schedule
     * @throws Exception api exception e.g. network error
     */
    public StoreSchedule[] getStoreSchedules(Store store, int dayOffset, DataSource dataSource) throws Exception {
        if (secondaryRepository != null) {
            store = secondaryRepository.getStoreByCode(store.getStoreNumber(), dataSource);
            return secondaryRepository.getSchedules(store, dayOffset, dataSource);
        }
        return repository.getSchedules(store, dayOffset, dataSource);
    }

    /**
     *
     * @param store store model instance
     * @return number of days to order in advance
     * @throws Exception api exception e.g. network error
     */
    public int getAdvanceOrderDays(Store store, DataSource dataSource) throws Exception {
        // Cached reads return the store's own value without a lookup, unless its storeOrderId is
        // -1.
        if (dataSource == DataSource.CachedData && store.getStoreOrderId()!= -1)
            return store.getAdvanceOrderDays();
        Store updated;
        // A refetch uses the store number with a secondary repository and the store id with the
        // primary; a null result yields 1 day.
        if (secondaryRepository != null) {
            updated = secondaryRepository.getStoreByCode(store.getStoreNumber(), dataSource);
        }
        else {
            updated = repository.getStoreById(store.getStoreId(), dataSource);
        }
        return updated != null ? updated.getAdvanceOrderDays() : 1;
    }

    /**
     * get disclaimers for the selected store
     * @param store store model instance
     * @param dataSource
     * @return Disclaimer
     * @throws Exception api exception e.g. network error
     */
    public List<Disclaimer> getDisclaimers(Store store, DataSource dataSource) throws Exception {
        // The dataSource argument is not passed to either repository here.
        return secondaryRepository != null ?
                secondaryRepository.getDisclaimers(store) :
                repository.getDisclaimers(store);
    }

    /**
     * Clear the cached store.
     * @throws Exception
     */
    public void clearCache() throws Exception {
        // Only the primary repository is released; a secondary repository is not touched.
        repository.release();
    }
}
