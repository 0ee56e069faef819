/*
 * Lists the user's saved delivery addresses and lets them be removed. Addresses are loaded in the
 * background from the repository registry into the addresses list that the adapter shows, and each
 * change is followed by notifyDataSetChanged on the main thread. The edit menu item or a long
 * press starts an action mode that puts the adapter into delete mode, and a tap on an address
 * calls deleteAddress. Pull-to-refresh reloads the list, and each of the load and delete
 * subscriptions is cancelled before a new one starts and when the activity is destroyed.
 */
package com.seltatix.apps.stock.views.profile;

import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.nomnom.android.common.ToolbarActivity;
import com.seltatix.nomnom.android.common.decorations.EdgeVerticalSpacingItemDecoration;
import com.seltatix.nomnom.android.common.dialogs.LegacyProgressDialog;
import com.seltatix.nomnom.android.common.utils.ActivityHelper;
import com.seltatix.nomnom.model.DeliveryDetails;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class ManageAddressesActivity extends ToolbarActivity implements ActionMode.Callback, SwipeRefreshLayout.OnRefreshListener, ManageAddressesAdapter.AddressActionListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created in setupRecyclerView, which runs after loadAddresses has started; the load callback
     * skips the update while the adapter is null.
     */
    protected ManageAddressesAdapter addressAdapter;
    /**
     * Passed to the adapter at construction and updated in place, by clearing and refilling it,
     * rather than reassigned.
     */
    List<DeliveryDetails> addresses = new ArrayList<>();

    /**
     * Kept so that a running load or delete can be cancelled before another one starts.
     */
    Subscription loadSubscription;
    Subscription deleteSubscription;

    /**
     * Non-null while the action mode is showing; the null checks before startActionMode keep a
     * second one from starting.
     */
    private ActionMode actionMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_addresses);
        ButterKnife.bind(this);
        showTitle(getString(R.string.manageAddresses));
        loadAddresses();

        setupRecyclerView();
        setupSwipeRefresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_address_edit, menu);
        AppUtils.tintMenuIcons(menu, R.color.colorAction);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.edit) {
            if (actionMode == null) {
                actionMode = startActionMode(this);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.colorPrimary));
    }

    /**
     * Turns the refresh indicator on, cancels any pending load, and fetches the addresses in the
     * background; the result is handled on the main thread.
     */
    private void loadAddresses() {
        swipeRefreshLayout.setRefreshing(true);
        // cancel any existing subscription
        cancelLoad();
        loadSubscription = ConnectivityMonitor.runInBackground(new ConnectivityMonitor.ThrowingRunnable() {
            @Override
            public void run() throws Exception {
                final List<DeliveryDetails> loaded = RepositoryRegistry.getInstance().getItems();
                ConnectivityMonitor.runOnMainThread(new ConnectivityMonitor.ConnectivityCallback() {
                    @Override
                    public void run(Throwable error) {
                        // Ignores the result once the activity is finishing.
                        if (isFinishing()) return;
                        swipeRefreshLayout.setRefreshing(false);
                        // On error the list stays unchanged; a null result keeps the old entries
                        // but still refreshes the adapter.
                        if (error == null && addressAdapter != null) {
                            if (loaded != null) {
                                addresses.clear();
                                addresses.addAll(loaded);
                            }
                            addressAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * Gives the adapter the addresses list and this activity, lays the items out vertically, and
     * adds an EdgeVerticalSpacingItemDecoration built from 8 dp and 0 dp.
     */
    protected void setupRecyclerView() {
        addressAdapter = new ManageAddressesAdapter(this, this, addresses);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(addressAdapter);
        recyclerView.addItemDecoration(new EdgeVerticalSpacingItemDecoration(ActivityHelper.dpToPx(8), ActivityHelper.dpToPx(0)));

        addressAdapter.notifyDataSetChanged();
    }

    // ManageAddressesAdapter.AddressActionListener
    @Override
    public void onAddressClick(View v, int index) {
        // Every tap on an item deletes that address; deleteAddress checks the index again.
        deleteAddress(index);
    }

    @Override
    public void onAddressLongClick(View v, int index) {
        // A long press enters the same action mode as the edit menu item.
        if (actionMode == null) {
            actionMode = startActionMode(this);
        }
    }

    @Override
    public void onRefresh() {
        // pulled down to refresh: show the indicator and reload the addresses
        swipeRefreshLayout.setRefreshing(true);
        loadAddresses();
    }

    /**
     * Ignores an index past the end of the list. It shows a progress dialog, cancels an earlier
     * delete, then removes the item from the repository first and from the local list second, so
     * if removeItem throws, the local list keeps the item. The callback always dismisses the
     * dialog, logs any error and refreshes the adapter.
     */
    public void deleteAddress(final int index) {
        if (index >= addresses.size()) {
            return;
        }

        LegacyProgressDialog.showProgress(this, getString(R.string.pleaseWait));
        cancelDelete();
        deleteSubscription = ConnectivityMonitor.runWithCallback(
                new ConnectivityMonitor.ThrowingRunnable() {
                    @Override
                    public void run() throws Exception {
                        RepositoryRegistry.getInstance().removeItem(addresses.get(index));
                        addresses.remove(index);
                    }
                }, new ConnectivityMonitor.ConnectivityCallback() {
                    @Override
                    public void run(Throwable error) {
                        LegacyProgressDialog.dismissProgress();
                        if (error != null) timber.log.Timber.e(error);
                        addressAdapter.notifyDataSetChanged();
                    }
                });
    }

    // ActionMode.Callback
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Puts the adapter into delete mode for as long as the action mode lasts;
        // onDestroyActionMode turns it off again.
        AppUtils.tintMenuIcons(menu, R.color.colorAction);
        mode.setTitle(getString(R.string.deliveryAddressActionMode));
        addressAdapter.setShowDelete(true);
        return true;
    }

    // ActionMode.Callback
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // be aware, android can invoke this multiple times
        return false;
    }

    // ActionMode.Callback
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // The delete item only closes the action mode, which ends delete mode; other items are not
        // handled here.
        switch (item.getItemId()) {
            case com.olo.bostonmarket.R.id.delete:
                mode.finish();
                return true;
            default:
                return false;
        }
    }

    // ActionMode.Callback
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing the reference lets the menu item or a long press start a new action mode.
        if (actionMode != null) {
            actionMode = null;
        }
        addressAdapter.setShowDelete(false);
    }

    private void cancelLoad() {
        // Unsubscribes only when a subscription exists and is still active, so repeated calls do
        // nothing more.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
    }

    private void cancelDelete() {
        if (deleteSubscription != null && !deleteSubscription.isUnsubscribed()) {
            deleteSubscription.unsubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any running delete and load as the activity goes away.
        super.onDestroy();
        cancelDelete();
        cancelLoad();
    }

}
