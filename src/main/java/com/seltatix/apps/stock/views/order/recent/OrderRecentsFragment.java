/*
 * Hosts the recent-orders list inside a parent dashboard fragment and connects it to an
 * OrderRecentsPresenter. The presenter is created once in onCreate, attached and started in
 * onStart, and detached in onStop. It pushes loading state and order lists back through the
 * OrderRecentsView methods. Orders land in a list shared with the OrderRecentsAdapter, and the
 * adapter calls the public interaction methods when a row action is used. A broadcast receiver,
 * registered with the first view and unregistered in onDestroy, asks the presenter to reload when
 * an orders update arrives.
 */
package com.seltatix.apps.stock.views.order.recent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.enums.SdkEvent;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.managers.UpdateManager;
import com.seltatix.apps.stock.utils.OrderStarter;
import com.seltatix.apps.stock.views.auth.AuthSource;
import com.seltatix.apps.stock.views.auth.BostonLogInActivity;
import com.seltatix.apps.stock.views.auth.BostonSignUpActivity;
import com.seltatix.apps.stock.views.dashboard.BaseDashboardFragment;
import com.seltatix.apps.stock.views.home.order.callbacks.BostonOrderDashboardFragment;
import com.seltatix.apps.stock.views.home.order.callbacks.OrderDashboardView;
import com.seltatix.apps.stock.views.order.basket.BasketActivity;
import com.seltatix.apps.stock.views.order.checkout.favorite.AddFavoriteOrderActivity;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.BaseFragment;
import com.seltatix.nomnom.android.common.dialogs.AlertDialogs;
import com.seltatix.nomnom.android.common.dialogs.LegacyProgressDialog;
import com.seltatix.nomnom.android.common.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderRecentsFragment extends BaseFragment implements OrderRecentsView {
  @BindView(com.olo.bostonmarket.R.id.recyclerView)
  RecyclerView recyclerView;
  private OrderRecentsPresenter presenter;
  /**
   * The single list instance handed to the adapter in setupRecyclerView; showOrders refills it in
   * place so the adapter keeps seeing it.
   */
  private List<RecentOrder> orders = new ArrayList<>();

  private BroadcastReceiver ordersReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Only intents matching OrdersUpdated trigger a reload, and loadOrders itself does nothing
      // while logged out.
      if (BroadcastHelper.isAction(intent, SdkEvent.OrdersUpdated.val)) {
        presenter.loadOrders();
      }
    }
  };

  public static OrderRecentsFragment newInstance() {
    OrderRecentsFragment fragment = new OrderRecentsFragment();
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    presenter = new OrderRecentsPresenter();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // When rootView is already set, the earlier view is returned as is, so binding, receiver
    // registration and adapter setup run only on the first call.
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
    // Back navigation is handed to the parent, which must be a BaseDashboardFragment when present;
    // with no parent the call does nothing.
    Fragment parentFragment = getParentFragment();
    if (parentFragment != null) {
      ((BaseDashboardFragment) parentFragment).onBackNavigated();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Attaching before start lets the loading calls made by start reach this view.
    presenter.attachView(this);
    presenter.start();
  }

  @Override
  public void onStop() {
    super.onStop();
    // After detaching, results that arrive late are dropped by the presenter's null checks on its
    // view.
    presenter.detachView();
  }

  private void registerReceivers() {
    // Both events go to the same receiver, which is unregistered once in onDestroy.
    BroadcastHelper.register(NomNomApplication.getInstance(), ordersReceiver, SdkEvent.OrdersUpdated);
    BroadcastHelper.register(NomNomApplication.getInstance(), ordersReceiver, SdkEvent.DataDownloaded);
  }

  @Override
  public String getScreenName() {
    return getString(R.string.basketOrderHeader);
  }

  private void setupRecyclerView() {
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(new OrderRecentsAdapter(OrderRecentsFragment.this, orders));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    BroadcastHelper.unregister(NomNomApplication.getInstance(), ordersReceiver);
  }

  /**
   * The parent shows the loading state, so it must implement OrderDashboardView or the cast
   * throws; the same holds for hideLoading.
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
  public void showOrders(List<RecentOrder> recentOrders) {
    // Copying into the existing list, rather than replacing it, keeps the adapter's reference
    // valid. notifyDataSetChanged then redraws every row, including a switch between placeholder
    // and order rows.
    orders.clear();
    orders.addAll(recentOrders);
    recyclerView.getAdapter().notifyDataSetChanged();
  }

  // region - Interactions

  public void openOrderDetail(RecentOrder recentOrder) {
    OrderDetailActivity.start(getActivity(), recentOrder);
  }

  public void openSignIn() {
    ActivityNavigator.startActivity(getActivity(), BostonLogInActivity.class);
  }

  public void openSignUp() {
    startActivity(BostonSignUpActivity.createIntent(getActivity(), AuthSource.DASHBOARD));
  }

  public void addFavoriteOrder(RecentOrder recentOrder) {
    AddFavoriteOrderActivity.launch(getActivity(), null, recentOrder);
  }

  public void reorder(RecentOrder order) {
    // The progress dialog stays up until OrderStarter calls back and is dismissed on both success
    // and failure; only success opens the basket, using BasketManager's current basket.
    LegacyProgressDialog.showProgress(getActivity(), getString(R.string.pleaseWait));

    OrderStarter.startRecentOrder(getActivity(), order, new OrderStarter.OrderStartCallback() {
      @Override
      public void onOrderStartCallback(boolean success) {
        LegacyProgressDialog.dismissProgress();
        if (success) {
          BasketActivity.Companion.launch(getActivity(), BasketManager.getInstance().getBasket());
        }
      }
    });
  }

  public void callStore(RecentOrder recentOrder) {
    // Falls back to an alert when the order has no store or the store phone is null or empty;
    // otherwise it dials and returns before the alert.
    Store store = recentOrder.store;
    if (store != null) {
      String phone = store.getPhone();

      if (!TextUtils.isEmpty(phone)) {
        PhoneUtils.call(getActivity(), phone);
        return;
      }
    }

    AlertDialogs.showAlert(getActivity(), getString(R.string.phone_num_not_available));
  }

  public void onOrderClicked(RecentOrder recentOrder) {
    openOrderDetail(recentOrder);
  }

  public void openParentOrderTab() {
    if (getParentFragment() != null && getParentFragment() instanceof BostonOrderDashboardFragment) {
      ((BostonOrderDashboardFragment) getParentFragment()).hideLoading();
    }
  }

  /**
   * Only asks UpdateManager to refresh recent orders; it neither shows loading nor reloads the
   * list itself.
   */
  public void fetchRecentOrders() {
    UpdateManager.requestRefresh(new UpdateManager.DataType[]{UpdateManager.DataType.RecentOrders});
  }

  //endregion - Interactions
}
