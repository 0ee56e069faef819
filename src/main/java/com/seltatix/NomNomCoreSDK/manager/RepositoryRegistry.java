/*
 * Process-wide registry that answers sign-in, token and delivery-address questions by delegating
 * to a TaskQueue client and a DeliveryAddressStore. initialize must run once before getInstance
 * returns anything but null. Building the registry subscribes to the client's profile stream, so
 * every later sign-out resets the other managers' caches. Token reads go through isAuthenticated,
 * so they depend on the client's current login state rather than on whether setToken was called.
 */
package com.seltatix.NomNomCoreSDK.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.seltatix.NomNomCoreSDK.Errors.UserNotAuthenticated;
import com.seltatix.NomNomCoreSDK.migrations.RealmManager;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.nomnom.model.DeliveryDetails;
import com.seltatix.nomnom.model.Profile;
import com.seltatix.nomnom.model.data.Option;
import com.seltatix.nomnom.model.data.ProfileRepository;
import com.seltatix.nomnom.api.DeliveryAddressStore;
import com.seltatix.nomnom.api.TaskQueue;
import com.seltatix.olosdk.api.OloUserService;

import logging.util.ErrorLogger;

import java.util.List;

@Deprecated
public class RepositoryRegistry {
	private TaskQueue client;
    private DeliveryAddressStore dataStore;
    private String token;
    private static RepositoryRegistry instance = null;
    private String storeId = "";

    private TaskQueue pendingClient = null;

    public static RepositoryRegistry getInstance() {
        return instance;
    }

    public static void initialize(TaskQueue client, DeliveryAddressStore dataStore, String appStoreId) throws Exception {
        if (instance != null) {
            ErrorLogger.logError("Instance is already initialized");
        } else {
            instance = new RepositoryRegistry(client, dataStore);
            instance.storeId = appStoreId;
        }
    }

    /**
     * The listener is registered here, so it exists for as long as the single instance does.
     */
    private RepositoryRegistry(TaskQueue client, DeliveryAddressStore dataStore) {
        this.client = client;
        this.dataStore = dataStore;
        registerStateListener();
    }
    /**
     * Requires the client to also be a ProfileRepository; otherwise the cast throws during
     * initialize.
     */
    private void registerStateListener() {
        ((ProfileRepository) client).getProfile().scan((Option) Option.None.INSTANCE, (oldValue, newValue) -> {
        	return onStateChanged(oldValue, newValue);
        }).subscribe();
    }

    // Clears per-user state once the profile goes away.
    private Option onStateChanged(Option oldValue, Option newValue) {
        // Only a present-to-absent change resets, for example a signed-in profile followed by
        // None; absent-to-present and present-to-present do nothing.
        if (!newValue.isPresent() && oldValue.isPresent()) {
            resetManagers();
        }
        // Returning newValue makes it the old value for the next comparison.
        return newValue;
    }

    public Profile fetchData(Profile profile, DataSource dataSource) throws Exception {
        requireAuthenticated();
        // CachedData returns the client's held profile without a fetch; every other source asks
        // the client to fetch a fresh one.
        if (dataSource == DataSource.CachedData) {
            return client.getCurrentProfile();
        } else {
            return client.fetchProfile();
        }
    }

    public boolean logout() throws Exception {
    	client.signOut();
        return true;
    }

    /**
     * Each manager is cleared in its own try block, so a failure, including a manager whose
     * getInstance is still null, is logged and the rest are still cleared.
     */
    private void resetManagers() {
        try {
            NewsManager.getInstance().clearCache();
        } catch (Exception e) {
        	ErrorLogger.logError(e);
        }
        try {
            LoyaltyManager.getInstance().clearCache();
        } catch (Exception e) {
        	ErrorLogger.logError(e);
        }
        try {
            StoreValueCardManager.getInstance().refresh();
        } catch (Exception e) {
        	ErrorLogger.logError(e);
        }
        try {
            StoreManager.getInstance().clearCache();
        } catch (Exception e) {
        	ErrorLogger.logError(e);
        }
        try {
            BasketManager.getInstance().discardBasket();
        } catch (Exception e) {
        	ErrorLogger.logError(e);
        }
        try {
            OrderManager.getInstance().clearOrders();
        } catch (Exception e) {
        	ErrorLogger.logError(e);
        }
        try {
            MenuManager.getInstance().clearCache();
        } catch (Exception e) {
        	ErrorLogger.logError(e);
        }
        try {
            SessionManager.getInstance().reset();
        } catch (Exception e) {
        	ErrorLogger.logError(e);
        }
    }

    /**
     * Returns null for a signed-out user instead of throwing like fetchData does.
     */
    public Profile getCurrentData() {
        if (client.isLoggedIn()) {
        	return client.getCurrentProfile();
        } else {
            return null;
        }
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken(String endpoint) throws Exception {
        // Throws UserNotAuthenticated when signed out, even if a token was stored earlier.
        requireAuthenticated();
        return token;
    }

    // The signed-in user's token, or null for a guest
    public String getUserToken(String endpoint) {
        return isAuthenticated() ? token : null;
    }

    private void requireAuthenticated() throws Exception {
        if (!isAuthenticated()) {
            throw new UserNotAuthenticated();
        }
    }

    public boolean isAuthenticated() {
    	return client.isLoggedIn();
    }

    //  True while the device has a network connection
    public boolean isOnline() {
        // Needs RealmManager.context to be set before this is called.
        ConnectivityManager connectivity = (ConnectivityManager) RealmManager.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity != null ? connectivity.getActiveNetworkInfo() : null;
        // False when the connectivity service is missing or there is no active network.
        return network != null && network.isConnected();
    }

    public List<DeliveryDetails> getItems() throws Exception {
        return dataStore.getAddresses();
    }

    public void removeItem(DeliveryDetails deliveryDetails) throws Exception {
        dataStore.removeAddress(deliveryDetails);
    }

    public void setDefaultDeliveryAddress(DeliveryDetails deliveryDetails) throws Exception {
        // getToken throws for a signed-out user, so the Olo call is never made in that case.
        OloUserService.setDefaultDeliveryAddress(getToken("olo"), deliveryDetails.getId());
    }
}
