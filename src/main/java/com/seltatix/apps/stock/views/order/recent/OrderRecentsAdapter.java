/*
 * Feeds the recent-orders list into a single-section RecyclerView and routes row actions back to
 * the owning OrderRecentsFragment. The list it reads is the same instance the fragment refills
 * before notifying the adapter, so row counts and rows follow that list directly. When the list
 * has orders, each row is a ReorderViewHolder bound to one order. When it is empty, a single
 * placeholder row asks the user to sign in or to start a new order, depending on login state.
 */
package com.seltatix.apps.stock.views.order.recent;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.views.order.favorites2.NoOrderViewHolder;
import com.seltatix.apps.stock.views.order.favorites2.ReorderViewHolder;
import com.seltatix.apps.stock.views.order.favorites2.StartNewOrderViewHolder;
import com.seltatix.apps.stock.views.home.order.callbacks.OrderHomeActions;
import com.seltatix.nomnom.android.common.decorations.sectioned.SectionPosition;
import com.seltatix.nomnom.android.common.decorations.sectioned.SectionedAdapter;

import java.util.List;

public class OrderRecentsAdapter extends SectionedAdapter {
  private OrderRecentsFragment fragment;
  /**
   * Shared with the fragment, which clears and refills it in place; the adapter reads it without
   * copying.
   */
  private List<RecentOrder> orders;

  public OrderRecentsAdapter(OrderRecentsFragment fragment, List<RecentOrder> orders) {
    this.fragment = fragment;
    this.orders = orders;
    this.fragment = fragment;
  }

  /**
   * For example, three orders give three rows, while an empty list gives one placeholder row.
   */
  @Override
  protected int getRowCount(int section) {
    // Always at least one row so the empty state can be shown
    return Math.max(orders.size(), 1);
  }

  @Override
  protected int getSectionViewType(int position) {
    return SECTION_VIEW_TYPE;
  }

  @Override
  protected int getRowViewType(SectionPosition position) {
    // The type depends on the whole list, not on the row position: any orders make every row an
    // order row, and an empty list's one placeholder row becomes sign-in or new-order depending on
    // login.
    if (orders.size() > 0) {
      return ViewType.ORDER_TYPE.ordinal();
    } else if (!NomNomApplication.isLoggedIn()) {
      return ViewType.SIGN_IN_REQUIRED_TYPE.ordinal();
    } else {
      return ViewType.CREATE_NEW_ORDER_TYPE.ordinal();
    }
  }

  @Override
  protected RecyclerView.ViewHolder onCreateRowViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder;

    if (viewType == ViewType.SIGN_IN_REQUIRED_TYPE.ordinal()) {
      // The sign-in placeholder gets separate callbacks for signing in and signing up, both
      // forwarded to the fragment.
      return new NoOrderViewHolder(parent, () -> openSignIn(), () -> openSignUp());
    } else if (viewType == ViewType.ORDER_TYPE.ordinal()) {
      viewHolder = ReorderViewHolder.create(fragment, parent);
    } else {
      viewHolder = new StartNewOrderViewHolder(parent, () -> openOrderTab());
    }

    return viewHolder;
  }

  private void openSignUp() {
    fragment.openSignUp();
  }

  private void openSignIn() {
    fragment.openSignIn();
  }

  private void openOrderTab() {
    fragment.openParentOrderTab();
  }

  @Override
  protected void onBindRowViewHolder(RecyclerView.ViewHolder holder, SectionPosition position) {
    // With a single section, rowIndex maps straight to an index in orders; placeholder holders
    // fall through without binding.
    final int section = position.sectionIndex;
    int index = position.rowIndex;

    if (holder instanceof ReorderViewHolder) {
      ReorderViewHolder reorderViewHolder = (ReorderViewHolder) holder;
      final RecentOrder order = orders.get(index);

      // The OrderHomeActions callbacks serve as per-row actions: openStoreLocator reorders,
      // openCart adds the order as a favorite, openMenu calls the store, and both openRewards and
      // openProfile open the order detail.
      reorderViewHolder.bind(
        fragment.getContext(), order, new OrderHomeActions() {
          @Override
          public void openStoreLocator() {
            fragment.reorder(order);
          }

          @Override
          public void openCart() {
            fragment.addFavoriteOrder(order);
          }

          @Override
          public void openMenu() {
            fragment.callStore(order);
          }

          @Override
          public void openRewards() {
            fragment.onOrderClicked(order);
          }

          @Override
          public void openProfile() {
            fragment.onOrderClicked(order);
          }
        }
      );
    }
  }

  @Override
  protected int getSectionCount() {
    // Exactly one section, matching the direct rowIndex-to-list mapping in onBindRowViewHolder.
    return 1;
  }

  @Override
  protected void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
  }

  /**
   * View types are passed to RecyclerView as ordinals; creation and type lookup both use
   * ordinal(), so they stay consistent if constants are reordered.
   */
  private enum ViewType {
    ORDER_TYPE,
    SIGN_IN_REQUIRED_TYPE,
    CREATE_NEW_ORDER_TYPE
  }
}
