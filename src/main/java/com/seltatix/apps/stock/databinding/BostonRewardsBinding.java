/*
 * Declares the typed view holder for the rewards screen: one public final field per view the
 * layout exposes, plus two bound variables, a view model and a fragment. A subclass finds the
 * views in the inflated tree and hands them to the protected constructor, which only stores them
 * and does no lookups of its own. setViewModel and setFragment are abstract, so the subclass
 * decides whether an assignment marks the binding dirty and schedules a rebind. The view fields
 * are final and marked non-null, so callers can use them directly once the binding exists.
 */
package com.seltatix.apps.stock.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabItem;
import com.seltatix.apps.stock.views.common.NomNomViewSwitcher;
import com.seltatix.apps.stock.views.components.BostonTabLayout;
import com.seltatix.apps.stock.views.home.rewards.BostonRewardsViewModel;
import com.seltatix.apps.stock.views.home.rewards.RewardsFragment;

/**
 * Abstract so that view lookup and binding logic live in a subclass; callers hold this type and
 * read its public view fields.
 */
public abstract class BostonRewardsBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final TabItem recentOrdersTab;

    @NonNull
    public final TabItem myRewardsTab;

    @NonNull
    public final AppCompatTextView pointsCount;

    @NonNull
    public final BostonTabLayout tabLayout;

    @NonNull
    public final CollapsingToolbarLayout collapsingLayout;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final FrameLayout earnPointsContainer;

    /**
     * Not a view but the binding of an included layout; its views are reached through that
     * binding's own fields.
     */
    @NonNull
    public final DividerBinding earnPointsLayout;

    @NonNull
    public final ImageView imageView18;

    @NonNull
    public final ImageView imageView20;

    @NonNull
    public final ImageView imageView21;

    @NonNull
    public final ImageView imageView22;

    @NonNull
    public final ImageView imageView24;

    @NonNull
    public final ImageView imageView25;

    @NonNull
    public final ImageView imageView26;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final ImageView rewardTooltip;

    /**
     * In the concrete binding this is the root of the tree, taken from slot 0 of the mapped array.
     */
    @NonNull
    public final NomNomViewSwitcher viewSwitcher;

    @NonNull
    public final RecyclerView rewardsRecyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Assigned through setViewModel; protected so only this type and its subclass write it.
     */
    protected BostonRewardsViewModel mViewModel;

    /**
     * Target of the primary and secondary button clicks in the concrete binding; while it is null
     * those clicks do nothing.
     */
    protected RewardsFragment mFragment;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass tracks. The
     * remaining arguments are stored exactly in parameter order, so a subclass must pass each view
     * in the matching position; several parameters share a type, and a swap would still compile.
     */
    protected BostonRewardsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBarLayout, TabItem recentOrdersTab, TabItem myRewardsTab
        , AppCompatTextView pointsCount, BostonTabLayout tabLayout, CollapsingToolbarLayout collapsingLayout
        , CoordinatorLayout coordinatorLayout, FrameLayout earnPointsContainer, DividerBinding earnPointsLayout
        , ImageView imageView18, ImageView imageView20, ImageView imageView21
        , ImageView imageView22, ImageView imageView24, ImageView imageView25
        , ImageView imageView26, Button primaryButton, Button secondaryButton
        , ImageView rewardTooltip, NomNomViewSwitcher viewSwitcher, RecyclerView rewardsRecyclerView
        , SwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.recentOrdersTab = recentOrdersTab;
        this.myRewardsTab = myRewardsTab;
        this.pointsCount = pointsCount;
        this.tabLayout = tabLayout;
        this.collapsingLayout = collapsingLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.earnPointsContainer = earnPointsContainer;
        this.earnPointsLayout = earnPointsLayout;
        this.imageView18 = imageView18;
        this.imageView20 = imageView20;
        this.imageView21 = imageView21;
        this.imageView22 = imageView22;
        this.imageView24 = imageView24;
        this.imageView25 = imageView25;
        this.imageView26 = imageView26;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.rewardTooltip = rewardTooltip;
        this.viewSwitcher = viewSwitcher;
        this.rewardsRecyclerView = rewardsRecyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * Nullable: passing null clears the variable.
     */
    public abstract void setViewModel(@Nullable BostonRewardsViewModel viewModel);

    /**
     * Nullable; implementations decide whether setting it schedules a rebind.
     */
    public abstract void setFragment(@Nullable RewardsFragment fragment);
}
