/*
 * Shows the full detail of one past order handed in through the launch intent: a header, the
 * product list, money totals, and then either a store pickup section or a delivery section. start
 * wraps the order with Parceler into the extras, onCreate unwraps it and fills the screen, and the
 * order's delivery mode decides whether store distance or delivery status is fetched off the main
 * thread with RxJava. Both load paths end by revealing the details container and dismissing the
 * shared progress dialog. The favoriteOrder field drives the toolbar heart icon and whether
 * tapping it adds or removes a favorite.
 */
package com.seltatix.apps.stock.views.order.recent;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.DeliveryStatus;
import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode;
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;
import com.seltatix.NomNomCoreSDK.manager.OrderManager;
import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry;
import com.seltatix.NomNomCoreSDK.migrations.FormatUtils;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.analytics.AnalyticsLogger;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.apps.stock.utils.DateUtils;
import com.seltatix.apps.stock.utils.OrderDateResolver;
import com.seltatix.apps.stock.utils.OrderStarter;
import com.seltatix.apps.stock.views.order.basket.BasketActivity;
import com.seltatix.apps.stock.views.order.checkout.favorite.AddFavoriteOrderActivity;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.ToolbarActivity;
import com.seltatix.nomnom.android.common.dialogs.LegacyProgressDialog;
import com.seltatix.nomnom.android.common.decorations.WrapDividerItemDecoration;
import com.seltatix.nomnom.android.common.utils.DialogUtils;
import com.seltatix.nomnom.android.common.utils.MapLauncher;
import com.seltatix.nomnom.android.common.utils.PhoneUtils;
import com.seltatix.nomnom.android.common.views.NomNomButton;
import com.seltatix.nomnom.android.common.views.NomNomTextView;
import com.seltatix.nomnom.android.location.LocationHelper;

import java.util.Date;

import org.parceler.Parcels;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OrderDetailActivity extends ToolbarActivity {

    /**
     * All views below are bound by ButterKnife in onCreate, so they are null until
     * ButterKnife.bind runs after setContentView.
     */
    @BindView(R.id.orderNum)
    NomNomTextView mOrderNumTextView;
    @BindView(R.id.orderReadyTimeContainer)
    View mOrderReadyTimeContainer;
    @BindView(R.id.modeTime)
    NomNomTextView mDeliveryModeTimeTextView;
    @BindView(R.id.timeRange)
    NomNomTextView mTimeRangeTextView;
    @BindView(R.id.facingMessage)
    NomNomTextView mFacingMessageTextView;
    @BindView(R.id.deliveryFee)
    NomNomTextView mDeliveryFeeTextView;
    @BindView(R.id.orderDate)
    NomNomTextView mOrderDateTextView;
    @BindView(R.id.recyclerView)
    RecyclerView mProductsRecyclerView;
    @BindView(R.id.promoLabel)
    NomNomTextView mPromoTextView;
    @BindView(R.id.tipLabel)
    NomNomTextView mTipTextView;
    @BindView(R.id.mainContainer)
    View mMainContainer;
    @BindView(R.id.advancedPromoContainer)
    View mPromoContainer;
    @BindView(R.id.favoriteButton)
    NomNomButton mOrderAgainButton;
    @BindView(R.id.cancelModifyContainer)
    ViewGroup mCancelModifyContainer;
    @BindView(R.id.cancelOrderButton)
    View mCancelOrderButton;
    @BindView(R.id.modifyOrderButton)
    View mModifyOrderButton;
    @BindView(R.id.subTotal)
    NomNomTextView mSubtotalTextView;
    @BindView(R.id.tax)
    NomNomTextView mTaxTextView;
    @BindView(R.id.total)
    NomNomTextView mTotalTextView;
    @BindView(R.id.detailsContainer)
    View mDetailsContainer;
    @BindView(R.id.deliveryFeeContainer)
    ViewGroup mDeliveryFeeContainer;
    @BindView(R.id.tipContainer)
    ViewGroup mTipContainer;
    @BindView(R.id.orderPlaced)
    View mOrderPlacedTextView;
    @BindView(R.id.orderCompleted)
    NomNomTextView mOrderCompletedTextView;
    @BindView(R.id.mOrderCanceled)
    NomNomTextView mOrderCanceledTextView;

    @BindView(R.id.storeCarryoutView)
    BostonCarryoutFromView mCarryoutFromView;
    @BindView(R.id.deliveryToView)
    BostonDeliveryToView mDeliveryToView;
    @BindView(R.id.orderTrackingView)
    BostonVerticalOrderTracker mVerticalOrderTracker;

    /**
     * Unwrapped once in onCreate; when it is null, or has no store, populateOrderDetails leaves
     * the layout unfilled and starts no load.
     */
    private RecentOrder order;
    /**
     * Holds every RxJava load started here so onDestroy can cancel them together.
     */
    private CompositeSubscription subscriptions;
    /**
     * Set only once the options menu is inflated and null before that, which is why
     * updateFavoriteIcon checks it first.
     */
    private MenuItem addFavoriteItem;
    /**
     * Non-null means this order is currently a favorite; it is set from the
     * AddFavoriteOrderActivity result and cleared after a successful delete.
     */
    private FavoriteOrder favoriteOrder;

    /**
     * The order travels under the key "order", the same key readOrderFromIntent reads; renaming
     * one without the other would leave order null.
     */
    public static void start(Activity activity, RecentOrder order) {
        Bundle b = new Bundle();
        b.putParcelable("order", Parcels.wrap(order));
        ActivityNavigator.startActivityWithExtras(activity, OrderDetailActivity.class, b);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);

        order = readOrderFromIntent();
        // Must exist before populateOrderDetails, because the distance and delivery loads it
        // starts add their subscriptions to this set.
        subscriptions = new CompositeSubscription();
        populateOrderDetails();
    }

    @Override
    protected boolean isCloseButtonShown() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.favorite, menu);
        AppUtils.tintMenuIcons(menu, R.color.colorAction);
        // The icon is synced as soon as the item exists, since earlier updateFavoriteIcon calls
        // skip while the item is null.
        addFavoriteItem = menu.findItem(R.id.addFavorite);
        updateFavoriteIcon();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The same menu item toggles: with a favorite on record it deletes it, otherwise it starts
        // the add flow.
        if (item.getItemId() == R.id.addFavorite) {
            if (favoriteOrder != null) {
                removeFavoriteOrder();
            } else {
                addFavoriteOrder();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateFavoriteIcon() {
        if (addFavoriteItem != null) {
            if (favoriteOrder != null) {
                addFavoriteItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_favorite_filled));
            } else {
                addFavoriteItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_favorite_empty));
            }
        }
    }

    private void populateOrderDetails() {
        // Without an order or store nothing can be drawn, and no progress dialog is shown because
        // no load starts.
        if (order == null || order.getStore() == null) {
            return;
        }

        showTitle(getString(R.string.order_details));
        showOrderDate();
        showOrderNumber(order.getOloId());
        showTip();

        mProductsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mProductsRecyclerView.setAdapter(new RecentProductsAdapter(order.orderProducts));
        mProductsRecyclerView.addItemDecoration(new WrapDividerItemDecoration(this));
        mProductsRecyclerView.getAdapter().notifyDataSetChanged();
        // Turning off nested scrolling lets the product list scroll together with the surrounding
        // page instead of on its own.
        ViewCompat.setNestedScrollingEnabled(mProductsRecyclerView, false);

        mSubtotalTextView.setText(getString(R.string.productTotalNumFormat, order.getSubtotal()));
        showPromo(order.getDiscount());
        mTaxTextView.setText(getString(R.string.productTotalNumFormat, order.getTaxes()));
        mTotalTextView.setText(getString(R.string.productTotalNumFormat, order.getTotal()));

        // Editable orders offer cancel and modify in place of the order-again button, and the two
        // sets are never visible at once.
        if (order.isEditable) {
            mOrderAgainButton.setVisibility(View.GONE);
            mCancelModifyContainer.setVisibility(View.VISIBLE);

        } else {
            mOrderAgainButton.setVisibility(View.VISIBLE);
            mCancelModifyContainer.setVisibility(View.GONE);
        }

        mOrderAgainButton.setOnClickListener(this::onOrderAgainClicked);
        mCancelOrderButton.setOnClickListener(this::onCancelOrderClicked);
        mModifyOrderButton.setOnClickListener(this::onModifyOrderClicked);

        // Pickup and Curbside fetch the distance to the store; Delivery and Dispatch fetch the
        // delivery status; any other mode starts neither load, so the details container keeps its
        // layout default.
        if (LegacyDeliveryMode.fromValue(order.deliveryMode) == LegacyDeliveryMode.Pickup ||
                LegacyDeliveryMode.fromValue(order.deliveryMode) == LegacyDeliveryMode.Curbside) {
            loadMilesAndShow(order.getStore());

        } else if (LegacyDeliveryMode.fromValue(order.deliveryMode) == LegacyDeliveryMode.Delivery ||
                LegacyDeliveryMode.fromValue(order.deliveryMode) == LegacyDeliveryMode.Dispatch) {
            loadDeliveryStatus();
        }

    }

    private void onOrderAgainClicked(View v) {
        confirmCancelExistingOrder();
    }

    private void onCancelOrderClicked(View v) {
        showCancelOrderDialog();
    }

    private void onModifyOrderClicked(View v) {
        modifyOrder();
    }

    @Override
    public String getCloseDescription() {
        return String.format(getString(R.string.x_close_element_ada), getString(R.string.order_details));
    }

    private void loadMilesAndShow(final Store store) {
        showProgress();
        // The fetch runs on the io scheduler and the result is delivered on the main thread; an
        // error still reaches showStoreOrderStatus with 0 miles, so the screen is drawn and the
        // progress dialog hidden either way.
        Subscription subscription = Observable.create((Observable.OnSubscribe<Double>) s -> fetchMilesToStore(store, s))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onMilesLoaded(store, s), e -> onMilesError(store, e));
        subscriptions.add(subscription);
    }

    /**
     * Emits nothing once the subscriber is gone. The inner catch turns a missing or failing
     * location into 0 miles rather than an error, so only a failure from addStoreSchedules reaches
     * onError.
     */
    private void fetchMilesToStore(Store store, Subscriber<? super Double> subscriber) {
        if (!subscriber.isUnsubscribed()) {
            double miles = 0;
            try {
                OrderHelper.addStoreSchedules(store);
                try {
                    miles = store.milesToLocation(LocationHelper.getLocation(this));
                } catch (Throwable t) {
                    // ignore
                }
                subscriber.onNext(miles);
            } catch (Throwable t) {
                timber.log.Timber.e(t);
                subscriber.onError(t);
            }
        }
    }

    private void onMilesLoaded(Store store, Double miles) {
        showStoreOrderStatus(store, miles);
    }

    private void onMilesError(Store store, Throwable e) {
        showStoreOrderStatus(store, 0d);
    }

    private void loadDeliveryStatus() {
        showProgress();
        // Same scheduling as the distance load; a failed lookup is mapped to a null status in
        // onDeliveryStatusError so the delivery section still renders.
        Subscription subscription = Observable.create((Observable.OnSubscribe<DeliveryStatus>) s -> fetchDeliveryStatus(s))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> showDeliveryStatus(s), e -> onDeliveryStatusError(e));
        subscriptions.add(subscription);
    }

    private void fetchDeliveryStatus(Subscriber<? super DeliveryStatus> subscriber) {
        if (!subscriber.isUnsubscribed()) {
            try {
                // getOrderStatus runs on the io thread here, and any exception it throws is logged
                // with Timber and passed on as an error.
                subscriber.onNext(OrderManager.getInstance().getOrderStatus(order));
            } catch (Throwable t) {
                timber.log.Timber.e(t);
                subscriber.onError(t);
            }
        }
    }

    private void onDeliveryStatusError(Throwable e) {
        showDeliveryStatus((DeliveryStatus) null);
    }

    /**
     * Orders not yet completed show the ready time with either the placed or the canceled label
     * and any store instructions; completed orders hide the ready time and show the completed
     * label instead.
     */
    private void showStoreOrderStatus(Store store, double miles) {
        LegacyDeliveryMode deliveryMode = LegacyDeliveryMode.fromValue(order.getDeliveryMode());
        if (!OrderHelper.isCompleted(order.getStatus())) {
            showReadyTime(store, null, deliveryMode,
                    order.getTimeMode(), order.getReadyTime(), order.getStatus());
            mOrderReadyTimeContainer.setVisibility(View.VISIBLE);
            if (OrderHelper.isCanceled(order.getStatus())) {
                mOrderCanceledTextView.setVisibility(View.VISIBLE);
                mOrderPlacedTextView.setVisibility(View.GONE);
            } else {
                mOrderPlacedTextView.setVisibility(View.VISIBLE);
                mOrderCanceledTextView.setVisibility(View.GONE);
            }
            String facingMessage = OrderHelper.getInstructions(deliveryMode, store);
            // The instructions view is only ever made visible here, never hidden, so a blank
            // message leaves it at its layout default.
            if (!OrderHelper.isBlankStatus(facingMessage)) {
                mFacingMessageTextView.setText(facingMessage);
                mFacingMessageTextView.setVisibility(View.VISIBLE);
            }
            mOrderCompletedTextView.setVisibility(View.GONE);

        } else {
            mOrderReadyTimeContainer.setVisibility(View.GONE);
            mOrderCompletedTextView.setVisibility(View.VISIBLE);

        }
        // The call and map actions are handed to the view as method references, so taps there come
        // back to callStore and openStoreMap.
        mCarryoutFromView.bind(deliveryMode, store, miles, this::callStore, this::openStoreMap);
        mCarryoutFromView.setVisibility(View.VISIBLE);
        mDetailsContainer.setVisibility(View.VISIBLE);
        hideProgress();
    }

    /**
     * Returns without touching any view if the mode, store, ready time, time mode or status is
     * missing.
     */
    private void showReadyTime(Store store, DeliveryStatus deliveryStatus, LegacyDeliveryMode deliveryMode,
                               String timeMode, String readyTime, String status) {
        if (deliveryMode == null || store == null || TextUtils.isEmpty(readyTime) ||
                TextUtils.isEmpty(timeMode) || TextUtils.isEmpty(status)) {
            return;
        }

        boolean isCompleted = false;
        // Pickup and Curbside count as completed from the order status alone; other modes also
        // need the delivery status to report delivered, so a completed delivery order with no
        // status is still treated as not completed.
        if (deliveryMode == LegacyDeliveryMode.Pickup || deliveryMode == LegacyDeliveryMode.Curbside) {
            isCompleted = OrderHelper.isCompleted(status);
        } else if (OrderHelper.isCompleted(status) && OrderHelper.isDelivered(deliveryStatus)) {
            isCompleted = true;
        }

        // The time mode is matched case-insensitively, so "ASAP" and "asap" both take this branch;
        // formatOrderTimes returns the mode label at index 0 and the time range at index 1, and
        // the last argument tells it whether the order was ASAP.
        if ("asap".equals(timeMode.toLowerCase())) {
            String[] result = OrderTimeFormatter.formatOrderTimes(this, store, order, deliveryMode, isCompleted, true);
            mDeliveryModeTimeTextView.setText(result[0]);
            mTimeRangeTextView.setText(result[1]);
        } else if ("advance".equals(timeMode.toLowerCase())) {
            String[] result = OrderTimeFormatter.formatOrderTimes(this, store, order, deliveryMode, isCompleted, false);
            mDeliveryModeTimeTextView.setText(result[0]);
            mTimeRangeTextView.setText(result[1]);
        } else {
            // Any other time mode falls back to the raw mode value and the raw ready time string.
            mDeliveryModeTimeTextView.setText(deliveryMode.val);
            mTimeRangeTextView.setText(readyTime);
        }
    }

    private void showDeliveryStatus(DeliveryStatus deliveryStatus) {
        // The delivery view receives a null status when the lookup failed, and it still gets the
        // store call action.
        mDeliveryToView.bind(order.store, order.deliveryAddress, deliveryStatus, this::callStore);
        mDeliveryToView.setVisibility(View.VISIBLE);

        // The delivery fee row is shown only for a non-zero hand-off charge; at 0 it keeps its
        // layout default.
        if (order.getCustomerHandOffCharge() != 0) {
            mDeliveryFeeTextView.setText(getString(R.string.double_num_format, order.getCustomerHandOffCharge()));
            mDeliveryFeeContainer.setVisibility(View.VISIBLE);
        }

        // Canceled wins over any status: the tracker is hidden. With a status the tracker lists
        // every step and marks the current one; with no status the completed label is shown
        // instead.
        if (OrderHelper.isCanceled(order.getStatus())) {
            mOrderCanceledTextView.setVisibility(View.VISIBLE);
            mOrderReadyTimeContainer.setVisibility(View.GONE);
            mVerticalOrderTracker.setVisibility(View.GONE);
        } else if (deliveryStatus != null) {
            mVerticalOrderTracker.setItems(OrderHelper.getStatusLabels(this), OrderHelper.getStatusText(this, deliveryStatus.getStatus()));
            mVerticalOrderTracker.setVisibility(View.VISIBLE);
            mOrderCompletedTextView.setVisibility(View.GONE);
        } else {
            mOrderReadyTimeContainer.setVisibility(View.GONE);
            mVerticalOrderTracker.setVisibility(View.GONE);
            mOrderCompletedTextView.setVisibility(View.VISIBLE);
        }

        // A delivered status replaces the time row with a fixed delivered text and hides the mode
        // label; otherwise showReadyTime fills the row from the order.
        if (OrderHelper.isDelivered(deliveryStatus)) {
            mTimeRangeTextView.setText(getString(R.string.delivery_status_delivered));
            mTimeRangeTextView.setAllCaps(false);
            mTimeRangeTextView.setVisibility(View.VISIBLE);
            mDeliveryModeTimeTextView.setVisibility(View.GONE);
            mOrderReadyTimeContainer.setVisibility(View.VISIBLE);

        } else {
            showReadyTime(order.store, deliveryStatus, LegacyDeliveryMode.fromValue(order.getDeliveryMode()),
                    order.getTimeMode(), order.getReadyTime(), order.getStatus());
            mOrderReadyTimeContainer.setVisibility(View.VISIBLE);
        }

        mDetailsContainer.setVisibility(View.VISIBLE);
        hideProgress();
    }

    private void showOrderDate() {
        // If the resolver finds no date, the date view keeps its layout text.
        Date date = OrderDateResolver.getOrderDate(order);
        if (date != null) {
            // The pattern "EEEE, MMM" gives the full weekday name and the short month name, with
            // no day number or year.
            mOrderDateTextView.setText(DateUtils.formatDate(date, "EEEE, MMM"));
        }
    }

    private void showOrderNumber(String orderNum) {
        if (!OrderHelper.isBlankStatus(orderNum)) {
            mOrderNumTextView.setText(getString(R.string.order_num_format, orderNum));
        }
    }

    private void showPromo(double promo) {
        // Only a positive discount is shown: for example 3.5 is formatted to 2 decimals and
        // prefixed with "-$". A discount of zero or less hides the row.
        if (promo > 0) {
            mPromoTextView.setText(String.format("-$%s", FormatUtils.formatWithDecimals(promo, 2)));
            mPromoContainer.setVisibility(View.VISIBLE);
        } else {
            mPromoContainer.setVisibility(View.GONE);
        }
    }

    private void showTip() {
        double tip = OrderHelper.getOtherCharges(order);
        // The threshold of 0.01 hides charges of one cent or less, so 0.01 or a leftover 0.004
        // hides the tip row while 0.02 shows it.
        if (tip > 0.01) {
            mTipTextView.setText(getString(R.string.double_num_format, tip));
            mTipContainer.setVisibility(View.VISIBLE);
        } else {
            mTipContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops pending distance or status results from touching the views of a
        // destroyed screen; the ConnectivityMonitor calls are not part of this set.
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 9012 that carries extras is read; the returned
        // favorite then fills the heart icon.
        if (requestCode == 9012 && resultCode == Activity.RESULT_OK &&
                data != null && data.getExtras() != null) {
            Parcelable parcelable = data.getExtras().getParcelable("favoriteOrder");
            favoriteOrder = Parcels.unwrap(parcelable);
            updateFavoriteIcon();
        }
    }

    private void openBasketAndFinish() {
        // The basket screen is opened with whatever basket BasketManager holds at this moment.
        BasketActivity.Companion.launch(this, BasketManager.getInstance().getBasket());
        finish();
    }

    /**
     * Passed as the call action to the carryout and delivery views; an empty or null number shows
     * an error dialog instead of dialing.
     */
    void callStore(String number) {
        if (!TextUtils.isEmpty(number)) {
            PhoneUtils.callPhone(this, number);
        } else {
            DialogUtils.showDialogWithTitle(this, getString(R.string.phoneUnableToCall), getString(R.string.phoneInvalidNumber));
        }
    }

    void openStoreMap(Store store) {
        MapLauncher.openMap(this, store.getLatitude(), store.getLongitude(),
                store.getName());
    }

    /**
     * Reads the "order" extra written by start and unwraps it with Parceler.
     */
    private RecentOrder readOrderFromIntent() {
        Bundle bundle = ActivityNavigator.getIntentExtras(this);
        Parcelable parcelable = bundle.getParcelable("order");
        return Parcels.unwrap(parcelable);
    }

    private void showProgress() {
        // One shared progress dialog is used for every load and action; each path that shows it
        // also dismisses it when it finishes.
        LegacyProgressDialog.showProgress(this, getString(R.string.pleaseWait));
    }

    private void hideProgress() {
        LegacyProgressDialog.dismissProgress();
    }

    /**
     * If the store supports ordering ahead, OrderStarter is given this order, the dialog texts and
     * onCancelExistingConfirmed as its callback. Otherwise an alert is shown whose button still
     * opens the basket.
     */
    private void confirmCancelExistingOrder() {
        if (AppUtils.isOrderAheadSupported(order.store)) {
            showProgress();
            OrderStarter.startRecentOrder(this, order, this::onCancelExistingConfirmed,
                    getString(R.string.cancel_existing_order_message), getString(R.string.cancel_existing_order),
                    getString(R.string.keep), getString(R.string.discard));
        } else {
            showAlert(R.string.orderRecentStoreDisabled, R.string.orderRecentStoreDisabledTitle);
        }
    }

    private void onCancelExistingConfirmed(boolean deleted) {
        if (deleted) {
            Basket basket = BasketManager.getInstance().getBasket();
            // The basket's count of distinct products is compared with the number of order lines.
            // For example, 3 distinct products against 4 lines shows the product-change alert
            // first, and its button then opens the basket.
            if (basket != null && basket.getTotalDifferentProductsCount() != order.getOrderProducts().size()) {
                showAlert(R.string.orderRecentProductChange, R.string.orderRecentProductChangeTitle);
            } else {
                openBasketAndFinish();
                finish();
            }
        }
        // The progress dialog is dismissed whether or not the order was started.
        hideProgress();
    }

    /**
     * Every alert raised here ends in onGotItClicked, which opens the basket and closes this
     * screen.
     */
    private void showAlert(int message, int title) {
        DialogUtils.showDialogWithButton(this, getString(message),
                getString(title), getString(R.string.got_it), this::onGotItClicked, false);
    }

    private void onGotItClicked(DialogInterface dialog, int which) {
        openBasketAndFinish();
        finish();
    }

    private void showCancelOrderDialog() {
        // Only the confirming button cancels the order; "nevermind" just dismisses the dialog.
        DialogUtils.showDialogWithCancel(this, getString(R.string.message_confirmation_cancel_order),
                getString(R.string.cancel_order_question), getString(R.string.cancel_order),
                this::onCancelOrderConfirmed, getString(R.string.nevermind), OrderDetailActivity::dismissDialog, true);
    }

    private void onCancelOrderConfirmed(DialogInterface dialogInterface, int i) {
        cancelOrder();
    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private void cancelOrder() {
        showProgress();
        // The block runs through ConnectivityMonitor and its callback gets null on success or the
        // thrown error. The refund is logged with the product count, total and id of the order
        // object returned by cancelOrder.
        ConnectivityMonitor.runWithCallback(new ConnectivityMonitor.ThrowingRunnable() {
            @Override
            public void run() throws Exception {
                RecentOrder prev = OrderManager.getInstance().cancelOrder(order);
                AnalyticsLogger.getInstance().logPurchaseRefund(prev.orderProducts.size(), prev.total, prev.orderId);
            }
        }, new ConnectivityMonitor.ConnectivityCallback() {
            @Override
            public void run(Throwable error) {
                hideProgress();
                if (error != null) {
                    AppUtils.showErrorException(OrderDetailActivity.this, error);
                } else {
                    // After a successful cancel the screen goes back instead of refreshing its
                    // details.
                    onBackPressed();
                }
            }
        });
    }

    private void modifyOrder() {
        showProgress();
        ConnectivityMonitor.runWithCallback(new ConnectivityMonitor.ThrowingRunnable() {
            @Override
            public void run() throws Exception {
                // The basket is rebuilt from this order, and on success the basket screen replaces
                // this one.
                OrderManager.getInstance().createBasketFromOrder(order);
            }
        }, new ConnectivityMonitor.ConnectivityCallback() {
            @Override
            public void run(Throwable error) {
                hideProgress();
                if (error != null) {
                    AppUtils.showErrorException(OrderDetailActivity.this, error);
                } else {
                    openBasketAndFinish();
                }
            }
        });
    }

    /**
     * favoriteOrder is cleared only after the delete succeeds, so on error the filled icon stays
     * and a later tap tries the delete again.
     */
    private void removeFavoriteOrder() {
        showProgress();
        ConnectivityMonitor.runWithCallback(new ConnectivityMonitor.ThrowingRunnable() {
            @Override
            public void run() throws Exception {
                OrderManager.getInstance().deleteFavoriteOrder(favoriteOrder);
            }
        }, new ConnectivityMonitor.ConnectivityCallback() {
            @Override
            public void run(Throwable error) {
                hideProgress();
                if (error != null) {
                    AppUtils.showErrorException(OrderDetailActivity.this, error);
                } else {
                    favoriteOrder = null;
                    updateFavoriteIcon();
                }
            }
        });
    }

    private void addFavoriteOrder() {
        // Users who are not signed in get a message instead; signed-in users go to
        // AddFavoriteOrderActivity, and its result comes back through onActivityResult.
        if (!RepositoryRegistry.getInstance().isAuthenticated()) {
            DialogUtils.showMessage(this, getString(R.string.checkoutLogInForFavorite));
        } else {
            AddFavoriteOrderActivity.launch(this, null, order);
        }
    }
}
