/*
 * Contract for a loading-aware view that can display a list of recent orders.
 */
package com.seltatix.apps.stock.views.order.recent;

import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.apps.stock.views.LoadingView;

import java.util.List;

public interface OrderRecentsView extends LoadingView {
  void showOrders(List<RecentOrder> orders);
}
