/*
 * Shows the user's favorite orders inside a parent dashboard fragment and acts on selections from
 * the list. OrderFavoritesPresenter loads the orders while the fragment is started, and the
 * results are copied into the favorites list that the adapter reads. An OrdersUpdated broadcast
 * triggers another load. Choosing an order starts it through OrderStarter and opens the basket,
 * deleting one runs through ConnectivityMonitor, and choosing a store dials its phone. Loading
 * state is shown on the parent fragment, which must implement OrderDashboardView.
 */
package com.seltatix.apps.stock.views.order.favorites;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.enums.SdkEvent;
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;
import com.seltatix.NomNomCoreSDK.manager.OrderManager;
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.managers.UpdateManager;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.apps.stock.utils.OrderStarter;
import com.seltatix.apps.stock.views.dashboard.BaseDashboardFragment;
import com.seltatix.apps.stock.views.home.order.callbacks.OrderDashboardView;
import com.seltatix.apps.stock.views.home.order.callbacks.OrderSelectionListener;
import com.seltatix.apps.stock.views.order.basket.BasketActivity;
import com.seltatix.nomnom.android.common.BaseFragment;
import com.seltatix.nomnom.android.common.dialogs.AlertDialogs;
import com.seltatix.nomnom.android.common.dialogs.LegacyProgressDialog;
import com.seltatix.nomnom.android.common.utils.DialogUtils;
import com.seltatix.nomnom.android.common.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderFavoritesFragment extends BaseFragment implements OrderSelectionListener, OrderFavoritesView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private OrderFavoritesPresenter presenter;
    /**
     * Shared by reference with FavoriteOrdersAdapter, so it is refilled in place rather than
     * replaced.
     */
    private List<FavoriteOrder> favorites = new ArrayList<>();
    private BroadcastReceiver orderUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the OrdersUpdated action reloads. The receiver is also registered for
            // DataDownloaded, but that action does not pass this check.
            if (BroadcastHelper.isAction(intent, SdkEvent.OrdersUpdated.val)) {
                presenter.loadFavorites();
            }
        }
    };

    public static OrderFavoritesFragment newInstance() {
        OrderFavoritesFragment fragment = new OrderFavoritesFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new OrderFavoritesPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across calls, so binding, receiver registration and adapter setup
        // happen once per fragment instance, even when the view is requested again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_order_list, container, false);
            ButterKnife.bind(this, rootView);
            registerReceivers();
            setupRecyclerView();
        }
        return rootView;
    }

    @Override
    public void onBackNavigated() {
        // Back navigation is delegated to the parent, which must be a BaseDashboardFragment; with
        // no parent, nothing happens.
        Fragment fragment = getParentFragment();
        if (fragment != null) {
            ((BaseDashboardFragment) fragment).onBackNavigated();
        }
    }

    private void registerReceivers() {
        // Registered on the application context, so the receiver outlives the view and is removed
        // only in onDestroy.
        BroadcastHelper.register(NomNomApplication.getInstance(), orderUpdateReceiver, SdkEvent.OrdersUpdated);
        BroadcastHelper.register(NomNomApplication.getInstance(), orderUpdateReceiver, SdkEvent.DataDownloaded);
    }

    @Override
    public String getScreenName() {
        return getString(R.string.basketOrderHeader);
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new FavoriteOrdersAdapter(getContext(), this, favorites));
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.attachView(this);
        // Reloads on every start, not only the first, so returning to the screen picks up changes
        // made elsewhere.
        presenter.refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.detachView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastHelper.unregister(NomNomApplication.getInstance(), orderUpdateReceiver);
    }

    /**
     * Requires the parent fragment to implement OrderDashboardView; otherwise the cast throws.
     */
    @Override
    public void showLoading() {
        ((OrderDashboardView) getParentFragment()).showRefreshing();
    }

    @Override
    public void hideLoading() {
        ((OrderDashboardView) getParentFragment()).hideRefreshing();
    }

    @Override
    public void showFavorites(List<FavoriteOrder> favorites) {
        // Cleared and refilled in place so the adapter, which holds this same list, sees the new
        // contents.
        this.favorites.clear();
        this.favorites.addAll(favorites);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onFavoriteOrderSelected(FavoriteOrder favoriteOrder) {
        FragmentActivity activity = getActivity();
        // Ordering is allowed only for an enabled favorite whose store supports order-ahead. If
        // either check fails, the no-order-ahead message is shown instead.
        if (!favoriteOrder.disabled && AppUtils.isOrderAheadSupported(favoriteOrder.store)) {
            LegacyProgressDialog.showProgress(activity, activity.getString(R.string.pleaseWait));
            // The progress dialog is dismissed in openBasketIfStarted whatever the outcome.
            OrderStarter.startFavoriteOrder(activity, favoriteOrder, success -> openBasketIfStarted(activity, success));
        } else {
            DialogUtils.showMessage(activity, getString(R.string.storeNoOrderAhead));
        }
    }

    /**
     * Static and given the activity captured at selection time, so it does not touch the
     * fragment's own state. The basket opens only when the start succeeded and BasketManager holds
     * a basket.
     */
    private static void openBasketIfStarted(FragmentActivity activity, boolean isStarted) {
        LegacyProgressDialog.dismissProgress();
        if (isStarted) {
            Basket basket = BasketManager.getInstance().getBasket();
            if (basket != null) {
                BasketActivity.Companion.launch(activity, basket);
            }
        }
    }

    @Override
    public void onFavoriteOrderDeleted(FavoriteOrder favoriteOrder) {
        FragmentActivity activity = getActivity();
        LegacyProgressDialog.showProgress(activity, getString(R.string.pleaseWait));

        // A null Throwable in the callback means the delete succeeded. The progress dialog is
        // dismissed in both cases.
        ConnectivityMonitor.runWithCallback(() -> deleteOrder(favoriteOrder),
                e -> onDeleteFinished(activity, e)
        );
    }

    private static void deleteOrder(FavoriteOrder favoriteOrder) throws Exception {
        OrderManager.getInstance().deleteFavoriteOrder(favoriteOrder);
    }

    private static void onDeleteFinished(FragmentActivity activity, Throwable e) {
        LegacyProgressDialog.dismissProgress();
        if (e != null) {
            AppUtils.showErrorException(activity, e);
        }
    }

    @Override
    public void onStoreSelected(Store store) {
        if (store != null) {
            String phone = store.getPhone();
            // A missing store or an empty phone number falls through to the not-available alert
            // below.
            if (!TextUtils.isEmpty(phone)) {
                PhoneUtils.callPhone(getActivity(), phone);
                return;
            }
        }
        AlertDialogs.showAlert(getActivity(), getString(R.string.phone_num_not_available));
    }

    public void refreshFavorites() {
        // Asks UpdateManager for fresh favorite orders instead of calling the presenter directly.
        UpdateManager.requestRefresh(UpdateManager.DataType.FavoriteOrders);
    }

}
