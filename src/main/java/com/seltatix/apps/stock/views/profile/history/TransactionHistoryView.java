/*
 * Contract the presenter drives: loading state from LoadingView, errors, adapter setup with a
 * row-click callback, month-titled sections of transactions, and opening reload or store detail
 * screens.
 */
package com.seltatix.apps.stock.views.profile.history;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyTransaction;
import com.seltatix.apps.stock.views.LoadingView;
import com.seltatix.apps.stock.views.ValueCallback;

import java.util.List;
import java.util.Map;

public interface TransactionHistoryView extends LoadingView {
    void showError(Exception error);

    void showTransactions(Map<String, List<LoyaltyTransaction>> transactions);

    void setupAdapter(ValueCallback<LoyaltyTransaction> transactionValueCallback);

    void openReloadDetail(LoyaltyTransaction transaction);

    void openStoreDetail(LoyaltyTransaction transaction);
}
