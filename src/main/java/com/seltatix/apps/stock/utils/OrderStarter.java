package com.seltatix.apps.stock.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.migrations.RealmManager;
import com.seltatix.NomNomCoreSDK.enums.SdkEvent;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;
import com.seltatix.NomNomCoreSDK.formatting.AppUtils;
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.utils.DialogUtils;
import com.seltatix.nomnom.android.common.utils.ErrorMessages;
import com.seltatix.olosdk.Exception.StoreNotAvailableException;

import logging.util.ErrorLogger;

/**
 * Handles starting orders: should check, if there is unready basket, warn customer and copy order to the basket.
 */
public class OrderStarter {

    public interface OrderStartCallback {
        void onOrderStartCallback(boolean result);
    }

    public static void startStoreOrder(final Activity activity, final Store store, final OrderStartCallback callback, boolean checkOrder) {
        startStoreOrder(activity, store, callback, checkOrder, null, null, null, null);
    }

    public static void startStoreOrder(final Activity activity, final Store store, final OrderStartCallback callback, boolean checkOrder, final String questionMessage, final String title, final String positiveButtonLabel, final String negativeButtonLabel) {
        startOrderChecked(activity, store, null, null, callback, checkOrder, questionMessage, title, positiveButtonLabel, negativeButtonLabel);
    }

    public static void startFavoriteOrder(final Activity activity, final FavoriteOrder order, final OrderStartCallback callback) {
        startFavoriteOrder(activity, order, callback, null, null, null, null);
    }

    public static void startFavoriteOrder(final Activity activity, final FavoriteOrder order, final OrderStartCallback callback, final String questionMessage, final String title, final String positiveButtonLabel, final String negativeButtonLabel) {
        startOrderChecked(activity, null, order, null, callback, true, questionMessage, title, positiveButtonLabel, negativeButtonLabel);
    }

    public static void startRecentOrder(final Activity activity, final RecentOrder order, final OrderStartCallback callback) {
        startRecentOrder(activity, order, callback, null, null, null, null);
    }

    public static void startRecentOrder(final Activity activity, final RecentOrder order, final OrderStartCallback callback, final String questionMessage, final String title, final String positiveButtonLabel, final String negativeButtonLabel) {
        startOrderChecked(activity, null, null, order, callback, true, questionMessage, title, positiveButtonLabel, negativeButtonLabel);
    }

    private static void startOrderChecked(final Activity activity, final Store store, final FavoriteOrder favoriteOrder, final RecentOrder recentOrder, final OrderStartCallback callback, boolean checkBasket, final String questionMessage, final String title, final String positiveButtonLabel, final String negativeButtonLabel) {
        if (activity != null && !activity.isFinishing()) {
            if (checkBasket) {
                confirmExistingBasket(activity, new ResultCallback() {
                    @Override
                    public void onResult(boolean isConfirmed) {
                        if (isConfirmed) {
                            addOrderToBasket(activity, store, favoriteOrder, recentOrder, callback);
                        } else {
                            notifyOrderStart(callback, false);
                        }
                    }
                }, questionMessage, title, positiveButtonLabel, negativeButtonLabel);
            } else {
                addOrderToBasket(activity, store, favoriteOrder, recentOrder, callback);
            }
        }
    }

    // region Basket loading

    private static void addOrderToBasket(final Activity activity, Store store, FavoriteOrder favoriteOrder, RecentOrder recentOrder, OrderStartCallback callback) {
        if (store != null || favoriteOrder != null || recentOrder != null) {
            addOrderToBasketInBackground(activity, store, favoriteOrder, recentOrder, callback);
        } else {
            notifyOrderStart(callback, false);
        }
    }

    private static void addOrderToBasketInBackground(final Activity activity, final Store store, final FavoriteOrder favoriteOrder, final RecentOrder recentOrder, final OrderStartCallback callback) {
        ConnectivityMonitor.runInBackground(new ConnectivityMonitor.ThrowingRunnable() {
            @Override
            public void run() throws Exception {
                try {
                    if (store != null) {
                        if (NomNomApplication.shouldLoadStore()) {
                            BasketManager.getInstance().loadStore(store);
                        } else {
                            BasketManager.getInstance().loadStoreOrders(store);
                        }
                    } else if (favoriteOrder != null) {
                        BasketManager.getInstance().addFavoriteOrder(favoriteOrder);
                    } else if (recentOrder != null) {
                        BasketManager.getInstance().addRecentOrder(recentOrder);
                    }
                    notifyOrderStart(callback, true);
                } catch (Exception ex) {
                    if (!handleUnavailableStore(activity, ex, recentOrder, favoriteOrder)) {
                        showErrorMessage2(activity, ex);
                    }
                    notifyOrderStart(callback, false);
                }
            }
        });
    }

    // endregion

    // region Basket checking

    public interface ResultCallback {
        void onResult(boolean isConfirmed);
    }

    private static void confirmExistingBasket(Activity activity, ResultCallback result, String questionMessage, final String title, final String positiveButtonLabel, final String negativeButtonLabel) {
        boolean isBasketNotEmpty = BasketManager.getInstance().getBasket() != null  && BasketManager.getInstance().getBasket().getTotalProductsCount() > 0;
        if (isBasketNotEmpty) {
                if (questionMessage != null && !questionMessage.isEmpty()) {
                    showOrderConfirmDialog(activity, result, questionMessage, title,positiveButtonLabel,negativeButtonLabel);
                } else {
                confirmKeepOrNewOrder(activity, result);
            }
        } else {
            result.onResult(true);
        }
    }

    private static void clearBasket(final Activity activity, final ResultCallback result) {
        ConnectivityMonitor.runInBackground(
                new ConnectivityMonitor.ThrowingRunnable() {
                    @Override
                    public void run() throws Exception {
                        try {
                            BasketManager.getInstance().removeAllProducts();
                            result.onResult(true);
                        } catch (Exception ex) {
                            showErrorMessage2(activity, ex);
                            result.onResult(false);
                        }
                    }
                });
    }

    // endregion

    // region Helper methods

    private static void showErrorMessage2(final Activity activity, final Throwable error) {
        ErrorLogger.logError(error, "showErrorMessage(from = " + activity + ")");
        ConnectivityMonitor.runOnMainThread(new ConnectivityMonitor.ConnectivityCallback() {
            @Override
            public void run(Throwable ex) {
                String msg = ErrorMessages.getErrorMessage(activity, error);
                msg = AppUtils.getRightPart(msg);

                DialogUtils.showMessage(activity, msg);
            }
        });
    }

    public static void confirmKeepOrNewOrder(final Activity activity, final ResultCallback result) {
        showOrderConfirmDialog(activity, result, "You have an order in progress. Would you like to keep that order or start a new one?","Start New Order","Start New Order","Keep");
    }


    public static void showOrderConfirmDialog(final Activity activity, final ResultCallback result,String questionMessage,final String title, final String positiveButtonLabel, final String negativeButtonLabel) {
        final AlertDialog alertDialog = DialogUtils.showDialogWithCancel(activity, questionMessage, title, positiveButtonLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clearBasket(activity, result);
            }
        }, negativeButtonLabel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.onResult(false);
                    }
                }, true);

        if (alertDialog != null) {
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        result.onResult(false);
                    }
                    return false;
                }
            });
        }
    }

    private static void notifyOrderStart(final OrderStartCallback callback, final boolean started) {
        ConnectivityMonitor.runOnMainThread(new ConnectivityMonitor.ConnectivityCallback() {
            @Override
            public void run(Throwable ex) {
                callback.onOrderStartCallback(started);
                if (started)
                    BroadcastHelper.send(RealmManager.context, SdkEvent.BasketCreated);
            }
        });

    }

    // Error helper for unavailable stores, based on the error string from the SDK
    private static boolean handleUnavailableStore(final Activity activity, Exception ex, final RecentOrder recentOrder, final FavoriteOrder favoriteOrder) {
        if (ex != null) {
            String error = ErrorMessages.getErrorMessage(activity, ex);
            if (!TextUtils.isEmpty(error) && error.toLowerCase().contains("no longer available".toLowerCase())) {
                Store unavailableStore = null;
                if (recentOrder != null) {
                    unavailableStore = recentOrder.getStore();
                } else if (favoriteOrder != null) {
                    unavailableStore = favoriteOrder.getStore();
                }
                if (unavailableStore != null) {
                    final Resources rs = activity.getResources();
                    final Store _unavaialbleStore = unavailableStore;
                    ConnectivityMonitor.runOnMainThread(new ConnectivityMonitor.ConnectivityCallback() {
                        @Override
                        public void run(Throwable ex) {
                            DialogUtils.showDialogWithCancel(
                                    activity,
                                    getDisabledStoreMessage(activity, _unavaialbleStore, recentOrder),
                                    rs.getString(rs.getIdentifier("orderFavDisabledTitle", "string", activity.getPackageName())),
                                    rs.getString(rs.getIdentifier("confirmationOkay", "string", activity.getPackageName())),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Do Nothing
                                        }
                                    }, null, null, true);
                        }
                    });
                    return true;
                }
            } else if (ex instanceof StoreNotAvailableException) {
                final StoreNotAvailableException notAvailableEx = (StoreNotAvailableException) ex;
                ConnectivityMonitor.runOnMainThread(new ConnectivityMonitor.ConnectivityCallback() {
                    @Override
                    public void run(Throwable ex) {
                        DialogUtils.showDialogWithCancel(activity,
                                activity.getString(R.string.online_ordering_not_available_text, notAvailableEx.getStore().getName()),
                                null,
                                activity.getString(R.string.online_ordering_not_available_confirm_button_text),
                                (dialog, id) -> {

                                },
                                null,
                                null,
                                true);
                    }
                });
                return true;
            }
        }
        return false;
    }

    private static String getDisabledStoreMessage(Context context, Store store, RecentOrder recentOrder) {
        Resources rs = context.getResources();
        if (recentOrder != null) {
            try {
                return String.format(rs.getString(rs.getIdentifier("orderRecentDisabled", "string", context.getPackageName())), store.getName());
            } catch (Resources.NotFoundException e) {
                ErrorLogger.logException(e);
                return String.format(rs.getString(rs.getIdentifier("orderFavDisabled", "string", context.getPackageName())), store.getName());
            }
        }
        return String.format(rs.getString(rs.getIdentifier("orderFavDisabled", "string", context.getPackageName())), store.getName());
    }

    // endregion
}
