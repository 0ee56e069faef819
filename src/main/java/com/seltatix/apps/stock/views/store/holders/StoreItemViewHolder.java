/*
 * Binds one store row and turns a tap on it into either a store choice or a detail view. When the
 * fragment is selecting a store, a tap checks that the store allows order-ahead and the current
 * order type. It then moves any existing basket to this store, asking first if the basket holds
 * products, or opens order timing when there is no basket. Otherwise the tap logs the view and
 * opens the store detail sheet. The transfer's result reaches its callback through the
 * transferredStores field.
 */
package com.seltatix.apps.stock.views.store.holders;

import android.app.Activity;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode;
import com.seltatix.NomNomCoreSDK.enums.SdkEvent;
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.analytics.AnalyticsLogger;
import com.seltatix.apps.stock.utils.AppConstants;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.apps.stock.views.order.timing.OrderTimingActivity;
import com.seltatix.apps.stock.views.store.StoreSelectionFragment;
import com.seltatix.apps.stock.views.store.StoreView;
import com.seltatix.apps.stock.views.store.detail.StoreDetailFragment;
import com.seltatix.nomnom.android.common.dialogs.LegacyProgressDialog;
import com.seltatix.nomnom.android.common.utils.DialogUtils;

import org.jcodec.common.StringUtils;

public class StoreItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    Store store;
    StoreSelectionFragment fragment;
    Activity activity;
    /**
     * Read from the fragment in bindView when the holder is created. Taps check availability
     * against this value, while openOrderTiming asks the fragment again.
     */
    LegacyDeliveryMode orderType = LegacyDeliveryMode.Unknown;
    AppConstants.ProductSource listType;
    /**
     * Store names returned by the basket's store change; the background task writes them and its
     * callback reads them.
     */
    String[] transferredStores;
    boolean showDetails;

    public StoreItemViewHolder(StoreSelectionFragment fragment, Activity activity, View itemView, AppConstants.ProductSource listType) {
        super(itemView);
        this.fragment = fragment;
        this.activity = activity;
        this.listType = listType;
        bindView(itemView);
    }

    /**
     * showDetails is set before bindView because bindView passes it to the StoreView, and the
     * other constructor leaves it false. listType stays null here, which turns off the
     * view-by-type analytics in onClick.
     */
    public StoreItemViewHolder(StoreSelectionFragment fragment, Activity activity, View itemView, boolean showDetails) {
        super(itemView);
        this.showDetails = showDetails;
        this.fragment = fragment;
        this.activity = activity;
        bindView(itemView);
    }

    private void bindView(View itemView) {
        itemView.setOnClickListener(this);
        ((StoreView) itemView).setShowStoreDetails(showDetails);
        orderType = fragment.getOrderType();
    }

    public void bind(Store store, Location position) {
        bind(store, position, null);
    }

    /**
     * Keeps the store for onClick and draws it in the StoreView, so a tap relies on a bind having
     * happened first.
     */
    public void bind(Store store, Location position, AppConstants.ProductSource listType) {
        this.store = store;
        ((StoreView) itemView).showStore(store);
    }

    @Override
    public void onClick(View v) {
        if (fragment != null) {
            if (fragment instanceof StoreSelectionFragment &&
                    fragment.isSelectingStore()) {
                if (!AppUtils.isOrderAheadSupported(store)) {
                    DialogUtils.showMessage(activity, fragment.getString(R.string.storeNoOrderAhead));
                } else if (!AppUtils.isModeAvailable(store, orderType)) {
                    String handoffLabel = AppUtils.getHandoffLabel(store, orderType);
                    DialogUtils.showMessage(activity, String.format(fragment.getString(R.string.storeOrderTypeNotSupported), handoffLabel));
                } else {
                    Basket basket = BasketManager.getInstance().getBasket();
                    // A basket with products asks for confirmation before the transfer, and an
                    // empty basket moves without asking. With no basket there is nothing to move,
                    // so order timing opens directly. Both transfer paths pass the basket's
                    // current store as the source.
                    if (basket != null) {
                        if (basket.getTotalProductsCount() > 0) {
                            confirmTransfer(basket.store);
                        } else {
                            submitTransfer(basket.store);
                        }
                    } else {
                        openOrderTiming(store);
                    }
                }
            } else {
                if (listType != null && store != null) {
                    AnalyticsLogger.getInstance().logViewStoreByType(listType.toString(), store.getStoreId(), store.getName());
                }
                // The detail sheet receives true when bottom navigation is hidden.
                StoreDetailFragment.show(fragment.getChildFragmentManager(), store, !fragment.isBottomNavigationVisible());
            }
        }
    }

    private void confirmTransfer(Store store) {
        DialogUtils.showDialogWithCancel(activity, activity.getString(R.string.storeTransferConfirmation), activity.getString(R.string.storeTransferConfirmationTitle),
                activity.getString(R.string.storeTransferConfirmationProceed), (dialogInterface, i) -> {
                    submitTransfer(store);
                }, activity.getString(R.string.storeTransferConfirmationCancel), null, true);
    }

    // Moves the basket from the given store to this holder's store in the background.
    private void submitTransfer(Store store) {
        // this.store is the destination; the store parameter is the basket's previous store and is
        // used only for the analytics names.
        ConnectivityMonitor.runWithCallback(() -> {
            transferredStores = BasketManager.getInstance().changeStore(this.store);
        }, e -> {
            // Any progress dialog is dismissed before either outcome is handled.
            LegacyProgressDialog.dismissProgress();
            if (e != null) {
                AppUtils.showErrorException(fragment.getActivity(), e);
            } else {
                Basket basket = BasketManager.getInstance().getBasket();
                if (basket != null) {
                    AnalyticsLogger.getInstance().logBasketTransfer(StringUtils.joinS(transferredStores, ","), store.getName(), this.store.getName(), basket.getTotalProductsCount());
                }
                showTransferResult(transferredStores);
            }
        });
    }

    protected void openOrderTiming(Store store) {
        OrderTimingActivity.start(activity, store, fragment.getOrderType(), false);
    }

    private void showTransferResult(String[] transferred) {
        Basket basket = BasketManager.getInstance().getBasket();
        // The result dialog appears only when the basket exists and at least one name came back.
        // For example, ["A","B"] is joined as "A,B" into the store-transfer result text.
        // BasketStoreChanged is broadcast either at once or from the dialog's button.
        if (basket != null && transferred != null && transferred.length > 0) {
            String items = TextUtils.join(",", transferred);
            String result = activity.getString(R.string.storeTransferResult);
            result = String.format(result, basket.store.getName(), items);
            DialogUtils.showDialog(activity, result, activity.getString(R.string.storeTransferConfirmationTitle), (dialog, which) -> BroadcastHelper.send(activity, SdkEvent.BasketStoreChanged), false);
        } else {
            BroadcastHelper.send(activity, SdkEvent.BasketStoreChanged);
        }
    }
}
