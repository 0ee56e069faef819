/*
 * Serves store lookups, favorite stores, recent-order stores, schedules and disclaimers, and uses
 * DataSource to choose for each call between a local Realm table of RealmStore2 rows and remote
 * calls through RestaurantApi and FavLocationApi. Remote reads write their results back into
 * Realm, either by upserting store rows or by rewriting the isFavorite and recentlyOrdered flags,
 * so later CachedData calls see them. Rewriting the flags also sends a StoresUpdated broadcast. A
 * store is marked favorite by comparing its name against the cached favorites from
 * getAllStores(CachedData). On the success path, every method that touches Realm opens the default
 * instance and closes it before returning.
 */
package com.seltatix.olosdk.repository;

import android.location.Location;

import com.seltatix.NomNomCoreSDK.Errors.CalendarNotFound;
import com.seltatix.NomNomCoreSDK.Models.Disclaimer;
import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmStore2;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreSchedule;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.enums.OrderType;
import com.seltatix.NomNomCoreSDK.enums.SdkEvent;
import com.seltatix.NomNomCoreSDK.services.contracts.StoreApi;
import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry;
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.migrations.RealmManager;
import com.seltatix.NomNomCoreSDK.migrations.FormatUtils;
import com.seltatix.nomnom.common.CollectionUtils;
import com.seltatix.olosdk.api.FavLocationApi;
import com.seltatix.olosdk.api.RestaurantApi;
import com.seltatix.olosdk.model.MenuInfo;
import com.seltatix.olosdk.model.ScheduleResponse;
import com.seltatix.olosdk.model.StoreData;
import com.seltatix.olosdk.model.VendorSummary;

import timber.log.Timber;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;

public class StoreRepository implements StoreApi {
    /**
     * Keyed by store id. Only the remote branch of getStoreById puts entries here, and the cached
     * branch of getStoreById reads it before falling back to Realm. The shown code never removes
     * entries.
     */
    private Map<Long, Store> storeCache = new HashMap<>();

    /**
     * Fetch all stores in the user's area
     *
     * @param dataSource the {@link DataSource} with which to retrieve data
     * @return a list of stores
     * @throws Exception
     */
    @Override
    public List<Store> findStoresInRadius(final double long1, final double lat1, final double radius, DataSource dataSource) throws Exception {
        // The cached path makes no network call. It filters every Realm row, not just favorites,
        // by distance and then sorts the survivors nearest first.
        if (dataSource == DataSource.CachedData) {
            final Location myLocation = new Location("Search Location");
            myLocation.setLatitude(long1);
            myLocation.setLongitude(lat1);

            // isWithinRadius compares against milesToLocation, so radius is taken in miles here,
            // and a store exactly at the radius is kept.
            List<Store> storeList = CollectionUtils.filter(getAllCachedStores(), store -> {
                return isWithinRadius(myLocation, radius, store);
            });

            // Ascending by miles, e.g. stores 2.0 and 0.5 miles away come out as 0.5 then 2.0.
            Collections.sort(storeList, (store1, store2) -> StoreRepository.compareByDistance(myLocation, store1, store2));

            return storeList;
        }

        // Remote path: the coordinates and radius are narrowed to float and the result count is
        // capped at 100. The stores keep the API's order, because this branch does no sorting.
        StoreData[] storeArray = RestaurantApi.getNearbyRestaurants((float) long1, (float) lat1, (float) radius, 100);
        final List<Store> storeList = new ArrayList<>();
        // Loaded once, before the loop. It is empty when the user is not authenticated, and then
        // no store gets marked favorite.
        final List<Store> favStoreList = getAllStores(DataSource.CachedData);
        Observable.from(storeArray).forEach(new Action1<StoreData>() {
            public void call(StoreData restaurant) {
                Store store = restaurant.toStore();
                for (Store favStore : favStoreList) {
                    // Favorites are matched by name equality, not by id, so any returned store
                    // whose name equals a cached favorite's name is flagged.
                    if (store.getName().equals(favStore.getName())) {
                        store.setFavorite(true);
                        break;
                    }
                }
                // Every converted store is added, whether or not it matched a favorite.
                storeList.add(store);
            }
        });

        return storeList;
    }

    private static Boolean isWithinRadius(Location myLocation, double radius, Store store) {
        return store.milesToLocation(myLocation) <= radius;
    }

    /**
     * Returns -1 when store1 is strictly closer, otherwise 1.
     */
    private static int compareByDistance(Location myLocation, Store store1, Store store2) {
        return (store1.milesToLocation(myLocation) < store2.milesToLocation(myLocation)) ? -1 : 1;
    }

    /**
     * Fetch N nearby stores in the user's area
     *
     * @param dataSource the {@link DataSource} with which to retrieve data
     * @return a list of stores
     * @throws Exception
     */
    @Override
    public List<Store> findNearbyStores(double long1, double lat1, double radius, int limit, DataSource dataSource) throws Exception {
        // Filtering and ordering come from findStoresInRadius; limit only truncates. On the cached
        // path the list is distance-sorted, so the first limit entries are the nearest. On the
        // remote path they are the first ones in API order.
        List<Store> locations = findStoresInRadius(long1, lat1, radius, dataSource);

        if (locations.size() > limit) {
            // subList returns a view backed by the full list rather than a separate list.
            return locations.subList(0, limit);
        }

        return locations;
    }

    /**
     * Converts every RealmStore2 row, including favorite and recent ones, to a Store. Unlike
     * getAllStores, it does not check authentication.
     */
    private List<Store> getAllCachedStores() throws Exception {
        Realm realm;
        try {
            realm = Realm.getDefaultInstance();
            List<RealmStore2> realmStores = realm.where(RealmStore2.class).findAll();
            // Mapping happens before realm.close() because Realm query results cannot be read
            // after their Realm is closed.
            List<Store> storeList = CollectionUtils.map(realmStores, RealmStore2::toStore);
            realm.close();
            return storeList;
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Fetch the user's favorite stores
     *
     * @param dataSource the {@link DataSource} with which to retrieve data
     * @return a list of stores
     * @throws Exception
     */
    @Override
    public List<Store> getAllStores(DataSource dataSource) throws Exception {
        // Cached favorites are read only when RepositoryRegistry reports an authenticated user;
        // otherwise the empty list is returned.
        if (dataSource == DataSource.CachedData) {
            List<Store> stores = new ArrayList<>();
            if (RepositoryRegistry.getInstance().isAuthenticated()) {
                Realm realm;
                try {
                    realm = Realm.getDefaultInstance();
                    List<RealmStore2> realmStores = realm.where(RealmStore2.class).equalTo("isFavorite", true).findAll();
                    stores = CollectionUtils.map(realmStores, RealmStore2::toStore);
                    realm.close();
                } catch (Exception ex) {
                    throw ex;
                }
            }
            return stores;
        } else {
            // Remote path: gets the favorite vendor summaries with the olo brand token, then calls
            // getStoreById remotely once per favorite. Each of those calls also upserts the store
            // into Realm and into storeCache.
            VendorSummary[] favStores = FavLocationApi.getFavLocations(RepositoryRegistry.getInstance().getToken(getBrand()));
            ArrayList<Store> stores = new ArrayList<>();
            for (VendorSummary favStore : favStores) {
                Store store = getStoreById(favStore.vendorId, DataSource.OriginalData);
                // Sets the flag on the returned object only; the Realm rows are updated by
                // saveFavorites below.
                store.setFavorite(true);
                stores.add(store);
            }
            // Runs after the per-store upserts, so a row exists for each favorite when
            // saveFavorites clears isFavorite everywhere and then sets it again by storeNumber.
            saveFavorites(stores);
            return stores;
        }
    }

    /**
     * Return the stores of the user's recent orders, marking the favorite ones
     *
     * @param dataSource the {@link DataSource} with which to retrieve data
     * @return a list of stores
     * @throws Exception
     */
    @Override
    public List<Store> getFavoriteStores(final DataSource dataSource) throws Exception {
        // Loaded before branching so that both paths can mark favorites by name.
        final List<Store> cachedStores = getAllStores(DataSource.CachedData);
        if (dataSource == DataSource.CachedData) {
            List<Store> stores = new ArrayList<>();
            if (RepositoryRegistry.getInstance().isAuthenticated()) {
                Realm realm;
                try {
                    realm = Realm.getDefaultInstance();
                    // Reads the rows flagged recentlyOrdered, converts each one and marks it
                    // favorite on a name match. toBlocking().single() collects the results
                    // synchronously into one list while the Realm is still open.
                    stores = Observable.from(realm.where(RealmStore2.class).equalTo("recentlyOrdered", true).findAll()).map(new Func1<RealmStore2, Store>() {
                        @Override
                        public Store call(RealmStore2 realmStore2) {
                            Store store = realmStore2.toStore();
                            for (Store cachedStore : cachedStores) {
                                if (store.getName().equals(cachedStore.getName())) {
                                    store.setFavorite(true);
                                    break;
                                }
                            }
                            return store;
                        }
                    }).toList().toBlocking().single();

                    realm.close();
                } catch (Exception ex) {
                    throw ex;
                }
            }
            return stores;
        } else {
            // Remote path: recent orders come from a new OrderRepository, using the same
            // dataSource.
            List<RecentOrder> recentOrders = createRecentOrderFetcher().fetchRecentOrders(dataSource);
            final List<Store> stores = new ArrayList<>();
            Observable.from(recentOrders).forEach(new Action1<RecentOrder>() {
                public void call(RecentOrder recentOrder) {
                    Store store = recentOrder.store;
                    // Orders without a store are skipped.
                    if (store != null) {
                        // Duplicates are removed using Store's equals, so a store appearing in
                        // several recent orders is added once, at the position of its first order.
                        if (!stores.contains(store)) {
                            for (Store cachedStore : cachedStores) {
                                if (store.getName().equals(cachedStore.getName())) {
                                    store.setFavorite(true);
                                    break;
                                }
                            }
                            stores.add(store);
                        }
                    }
                }
            });

            // Rewrites the recentlyOrdered flags in Realm so that exactly these stores are
            // flagged, matched by storeNumber, and broadcasts StoresUpdated.
            saveRecentOrders(stores);

            return stores;
        }
    }

    /**
     * Return a store by its id
     *
     * @param storeId    the store id
     * @param dataSource the {@link DataSource} with which to retrieve data
     * @return a store
     * @throws Exception an error
     */
    @Override
    public Store getStoreById(long storeId, DataSource dataSource) throws Exception {
        // Cached path: looks in the in-memory map first, then in Realm by storeId. When neither
        // has the store it returns null rather than throwing.
        if (dataSource == DataSource.CachedData) {
            Store store = storeCache.get(storeId);
            if (store == null) {
                Realm realm;
                try {
                    realm = Realm.getDefaultInstance();
                    RealmStore2 realmStore = realm.where(RealmStore2.class).equalTo("storeId", storeId).findFirst();
                    store = realmStore != null ? realmStore.toStore() : null;
                    realm.close();
                } catch (Exception ex) {
                    throw ex;
                }
            }
            return store;
        } else {
            // Remote path: fetches and converts the store, then upserts it into Realm so later
            // cached lookups find it.
            StoreData restaurant = RestaurantApi.getRestaurantById(storeId);
            Store store = restaurant.toStore();
            Realm realm;

            try {
                realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                // copyToRealmOrUpdate upserts by the RealmStore2 primary key, so fetching the same
                // store again replaces its row instead of adding a second one.
                realm.copyToRealmOrUpdate(new RealmStore2(store));
                realm.commitTransaction();
                realm.close();
                // The map is filled only after the Realm commit succeeds, and it gets its own
                // toStore() conversion.
                storeCache.put(storeId, restaurant.toStore());
            } catch (Exception ex) {
                throw ex;
            }
            return store;
        }
    }

    /**
     * Fetch a store's operating hours for a specific order type
     *
     * @param store       the {@link Store}
     * @param orderType   the {@link OrderType}
     * @param maxDayCount the number of days from today to include
     * @param dataSource  the {@link DataSource} with which to retrieve data
     * @return the calendar information for one order type
     * @throws Exception an error
     */
    @Override
    public StoreSchedule getSchedule(final Store store, final String orderType, int maxDayCount, DataSource dataSource) throws Exception {
        Date startDate = Calendar.getInstance().getTime();
        // The window runs from now to maxDayCount days later, e.g. 7 days gives 7 × 86,400,000 =
        // 604,800,000 ms. The 86400L literal makes the product long arithmetic, so large day
        // counts cannot overflow int.
        Date endDate = new Date(startDate.getTime() + maxDayCount * 86400L * 1000L);
        StoreSchedule schedule;

        try {
            // Both ends are sent as whole dates, so the time of day is dropped from the window.
            SimpleDateFormat formatter = FormatUtils.createDateFormat("yyyyMMdd");
            ScheduleResponse[] scheduleResponse = RestaurantApi.getRestaurantCalendar(store.getStoreOrderId(), formatter.format(startDate), formatter.format(endDate));

            // A one-element array lets the anonymous Action1 store its result, since captured
            // locals must be effectively final.
            final StoreSchedule[] response = new StoreSchedule[1];
            // Keeps responses whose orderType string equals the requested one. If several match,
            // the last one wins, because each one overwrites response[0].
            Observable.from(scheduleResponse).filter(new Func1<ScheduleResponse, Boolean>() {
                public Boolean call(ScheduleResponse source) {
                    return source.orderType.equals(orderType);
                }
            }).subscribe(new Action1<ScheduleResponse>() {
                public void call(ScheduleResponse scheduleItem) {
                    response[0] = scheduleItem.toStoreSchedule(store.getStoreOrderId());
                }
            });

            schedule = response[0];
        } catch (Exception ex) {
            Timber.e(ex);
            throw ex;
        }

        // When no response matched, CalendarNotFound is thrown. The throw sits outside the try, so
        // this case is not logged through Timber.
        if (schedule == null) {
            throw new CalendarNotFound();
        }

        return schedule;
    }

    /**
     * Fetch a store's operating hours for all order types
     *
     * @param store       the {@link Store}
     * @param maxDayCount the number of days from today to include
     * @param dataSource  the {@link DataSource} with which to retrieve data
     * @return an array containing the calendar information for all order types
     * @throws Exception an error
     */
    @Override
    public StoreSchedule[] getSchedules(final Store store, int maxDayCount, DataSource dataSource) throws Exception {
        Date startDate = Calendar.getInstance().getTime();
        // One slot per OrderType value, in declaration order, so calendars[i] belongs to
        // orderTypes[i].
        final OrderType[] orderTypes = OrderType.values();
        Date endDate = new Date(startDate.getTime() + maxDayCount * 86400L * 1000L);

        try {
            SimpleDateFormat formatter = FormatUtils.createDateFormat("yyyyMMdd");
            ScheduleResponse[] scheduleResponses = RestaurantApi.getRestaurantCalendar(store.getStoreId(), formatter.format(startDate), formatter.format(endDate));

            // A slot stays null for any order type missing from the response. Unlike getSchedule,
            // nothing is thrown in that case.
            final StoreSchedule[] calendars = new StoreSchedule[orderTypes.length];

            for (int i = 0; i < orderTypes.length; i++) {
                final int index = i;
                Observable.from(scheduleResponses).filter(new Func1<ScheduleResponse, Boolean>() {
                    public Boolean call(ScheduleResponse source) {
                        // Matches on the enum's val string, not on its name.
                        return source.orderType.equals(orderTypes[index].val);
                    }
                }).subscribe(new Action1<ScheduleResponse>() {
                    public void call(ScheduleResponse scheduleResponse) {
                        calendars[index] = scheduleResponse.toStoreSchedule(store.getStoreOrderId());
                    }
                });
            }

            return calendars;
        } catch (Exception ex) {
            Timber.e(ex);
            throw ex;
        }
    }

    /**
     * Save a store to the user's account and local phone.
     *
     * @param store Store to be saved to the users account.
     * @throws Exception
     */
    @Override
    public void saveStore(Store store) throws Exception {
        // The remote favorite is created first, so if that call throws, neither the Store object
        // nor Realm is changed.
        FavLocationApi.createFavLocation(store.getStoreId(), RepositoryRegistry.getInstance().getToken(getBrand()));

        // Mutates the caller's Store object.
        store.setFavorite(true);

        Realm realm;
        try {
            realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            // The row is matched by storeNumber. Without a row only the remote state and the
            // object change. The transaction is still committed, and unlike saveFavorites no
            // broadcast is sent.
            RealmStore2 realmStore = realm.where(RealmStore2.class).equalTo("storeNumber", store.getStoreNumber()).findFirst();
            if (realmStore != null) {
                realmStore.setFavorite(true);
            }
            realm.commitTransaction();
            realm.close();
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Delete a store from the user's account and local phone.
     *
     * @param store Store to be deleted from the users account.
     * @throws Exception
     */
    @Override
    public void deleteStore(Store store) throws Exception {
        // Mirror of saveStore: the remote delete comes first, and a failure there leaves local
        // state as it was.
        FavLocationApi.deleteFavLocation(store.getStoreId(), RepositoryRegistry.getInstance().getToken(getBrand()));

        store.setFavorite(false);

        Realm realm;
        try {
            realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            // Matched by storeNumber, as in saveStore.
            RealmStore2 realmStore = realm.where(RealmStore2.class).equalTo("storeNumber", store.getStoreNumber()).findFirst();
            if (realmStore != null) {
                realmStore.setFavorite(false);
            }
            realm.commitTransaction();
            realm.close();
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Get store by store number/shop code
     *
     * @param storeCode  shop code/store number
     * @param dataSource the {@link DataSource} with which to retrieve data
     * @return a store
     * @throws Exception
     */
    @Override
    public Store getStoreByCode(String storeCode, DataSource dataSource) throws Exception {
        // Cached path: looks up the row by storeNumber and returns null when none exists.
        if (dataSource == DataSource.CachedData) {
            Realm realm;
            try {
                realm = Realm.getDefaultInstance();
                RealmStore2 realmStore = realm.where(RealmStore2.class).equalTo("storeNumber", storeCode).findFirst();
                Store store = realmStore == null ? null : (Store) realmStore.toStore();
                realm.close();
                return store;
            } catch (Exception ex) {
                throw ex;
            }
        } else {
            // Remote path: fetches by reference code and upserts into Realm. storeCache is not
            // updated here, unlike in getStoreById.
            StoreData restaurant = RestaurantApi.getRestaurantByRef(storeCode);
            Store store = restaurant.toStore();
            Realm realm;
            try {
                realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                realm.copyToRealmOrUpdate(new RealmStore2(store));
                realm.commitTransaction();
                realm.close();
            } catch (Exception ex) {
                throw ex;
            }

            return store;
        }
    }

    /**
     * Get a store from a favorite order
     *
     * @param favoriteOrder the {@link FavoriteOrder}
     * @param dataSource    the {@link DataSource} with which to retrieve data
     * @return a store
     * @throws Exception
     */
    @Override
    public Store getStoreForFavorite(FavoriteOrder favoriteOrder, DataSource dataSource) throws Exception {
        // The order's vendorId is used as the store id.
        return getStoreById(favoriteOrder.vendorId, dataSource);
    }

    /**
     * Get a store from a recent order
     *
     * @param recentOrder the {@link RecentOrder}
     * @param dataSource  the {@link DataSource} with which to retrieve data
     * @return a store
     * @throws Exception
     */
    @Override
    public Store getStoreForRecent(RecentOrder recentOrder, DataSource dataSource) throws Exception {
        // Same vendorId-as-store-id lookup as getStoreForFavorite.
        return getStoreById(recentOrder.vendorId, dataSource);
    }

    /**
     * A fresh OrderRepository is created on every call; no instance is kept between calls.
     */
    private OrderRepository createRecentOrderFetcher() {
        return new OrderRepository();
    }

    /**
     * Brand key passed to RepositoryRegistry when fetching the token for favorite-location calls.
     */
    public String getBrand() {
        return "olo";
    }

    @Override
    public List<Disclaimer> getDisclaimers(Store store) throws Exception {
        // Builds one Disclaimer per MenuInfo, in order, copying code, disclaimer text, images and
        // name as they are.
        List<MenuInfo> menuInfos = RestaurantApi.getRestaurantDisclaimers(store.getStoreOrderId());
        final ArrayList<Disclaimer> disclaimers = new ArrayList<>();
        Observable.from(menuInfos).forEach(new Action1<MenuInfo>() {
            public void call(MenuInfo menuInfo) {
                disclaimers.add(new Disclaimer(menuInfo.code, menuInfo.disclaimer, menuInfo.images, menuInfo.name));
            }
        });

        return disclaimers;
    }

    /**
     * Clears the recently ordered and favorite flags of all cached stores
     */
    @Override
    public void release() throws Exception {
        // Empty lists make both helpers clear every flag without setting any, and each helper
        // broadcasts, so two StoresUpdated events go out. The store rows themselves stay.
        saveRecentOrders(new ArrayList<>());
        saveFavorites(new ArrayList<>());
    }

    /**
     * Replaces the cached stores, keeping the recently ordered and favorite flags of stores already cached.
     */
    public static void saveNearbyStores(StoreData[] storeData) throws Exception {

        // A null array leaves the table untouched, but an empty array still deletes every row
        // below.
        if (storeData == null)
            return;

        Realm realm;
        try {
            realm = Realm.getDefaultInstance();
            realm.beginTransaction();

            List<RealmStore2> stores = new ArrayList();
            List<RealmStore2> recent = new ArrayList();
            for (StoreData data : storeData) {
                RealmStore2 realmStore = new RealmStore2(data.toStore());
                // The old row is read by storeId before the bulk delete so that its
                // recentlyOrdered and favorite flags carry over to the new row.
                RealmStore2 oldRealmStore = realm.where(RealmStore2.class).equalTo("storeId", realmStore.getStoreId()).findFirst();
                if (oldRealmStore != null) {
                    realmStore.setRecentlyOrdered(oldRealmStore.isRecentlyOrdered());
                    realmStore.setFavorite(oldRealmStore.isFavorite());
                }
                stores.add(realmStore);
            }
            // Runs after all lookups and inside the same transaction. Any cached store missing
            // from storeData is dropped together with its flags, favorites included.
            realm.where(RealmStore2.class).findAll().deleteAllFromRealm();
            realm.copyToRealm(stores);
            realm.copyToRealm(recent);
            realm.commitTransaction();
            realm.close();
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Shared by getFavoriteStores and release.
     */
    public static void saveRecentOrders(List<Store> stores) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Clearing first ensures stores no longer in the list lose the flag.
        for (RealmStore2 otherStore : realm.where(RealmStore2.class).equalTo("recentlyOrdered", true).findAll()) {
            ((RealmStore2) otherStore).setRecentlyOrdered(false);
        }

        for (Store store : stores) {
            // Matched by storeNumber; a store with no cached row is skipped silently.
            RealmStore2 newStore = realm.where(RealmStore2.class).equalTo("storeNumber", store.getStoreNumber()).findFirst();
            if (newStore != null) {
                newStore.setRecentlyOrdered(true);
            }
        }

        realm.commitTransaction();
        realm.close();

        // Sent after commit and close, so receivers that query Realm see the new flags.
        BroadcastHelper.send(RealmManager.context, SdkEvent.StoresUpdated);
    }

    /**
     * Same pattern as saveRecentOrders, applied to isFavorite. Used by the remote branch of
     * getAllStores and by release.
     */
    private void saveFavorites(ArrayList<Store> stores) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Clearing first ensures stores no longer in the list lose the flag.
        for (RealmStore2 otherStore : realm.where(RealmStore2.class).equalTo("isFavorite", true).findAll()) {
            otherStore.setFavorite(false);
        }

        for (Store store : stores) {
            // Matched by storeNumber; a store with no cached row is skipped silently.
            RealmStore2 newStore = realm.where(RealmStore2.class).equalTo("storeNumber", store.getStoreNumber()).findFirst();
            if (newStore != null) {
                newStore.setFavorite(true);
            }
        }

        realm.commitTransaction();
        realm.close();

        // Sent after the commit, so listeners reading Realm see the updated favorites.
        BroadcastHelper.send(RealmManager.context, SdkEvent.StoresUpdated);
    }
}
