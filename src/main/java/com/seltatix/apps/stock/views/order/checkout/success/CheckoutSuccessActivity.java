/*
 * Opened with a recent order and a basket parceled into its intent, the activity wires its buttons
 * to a CheckoutSuccessPresenter, attaches an inner Screen as that presenter's view, and asks the
 * presenter to load. Through Screen, the presenter reads back the order, basket, store and current
 * profile. It pushes text, product rows, totals, visibility and dialogs into the layout through
 * the same Screen. The view is attached in onCreate and detached in onDestroy, before the activity
 * itself is torn down.
 */
package com.seltatix.apps.stock.views.order.checkout.success;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketProduct;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.apps.stock.views.dashboard.DashboardActivity;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.ToolbarActivity;
import com.seltatix.nomnom.android.common.dialogs.LoadingDialog;
import com.seltatix.nomnom.android.common.utils.DialogUtils;
import com.seltatix.nomnom.android.common.utils.PhoneUtils;
import com.seltatix.nomnom.model.Profile;

import org.parceler.Parcels;

import java.util.List;

// The order confirmation the checkout opens: the thank-you, the order number and ready time the
// server gave, the store, the products and totals of the basket that was paid.
public class CheckoutSuccessActivity extends ToolbarActivity {

    /**
     * The presenter is created with the activity, so a recreated activity gets a fresh presenter
     * and calls load again.
     */
    private final CheckoutSuccessPresenter presenter = new CheckoutSuccessPresenter();

    /**
     * Both objects are wrapped with Parceler under the keys recentOrder and basket, and Screen
     * unwraps them under the same keys, so the names must stay in step.
     */
    public static void start(Activity activity, RecentOrder order, Basket basket) {
        Intent intent = new Intent(activity, CheckoutSuccessActivity.class);
        intent.putExtra("recentOrder", Parcels.wrap(order));
        intent.putExtra("basket", Parcels.wrap(basket));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or each lookup returns null.
        setContentView(R.layout.activity_checkout_success);
        findViewById(R.id.callStore).setOnClickListener(v -> presenter.callStore());
        findViewById(R.id.favoriteStore).setOnClickListener(v -> presenter.toggleFavoriteStore());
        findViewById(R.id.favoriteOrder).setOnClickListener(v -> presenter.placeFavoriteOrder());
        // Finishing after starting the dashboard removes this screen, so Back from the dashboard
        // does not land on the confirmation again.
        findViewById(R.id.doneButton).setOnClickListener(v -> {
            ActivityNavigator.startActivity(this, DashboardActivity.class);
            finish();
        });
        // The view is attached before load is called, so whatever load pushes through the view
        // finds a Screen to receive it.
        presenter.attachView(new Screen());
        presenter.load();
    }

    @Override
    protected void onDestroy() {
        // The presenter lets go of the Screen before the activity's own teardown runs.
        presenter.detachView();
        super.onDestroy();
    }

    // The screen as the presenter sees it (an activity cannot be the view: Context has a getUser of its own)
    private class Screen implements CheckoutSuccessView {

        @Override
        public Store getStore() {
            // Reads the basket extra afresh on each call and takes its store, so it relies on
            // start having put a basket in the intent.
            return getBasket().store;
        }

        @Override
        public RecentOrder getRecentOrder() {
            return Parcels.unwrap(getIntent().getParcelableExtra("recentOrder"));
        }

        @Override
        public Basket getBasket() {
            return Parcels.unwrap(getIntent().getParcelableExtra("basket"));
        }

        @Override
        public Profile getUser() {
            // The profile comes from the app-wide user manager rather than the intent, so it
            // reflects whoever is signed in when this is called.
            return NomNomApplication.getComponent().getUserManager().getCurrentProfile();
        }

        @Override
        public void showThankYouMessage(String thanks) {
            showTitle(thanks);
        }

        /**
         * orderStatus is shown through the order number format on the orderNumber view, and the
         * other five strings go into their views as given.
         */
        @Override
        public void showOrderSummary(String orderTitle, String orderStatus, String orderTime, String orderTitleSub, String orderDescriptionSub, String orderType) {
            ((TextView) findViewById(R.id.orderTitle)).setText(orderTitle);
            ((TextView) findViewById(R.id.orderNumber)).setText(getString(R.string.order_num_format, orderStatus));
            ((TextView) findViewById(R.id.orderTime)).setText(orderTime);
            ((TextView) findViewById(R.id.orderTitleSub)).setText(orderTitleSub);
            ((TextView) findViewById(R.id.orderDescription)).setText(orderDescriptionSub);
            ((TextView) findViewById(R.id.orderType)).setText(orderType);
        }

        @Override
        public void showBasketProducts(List<? extends BasketProduct> products) {
            LinearLayout layout = findViewById(R.id.productLayout);
            // Rows are cleared first, so a repeated call replaces the list instead of appending to
            // it, and a null list leaves it empty. For example, three products give three TextView
            // rows, each holding that product's name-with-quantity text.
            layout.removeAllViews();
            if (products == null) {
                return;
            }
            for (BasketProduct product : products) {
                TextView row = new TextView(CheckoutSuccessActivity.this);
                row.setText(product.getProductNameWithQuantity());
                layout.addView(row);
            }
        }

        /**
         * Promotions use the discount format while the other five amounts share the cost format;
         * total is written last even though it comes first in the arguments.
         */
        @Override
        public void showBasketTotals(double total, double subtotal, double salesTax, double tip, double deliveryFee, double promotions) {
            ((TextView) findViewById(R.id.subtotal)).setText(getString(R.string.order_cost_format, subtotal));
            ((TextView) findViewById(R.id.tax)).setText(getString(R.string.order_cost_format, salesTax));
            ((TextView) findViewById(R.id.tip)).setText(getString(R.string.order_cost_format, tip));
            ((TextView) findViewById(R.id.deliveryFee)).setText(getString(R.string.order_cost_format, deliveryFee));
            ((TextView) findViewById(R.id.promotions)).setText(getString(R.string.order_cost_discount, promotions));
            ((TextView) findViewById(R.id.total)).setText(getString(R.string.order_cost_format, total));
        }

        @Override
        public void showLoading() {
            // The dialog is shown against this activity, while hideLoading dismisses it without
            // passing any activity.
            LoadingDialog.showLoading(CheckoutSuccessActivity.this, getString(R.string.pleaseWait));
        }

        @Override
        public void hideLoading() {
            LoadingDialog.dismissLoading();
        }

        /**
         * A null store blanks the name, and the address is written as given.
         */
        @Override
        public void showStoreInfo(Store store, String address) {
            ((TextView) findViewById(R.id.storeName)).setText(store == null ? "" : store.getName());
            ((TextView) findViewById(R.id.storeAddress)).setText(address);
        }

        @Override
        public void showRewardsPrompt() {
            findViewById(R.id.rewardsPrompt).setVisibility(View.VISIBLE);
        }

        @Override
        public void setLoggedIn(boolean loggedIn) {
            // Unless the user is logged in, both favorite controls are set to GONE, so they take
            // no space in the layout.
            findViewById(R.id.favoriteStore).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
            findViewById(R.id.favoriteOrder).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        }

        /**
         * favoriteStore is used as a CheckBox here, so the cast fails if the layout makes it
         * anything else.
         */
        @Override
        public void setFavoriteChecked(boolean checked) {
            ((CheckBox) findViewById(R.id.favoriteStore)).setChecked(checked);
        }

        @Override
        public void setFavoriteEnabled(boolean enabled) {
            // Only the favorite-order control is enabled or disabled here, and the favorite-store
            // box is left untouched.
            findViewById(R.id.favoriteOrder).setEnabled(enabled);
        }

        @Override
        public void onDelayedUpdate() {
            // Re-reads the order number text that showOrderSummary set and has accessibility
            // services announce it.
            findViewById(R.id.orderNumber).announceForAccessibility(((TextView) findViewById(R.id.orderNumber)).getText());
        }

        @Override
        public void callStorePhone(String phone) {
            PhoneUtils.dial(CheckoutSuccessActivity.this, phone);
        }

        @Override
        public void showError(Throwable error) {
            AppUtils.showErrorException(CheckoutSuccessActivity.this, error);
        }

        @Override
        public void showNoPhoneError() {
            DialogUtils.showDialogWithTitle(CheckoutSuccessActivity.this, getString(R.string.store_search_phoneUnableToCall), getString(R.string.store_search_phoneInvalidNumber));
        }

        @Override
        public void showNoFavorite() {
            DialogUtils.showMessage(CheckoutSuccessActivity.this, getString(R.string.checkout_no_favorite_order));
        }
    }
}
