/*
 * Abstract binding for the home order dashboard layout. It holds thirteen views as public final
 * fields and two binding variables: a BostonOrderDashboardFragment handler and an
 * OrderDashboardViewModel. A subclass passes the views to the constructor and implements the two
 * setters, which store the variable and schedule a rebind. The getters here only return what was
 * last stored. Screens reach the views through the fields and supply data and click handling
 * through the two variables.
 */
package com.seltatix.apps.stock.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabItem;
import com.seltatix.apps.stock.views.components.BostonTabLayout;
import com.seltatix.apps.stock.views.home.order.callbacks.BostonOrderDashboardFragment;
import com.seltatix.apps.stock.views.home.order.callbacks.OrderDashboardViewModel;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

public abstract class HomeOrderBaseBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView bostonHomeOrderButtonImage;

  @NonNull
  public final ImageView bostonHomeOrderChickenButtonArrow;

  @NonNull
  public final TabItem bostonHomeOrderFavoriteOrdersTab;

  @NonNull
  public final TabItem bostonHomeOrderRecentOrdersTab;

  @NonNull
  public final BostonTabLayout bostonHomeOrderTabLayout;

  @NonNull
  public final NomNomTextView bostonHomeOrderTitleText;

  @NonNull
  public final NomNomTextView bostonHomeOrderWelcomeText;

  @NonNull
  public final ViewPager bostonHomeOrderViewPager;

  @NonNull
  public final FrameLayout bostonOrderFragmentContainer;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Handler variable, read by the subclass when a bound click fires. It is null until setHandler
   * stores one.
   */
  protected BostonOrderDashboardFragment mHandler;

  /**
   * View model variable that supplies the observed data. It is null until setViewModel stores one.
   */
  protected OrderDashboardViewModel mViewModel;

  /**
   * The int is the number of local observed fields the subclass will register. Each view argument
   * is stored unchanged in the field of the same name.
   */
  protected HomeOrderBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ImageView bostonHomeOrderButtonImage,
      ImageView bostonHomeOrderChickenButtonArrow,
      TabItem bostonHomeOrderFavoriteOrdersTab, TabItem bostonHomeOrderRecentOrdersTab,
      BostonTabLayout bostonHomeOrderTabLayout, NomNomTextView bostonHomeOrderTitleText,
      NomNomTextView bostonHomeOrderWelcomeText, ViewPager bostonHomeOrderViewPager,
      FrameLayout bostonOrderFragmentContainer, CollapsingToolbarLayout collapsingLayout,
      CoordinatorLayout container, SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.bostonHomeOrderButtonImage = bostonHomeOrderButtonImage;
    this.bostonHomeOrderChickenButtonArrow = bostonHomeOrderChickenButtonArrow;
    this.bostonHomeOrderFavoriteOrdersTab = bostonHomeOrderFavoriteOrdersTab;
    this.bostonHomeOrderRecentOrdersTab = bostonHomeOrderRecentOrdersTab;
    this.bostonHomeOrderTabLayout = bostonHomeOrderTabLayout;
    this.bostonHomeOrderTitleText = bostonHomeOrderTitleText;
    this.bostonHomeOrderWelcomeText = bostonHomeOrderWelcomeText;
    this.bostonHomeOrderViewPager = bostonHomeOrderViewPager;
    this.bostonOrderFragmentContainer = bostonOrderFragmentContainer;
    this.collapsingLayout = collapsingLayout;
    this.container = container;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * Implementations must store the value in mHandler, because getHandler returns that field.
   */
  public abstract void setHandler(@Nullable BostonOrderDashboardFragment handler);

  @Nullable
  public BostonOrderDashboardFragment getHandler() {
    return mHandler;
  }

  /**
   * Implementations must store the value in mViewModel, because getViewModel returns that field.
   */
  public abstract void setViewModel(@Nullable OrderDashboardViewModel viewModel);

  @Nullable
  public OrderDashboardViewModel getViewModel() {
    return mViewModel;
  }
}
