/*
 * Maps an inflated layout to its binding class. layoutIds turns an R.layout id into a small index,
 * and getDataBinder switches on that index, checks the root view's tag and constructs the matching
 * binding. The tag must read "layout/<name>_0". A null tag throws RuntimeException, any other tag
 * throws IllegalArgumentException, and layouts not in the table yield null. collectDependencies
 * lists the mappers of other modules so their layouts can be resolved too. The index constants,
 * the table and the switch must change together whenever a layout is added or removed.
 */
package com.seltatix.apps.stock;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltatix.apps.stock.databinding.CheckoutBindingImpl;
import com.seltatix.apps.stock.databinding.CheckoutFormBindingImpl;
import com.seltatix.apps.stock.databinding.DividerBindingImpl;
import com.seltatix.apps.stock.databinding.OrderCardBinding;
import com.seltatix.apps.stock.databinding.RewardCarouselCardBindingImpl;
import com.seltatix.apps.stock.databinding.RewardPreviewBindingImpl;
import com.seltatix.apps.stock.databinding.RowBasketRecommendationBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Indices run from 1 to 19 without gaps. Zero stays free because SparseIntArray.get returns 0
     * for a missing key, which getDataBinder reads as an unknown layout.
     */
    private static final int LAYOUT_ACTIVITYLOYALTYPROGRAMRULES = 1;
    private static final int LAYOUT_BASKETICON = 2;
    private static final int LAYOUT_BASKETRECOMMENDATIONVIEW = 3;
    private static final int LAYOUT_BOSTONHOMEORDERFRAGMENTLAYOUT = 4;
    private static final int LAYOUT_BOSTONONBOARDINGLOCATIONPAGELAYOUT = 5;
    private static final int LAYOUT_BOSTONREWARDSFRAGMENTLAYOUT = 6;
    private static final int LAYOUT_BOSTONTABITEMVIEW = 7;
    private static final int LAYOUT_CHECKOUTPRODUCTLAYOUT = 8;
    private static final int LAYOUT_CHECKOUTUSERLAYOUT = 9;
    private static final int LAYOUT_FRAGMENTCHECKOUTSIGNUP = 10;
    private static final int LAYOUT_MYREWARDSVIEW = 11;
    private static final int LAYOUT_ORDERDETAILSVIEW = 12;
    private static final int LAYOUT_ORDERTOTALVIEW = 13;
    private static final int LAYOUT_PLACEORDERSEARNPOINTSLAYOUT = 14;
    private static final int LAYOUT_REWARDCAROUSELCARDVIEW = 15;
    private static final int LAYOUT_REWARDSITEMVIEWLAYOUT = 16;
    private static final int LAYOUT_ROWBASKETRECOMMENDATION = 17;
    private static final int LAYOUT_ROWCHECKOUTGUEST = 18;
    private static final int LAYOUT_ROWREORDERVIEW = 19;

    /**
     * The initial capacity equals the 19 entries put below; the array grows if more are added.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(19);

    static {
        // Keys are resource ids, and the values repeat the LAYOUT_ constants as literals. Each
        // literal must equal its constant's value, or the switch picks the wrong case.
        layoutIds.put(R.layout.activity_loyalty_program_rules, 1);
        layoutIds.put(R.layout.basket_icon, 2);
        layoutIds.put(R.layout.basket_recommendation_view, 3);
        layoutIds.put(R.layout.boston_home_order_fragment_layout, 4);
        layoutIds.put(R.layout.boston_on_boarding_location_page_layout, 5);
        layoutIds.put(R.layout.boston_rewards_fragment_layout, 6);
        layoutIds.put(R.layout.boston_tab_item_view, 7);
        layoutIds.put(R.layout.checkout_product_layout, 8);
        layoutIds.put(R.layout.checkout_user_layout, 9);
        layoutIds.put(R.layout.fragment_checkout_signup, 10);
        layoutIds.put(R.layout.my_rewards_view, 11);
        layoutIds.put(R.layout.order_details_view, 12);
        layoutIds.put(R.layout.order_total_view, 13);
        layoutIds.put(R.layout.place_orders_earn_points_layout, 14);
        layoutIds.put(R.layout.reward_carousel_cardview, 15);
        layoutIds.put(R.layout.rewards_item_view_layout, 16);
        layoutIds.put(R.layout.row_basket_recommendation, 17);
        layoutIds.put(R.layout.row_checkout_guest, 18);
        layoutIds.put(R.layout.row_reorder_view, 19);
    }

    /**
     * Receives the root view of one inflated layout together with that layout's R.layout id, and
     * builds a new binding on each call.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Resource ids that are not in the table come back as 0 and go straight to the null
        // return.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is checked before the switch so that every case can assume it is non-null.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag string and throws otherwise, so a view tagged for
            // another layout fails here instead of binding the wrong fields.
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYLOYALTYPROGRAMRULES: {
                    // equals is called on the constant, so a tag of any type can be compared
                    // without a cast; a non-String tag simply fails the check.
                    if ("layout/activity_loyalty_program_rules_0".equals(tag)) {
                        // Binding class names do not follow the layout names:
                        // activity_loyalty_program_rules is bound by PointsRewardsBinding, so look
                        // up a layout by its name in the switch.
                        return new com.seltatix.apps.stock.databinding.PointsRewardsBinding(component, view);
                    }
                    // The message includes the tag that was received, which shows which layout the
                    // view was actually tagged for.
                    throw new IllegalArgumentException("The tag for activity_loyalty_program_rules is invalid. Received: " + tag);
                }
                case LAYOUT_BASKETICON: {
                    if ("layout/basket_icon_0".equals(tag)) {
                        return new com.seltatix.apps.stock.databinding.BasketIconViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for basket_icon is invalid. Received: " + tag);
                }
                case LAYOUT_BASKETRECOMMENDATIONVIEW: {
                    if ("layout/basket_recommendation_view_0".equals(tag)) {
                        return new com.seltatix.apps.stock.databinding.RecommendationsViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for basket_recommendation_view is invalid. Received: " + tag);
                }
                case LAYOUT_BOSTONHOMEORDERFRAGMENTLAYOUT: {
                    if ("layout/boston_home_order_fragment_layout_0".equals(tag)) {
                        return new com.seltatix.apps.stock.databinding.HomeOrderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for boston_home_order_fragment_layout is invalid. Received: " + tag);
                }
                case LAYOUT_BOSTONONBOARDINGLOCATIONPAGELAYOUT: {
                    if ("layout/boston_on_boarding_location_page_layout_0".equals(tag)) {
                        return new com.seltatix.apps.stock.databinding.OnBoardingNotificationsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for boston_on_boarding_location_page_layout is invalid. Received: " + tag);
                }
                case LAYOUT_BOSTONREWARDSFRAGMENTLAYOUT: {
                    if ("layout/boston_rewards_fragment_layout_0".equals(tag)) {
                        return new com.seltatix.apps.stock.databinding.BostonRewardsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for boston_rewards_fragment_layout is invalid. Received: " + tag);
                }
                case LAYOUT_BOSTONTABITEMVIEW: {
                    if ("layout/boston_tab_item_view_0".equals(tag)) {
                        return new com.seltatix.apps.stock.databinding.BostonTabItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for boston_tab_item_view is invalid. Received: " + tag);
                }
                case LAYOUT_CHECKOUTPRODUCTLAYOUT: {
                    if ("layout/checkout_product_layout_0".equals(tag)) {
                        return new com.seltatix.apps.stock.databinding.CheckoutProductBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for checkout_product_layout is invalid. Received: " + tag);
                }
                case LAYOUT_CHECKOUTUSERLAYOUT: {
                    if ("layout/checkout_user_layout_0".equals(tag)) {
                        // checkout_user_layout maps to CheckoutBindingImpl, while
                        // row_checkout_guest below maps to CheckoutFormBindingImpl.
                        return new CheckoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for checkout_user_layout is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTCHECKOUTSIGNUP: {
                    if ("layout/fragment_checkout_signup_0".equals(tag)) {
                        return new com.seltatix.apps.stock.databinding.CheckoutSignupBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_checkout_signup is invalid. Received: " + tag);
                }
                case LAYOUT_MYREWARDSVIEW: {
                    if ("layout/my_rewards_view_0".equals(tag)) {
                        return new com.seltatix.apps.stock.databinding.RewardsLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for my_rewards_view is invalid. Received: " + tag);
                }
                case LAYOUT_ORDERDETAILSVIEW: {
                    if ("layout/order_details_view_0".equals(tag)) {
                        // order_details_view is bound by BasketDetailsLayoutBinding, and
                        // basket_icon above by BasketIconViewBinding.
                        return new com.seltatix.apps.stock.databinding.BasketDetailsLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for order_details_view is invalid. Received: " + tag);
                }
                case LAYOUT_ORDERTOTALVIEW: {
                    if ("layout/order_total_view_0".equals(tag)) {
                        return new com.seltatix.apps.stock.databinding.OrderTotalLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for order_total_view is invalid. Received: " + tag);
                }
                case LAYOUT_PLACEORDERSEARNPOINTSLAYOUT: {
                    if ("layout/place_orders_earn_points_layout_0".equals(tag)) {
                        // place_orders_earn_points_layout is bound by DividerBindingImpl.
                        return new DividerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for place_orders_earn_points_layout is invalid. Received: " + tag);
                }
                case LAYOUT_REWARDCAROUSELCARDVIEW: {
                    if ("layout/reward_carousel_cardview_0".equals(tag)) {
                        return new RewardCarouselCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for reward_carousel_cardview is invalid. Received: " + tag);
                }
                case LAYOUT_REWARDSITEMVIEWLAYOUT: {
                    if ("layout/rewards_item_view_layout_0".equals(tag)) {
                        return new RewardPreviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for rewards_item_view_layout is invalid. Received: " + tag);
                }
                case LAYOUT_ROWBASKETRECOMMENDATION: {
                    if ("layout/row_basket_recommendation_0".equals(tag)) {
                        return new RowBasketRecommendationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_basket_recommendation is invalid. Received: " + tag);
                }
                case LAYOUT_ROWCHECKOUTGUEST: {
                    if ("layout/row_checkout_guest_0".equals(tag)) {
                        return new CheckoutFormBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_checkout_guest is invalid. Received: " + tag);
                }
                case LAYOUT_ROWREORDERVIEW: {
                    if ("layout/row_reorder_view_0".equals(tag)) {
                        // row_reorder_view is the only layout in this table bound by
                        // OrderCardBinding.
                        return new OrderCardBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_reorder_view is invalid. Received: " + tag);
                }
            }
        }
        // This is reached only when the layout id is not in the table; a known id either returns a
        // binding or throws.
        return null;
    }

    /**
     * Takes several root views and reads the tag only from the first.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // For a known layout only the presence of the tag is checked, with the same
            // RuntimeException as the single-view method. No case builds a binding here, so this
            // method returns null whenever it does not throw.
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity matches the 11 mappers added below, and a new list is built on each call.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
        // The library's base adapter mapper comes first, followed by the mappers of the common,
        // location, social, feature and other modules listed.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.seltatix.nomnom.android.common.DataBinderMapperImpl());
        result.add(new com.seltatix.nomnom.android.location.DataBinderMapperImpl());
        result.add(new com.seltatix.nomnom.android.met.DataBinderMapperImpl());
        result.add(new com.seltatix.nomnom.android.social.DataBinderMapperImpl());
        result.add(new com.seltatix.nomnom.android.viewpager.indicator.DataBinderMapperImpl());
        result.add(new com.seltatix.nomnom.feature.authentication.DataBinderMapperImpl());
        result.add(new com.seltatix.nomnom.feature.delivery.address.selection.fragment.DataBinderMapperImpl());
        result.add(new com.seltatix.nomnom.feature.paymentmethods.DataBinderMapperImpl());
        result.add(new com.seltatix.nomnom.feature.profiles.DataBinderMapperImpl());
        result.add(new com.seltatix.nomnom.feature.store.search.fragment.DataBinderMapperImpl());
        return result;
    }
}
