/*
 * Coordinates background refreshes of account data by data type, with three shared static lists as
 * per-type state. pending holds types that were requested or whose last fetch failed, inProgress
 * holds types with a fetch running, and succeeded holds types whose last fetch ended without
 * error. requestRefresh and refreshAll put types into pending or clear the lists, and beginFetch
 * admits a type and marks it running. Each fetch callback ends in onFetchFinished, which settles
 * the type and broadcasts DataDownloaded. Callers read this state through isQueued, isSynced and
 * getPendingTypes. A separate version check can show an update dialog.
 */
package com.seltatix.apps.stock.managers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import com.seltatix.NomNomCoreSDK.Errors.NotImplementedException;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.enums.SdkEvent;
import com.seltatix.NomNomCoreSDK.formatting.ActivityLifecycleTracker;
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor.ConnectivityCallback;
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor.ThrowingRunnable;
import com.seltatix.NomNomCoreSDK.manager.LoyaltyManager;
import com.seltatix.NomNomCoreSDK.manager.NewsManager;
import com.seltatix.NomNomCoreSDK.manager.OrderManager;
import com.seltatix.NomNomCoreSDK.manager.UserManager;
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.nomnom.android.common.utils.ActivityHelper;
import com.seltatix.nomnom.android.common.utils.DialogUtils;
import com.seltatix.nomnom.model.Profile;

import java.util.ArrayList;
import java.util.List;

public class UpdateManager {

    /**
     * While a fetch runs, its type is in both pending and inProgress; onFetchFinished removes it
     * from both before deciding where it goes.
     */
    static List<DataType> succeeded = new ArrayList<>();
    static List<DataType> pending = new ArrayList<>();
    static List<DataType> inProgress = new ArrayList<>();

    static void promptAppUpdate() {
        showUpdateRequiredDialog();
    }


    /**
     * Does nothing when no user is logged in, so requested types stay pending until a later call.
     * With force false, only types already pending and not running are fetched; with force true,
     * all six types handled here are fetched whatever their state.
     */
    public static void refreshAll(boolean force) {

        if (!NomNomApplication.isLoggedIn()) {
            return;
        }

        // Clearing inProgress also lets a type whose fetch is still running be started a second
        // time.
        if (force) {
            succeeded.clear();
            pending.clear();
            inProgress.clear();
        }

        Profile profile = NomNomApplication.getComponent().profileRepository().getCurrentProfile();

        // Only these six types are fetched here; GiftCards, RichMessages and UserData have no
        // fetch in this class, so requesting them only marks them pending.
        refreshAccountStatus(force, profile);
        refreshAccountHistory(force);
        refreshNotifications(force);
        refreshCheckInHistory(force);
        refreshRecentOrders(force, profile);
        refreshFavoriteOrders(force, profile);
    }

    /**
     * Each type is moved to pending and dropped from succeeded and inProgress before a non-forced
     * refreshAll, so it is fetched even if a fetch of it is already running. Example:
     * requestRefresh(Notifications) while Notifications is in succeeded leaves it only in pending,
     * and beginFetch then admits it.
     */
    public static void requestRefresh(DataType... dataTypes) {
        for (int i = 0; i < dataTypes.length; i++) {
            DataType dt = dataTypes[i];
            succeeded.remove(dt);
            pending.add(dt);
            inProgress.remove(dt);
        }
        refreshAll(false);
    }

    /**
     * Returns true only when each given type is not running and is either pending or succeeded; an
     * empty argument list returns true. Example: AccountStatus pending and idle gives true, the
     * same type with a fetch running gives false, and a type in none of the lists gives false.
     */
    public static boolean isQueued(DataType... dataTypes) {
        for (int i = 0; i < dataTypes.length; i++) {
            DataType dt = dataTypes[i];
            if (inProgress.contains(dt) || !(pending.contains(dt) || succeeded.contains(dt))) {
                return false;
            }
        }

        return true;
    }

    /**
     * True only if the last fetch of each given type succeeded; an empty argument list returns
     * true.
     */
    public static boolean isSynced(DataType... dataTypes) {
        for (int i = 0; i < dataTypes.length; i++) {
            DataType dt = dataTypes[i];
            if (!succeeded.contains(dt))
                return false;
        }
        return true;
    }

    /**
     * Collects the type strings of the given types that are pending, in argument order; the result
     * is an empty array when none are.
     */
    public static String[] getPendingTypes(DataType... dataTypes) {
        ArrayList<String> pendingStrings = new ArrayList<>();

        for (int i = 0; i < dataTypes.length; i++) {
            DataType dt = dataTypes[i];
            if (pending.contains(dt)) {
                pendingStrings.add(dt.type);
            }
        }

        return pendingStrings.toArray(new String[pendingStrings.size()]);
    }

    /**
     * This is used to track last sync times
     */
    public static void saveLastUpdate(String key) {
        // Stores the current time in milliseconds under key; commit writes synchronously, so the
        // value is saved when the method returns.
        SharedPreferences preferences = NomNomApplication.getInstance().getSharedPreferences("lastTimeUpdates", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Returns 0 for a key never saved. onFetchFinished uses DataType.type as the key, so
     * getLastUpdate(DataType.Notifications.type) gives the time of the last successful
     * Notifications fetch.
     */
    public static long getLastUpdate(String key) {
        SharedPreferences preferences = NomNomApplication.getInstance().getSharedPreferences("lastTimeUpdates", Context.MODE_PRIVATE);
        return preferences.getLong(key, 0);
    }

    /**
     * Each refresh method below follows the same shape: beginFetch decides whether to run, the
     * fetch runs through runWithCallback, and the callback passes any error to onFetchFinished so
     * the type leaves inProgress either way.
     */
    private static void refreshNotifications(boolean force) {
        if (beginFetch(force, DataType.Notifications)) {
            ConnectivityMonitor.runWithCallback(
                    new ThrowingRunnable() {
                        @Override
                        public void run() throws Exception {
                            NewsManager.getInstance().getNews(DataSource.OriginalData);
                        }
                    }, new ConnectivityCallback() {
                        @Override
                        public void run(Throwable error) {
                            onFetchFinished(DataType.Notifications, error);
                        }
                    });
        }
    }

    private static void refreshAccountStatus(boolean force, Profile profile) {
        if (beginFetch(force, DataType.AccountStatus)) {
            ConnectivityMonitor.runWithCallback(
                    new ThrowingRunnable() {
                        @Override
                        public void run() throws Exception {
                            LoyaltyManager.getInstance().getSummary(DataSource.OriginalData);
                        }
                    }, new ConnectivityCallback() {
                        @Override
                        public void run(Throwable error) {
                            onFetchFinished(DataType.AccountStatus, error);
                        }
                    });
        }
    }

    private static void refreshCheckInHistory(boolean force) {
        if (beginFetch(force, DataType.CheckInHistory)) {
            ConnectivityMonitor.runWithCallback(
                    new ThrowingRunnable() {
                        public void run() throws Exception {
                            LoyaltyManager.getInstance().getCheckIns(DataSource.OriginalData);
                        }
                    }, new ConnectivityCallback() {
                        @Override
                        public void run(Throwable error) {
                            onFetchFinished(DataType.CheckInHistory, error);
                        }
                    });
        }
    }

    private static void refreshRecentOrders(boolean force, Profile profile) {
        if (beginFetch(force, DataType.RecentOrders)) {
            ConnectivityMonitor.runWithCallback(
                    new ThrowingRunnable() {
                        @Override
                        public void run() throws Exception {
                            OrderManager.getInstance().getRecentOrders(DataSource.OriginalData);
                        }
                    }, new ConnectivityCallback() {
                        @Override
                        public void run(Throwable error) {
                            onFetchFinished(DataType.RecentOrders, error);

                        }
                    });
        }
    }

    private static void refreshFavoriteOrders(boolean force, Profile profile) {
        if (beginFetch(force, DataType.FavoriteOrders)) {
            ConnectivityMonitor.runWithCallback(
                    new ThrowingRunnable() {
                        @Override
                        public void run() throws Exception {
                            OrderManager.getInstance().getFavoriteOrders(DataSource.OriginalData);
                        }
                    }, new ConnectivityCallback() {
                        @Override
                        public void run(Throwable error) {
                            onFetchFinished(DataType.FavoriteOrders, error);
                        }

                    });
        }
    }

    private static void refreshAccountHistory(boolean force) {
        if (beginFetch(force, DataType.AccountHistory)) {
            ConnectivityMonitor.runWithCallback(
                    new ThrowingRunnable() {
                        @Override
                        public void run() throws Exception {
                            LoyaltyManager.getInstance().getTransactions(DataSource.OriginalData);
                        }
                    }, new ConnectivityCallback() {
                        @Override
                        public void run(Throwable error) {
                            onFetchFinished(DataType.AccountHistory, error);
                        }
                    });
        }
    }

    private static boolean beginFetch(boolean force, DataType type) {
        // Fetch only when forced or pending, and not while a fetch of this type is running.
        boolean doit = (force || pending.contains(type)) && !inProgress.contains(type);

        // Marking the type as running here is what makes a second call skip it until
        // onFetchFinished removes it. Example: with force false and Notifications pending and
        // idle, doit is true and Notifications joins inProgress.
        if (doit) {
            inProgress.add(type);
        }

        return doit;
    }

    /**
     * Receives the fetch error, or null on success. On failure the type goes back into pending so
     * the next refreshAll retries it; on success its time is saved under dataType.type and it
     * joins succeeded. DataDownloaded is broadcast in both cases so listeners can check the state
     * again.
     */
    private static void onFetchFinished(DataType dataType, Throwable error) {
        inProgress.remove(dataType);
        pending.remove(dataType);

        if (error != null) {
            pending.add(dataType);
            timber.log.Timber.i(dataType.type + ": " + "Failed");
        } else {
            saveLastUpdate(dataType.type);
            succeeded.add(dataType);
            timber.log.Timber.i(dataType.type + ": " + "Success");
        }
        BroadcastHelper.send(NomNomApplication.getInstance(), SdkEvent.DataDownloaded);
    }

    /**
     * Runs the account fetch in the background without touching pending, inProgress or succeeded,
     * so isSynced and isQueued do not report it.
     */
    public static void fetchUserData() {
        ConnectivityMonitor.runInBackground(new ThrowingRunnable() {
            @Override
            public void run() throws Exception {
                UserManager.getInstance().fetchAccount(DataSource.OriginalData);
            }
        });
    }

    /**
     * The check runs in the background and its result is passed to the main thread, where the
     * update dialog is prompted if checkEmail returned false; a NotImplementedException skips the
     * prompt entirely.
     */
    public static void checkMinimumVersion() {
        ConnectivityMonitor.runInBackground(new ThrowingRunnable() {
            @Override
            public void run() throws Exception {
                try {
                    final boolean supported = UserManager.getInstance().checkEmail("6.2.0");
                    ConnectivityMonitor.runOnMainThread(new ConnectivityCallback() {
                        @Override
                        public void run(Throwable error) {
                            if (!supported) {
                                promptAppUpdate();
                            }
                        }
                    });
                } catch (NotImplementedException ignored) {}
            }
        });
    }

    private static void showUpdateRequiredDialog() {

        // With no current activity, or one that is finishing, nothing is shown and the prompt is
        // dropped, not retried.
        final AppCompatActivity activity = ActivityLifecycleTracker.getInstance().getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            DialogUtils.showDialog(activity, ("You are using an outdated version of this app. Please update to the latest version to continue using the app."), null, new DialogInterface.OnClickListener() {
                // Opens the store page for this app's own package name.
                public void onClick(DialogInterface dialog, int id) {
                    ActivityHelper.openPlayStore(activity, activity.getApplication().getPackageName());
                }
            }, false);
        }
    }

    /**
     * Each constant's type string is used as its log prefix, as its preferences key for
     * last-update times and as the value getPendingTypes returns.
     */
    public enum DataType {
        UserData("UserData"),
        AccountStatus("AccountStatus"),
        AccountHistory("AccountHistory"),
        CheckInHistory("CheckInHistory"),
        Notifications("Notifications"),
        GiftCards("GiftCards"),
        RecentOrders("RecentOrders"),
        FavoriteOrders("FavoriteOrders"),
        RichMessages("RichMessages");

        public String type;

        DataType(String type) {
            this.type = type;
        }
    }
}
