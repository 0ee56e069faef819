/*
 * Loads, caches and routes transaction history for a TransactionHistoryView. loadTransactions
 * shows a cached result if there is one, otherwise asks the view to set up its adapter and calls
 * refresh, which shows the spinner and starts fetchTransactions. The fetch merges loyalty and
 * stored-value card transactions, sorts them newest first and groups them into month-titled
 * sections off the main thread, then caches and shows them on the main thread. Every view call
 * checks mView for null, since results can arrive after the view is detached.
 */
package com.seltatix.apps.stock.views.profile.history;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyTransaction;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCardTransaction;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.manager.LoyaltyManager;
import com.seltatix.NomNomCoreSDK.manager.StoreValueCardManager;
import com.seltatix.apps.stock.views.common.BasePresenter;
import com.seltatix.apps.stock.views.ValueCallback;
import com.seltatix.apps.stock.views.common.ValueHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TransactionHistoryPresenter extends BasePresenter<TransactionHistoryView> {

    /**
     * Given to the adapter through setupAdapter and called on row taps: "reloaded" opens the
     * reload detail, "Check In" and "Checkin" open the store detail, and null or any other type
     * does nothing. Matching is case-sensitive, since a String switch uses equals.
     */
    private ValueCallback<LoyaltyTransaction> transactionClickListener = new ValueCallback<LoyaltyTransaction>() {
        @Override
        public void accept(LoyaltyTransaction transaction) {
            String type = transaction.getEventType();
            if (type == null) {
                return;
            }
            switch (type) {
                case "reloaded":
                    if (mView != null) {
                        mView.openReloadDetail(transaction);
                    }
                    break;
                case "Check In":
                    if (mView != null) {
                        mView.openStoreDetail(transaction);
                    }
                    break;
                case "Checkin":
                    if (mView != null) {
                        mView.openStoreDetail(transaction);
                    }
                    break;
            }
        }
    };

    /**
     * Holds the last successful fetch; it is written only on success, so after an error
     * loadTransactions fetches again.
     */
    private ValueHolder<Map<String, List<LoyaltyTransaction>>> cache = new ValueHolder<>();

    public void loadTransactions() {
        // With a cached result the adapter is taken to exist already, so setupAdapter is skipped.
        if (cache.hasValue()) {
            if (mView != null) {
                mView.showTransactions(cache.getValue());
            }
            return;
        }

        if (mView != null) {
            mView.setupAdapter(transactionClickListener);
        }

        refresh();
    }

    public void refresh() {
        if (mView != null) {
            mView.showLoading();
        }

        fetchTransactions();
    }

    // Private members
    private void fetchTransactions() {
        Single<Map<String, List<LoyaltyTransaction>>> single = Single.create(new Single.OnSubscribe<Map<String, List<LoyaltyTransaction>>>() {
            @Override
            public void call(SingleSubscriber<? super Map<String, List<LoyaltyTransaction>>> subscriber) {
                // A subscriber that has already unsubscribed skips the fetch entirely.
                if (!subscriber.isUnsubscribed()) {
                    try {
                        List<LoyaltyTransaction> transactions = new ArrayList<>();
                        // Loyalty transactions go in before stored-value ones; Collections.sort is
                        // stable, so that order is kept among transactions with equal dates.
                        transactions.addAll(fetchLoyaltyTransactions());
                        transactions.addAll(fetchStoreValueCards());
                        sortByDate(transactions);
                        Map<String, List<LoyaltyTransaction>> txnByMonth = groupByMonth(transactions);
                        subscriber.onSuccess(txnByMonth);
                    } catch (Throwable error) {
                        timber.log.Timber.e(error);
                        subscriber.onError(error);
                    }
                }
            }
        });
        // Work runs on the io scheduler and results arrive on the Android main thread, where the
        // view may be touched.
        addSubscription(single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<Map<String, List<LoyaltyTransaction>>>() {
            @Override
            public void onSuccess(Map<String, List<LoyaltyTransaction>> txnByMonth) {
                // Caching before the null check keeps the result even when no view is attached, so
                // the next loadTransactions can show it without fetching.
                cache.setValue(txnByMonth);

                if (mView != null) {
                    mView.hideLoading();
                    mView.showTransactions(txnByMonth);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.showError((Exception) e);
                }
            }
        }));
    }

    private void sortByDate(List<LoyaltyTransaction> transactions) {
        Collections.sort(transactions, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareTransactions((LoyaltyTransaction) o1, (LoyaltyTransaction) o2);
            }

            // Newest first; transactions without a date are treated as equal
            int compareTransactions(LoyaltyTransaction t1, LoyaltyTransaction t2) {
                if (t1.getDate() != null && t2.getDate() != null) {
                    return t2.getDate().compareTo(t1.getDate());
                }

                return 0;
            }
        });
    }

    private Map<String, List<LoyaltyTransaction>> groupByMonth(List<LoyaltyTransaction> transactions) {
        Map<String, List<LoyaltyTransaction>> sections = new LinkedHashMap<>();
        // Keys are the full month name and four-digit year in the default locale, so all
        // transactions of one calendar month share a key; because the input is sorted newest
        // first, the LinkedHashMap keeps months newest first.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM yyyy");

        for (LoyaltyTransaction transaction : transactions) {
            // Transactions without a date are grouped under the empty-string key.
            String key = transaction.getDate() != null ? dateFormat.format(transaction.getDate()) : "";

            if (!sections.containsKey(key)) {
                List<LoyaltyTransaction> txns = new ArrayList<>();
                txns.add(transaction);

                sections.put(key, txns);
                continue;
            }

            List<LoyaltyTransaction> txns = sections.get(key);
            txns.add(transaction);
        }

        return sections;
    }

    private List<LoyaltyTransaction> fetchStoreValueCards() throws Exception {
        Observable<LoyaltyTransaction> loyaltyTransaction = Observable.from(StoreValueCardManager.getInstance().getAllTransactions(DataSource.OriginalData)).map(new Func1<StoreValueCardTransaction, LoyaltyTransaction>() {
            @Override
            public LoyaltyTransaction call(StoreValueCardTransaction storeValueCardTransaction) {
                return toLoyaltyTransaction(storeValueCardTransaction);
            }

            LoyaltyTransaction toLoyaltyTransaction(StoreValueCardTransaction storeValueCardTransaction) {
                return new LoyaltyTransaction(storeValueCardTransaction);
            }
        });
        // toBlocking().single() waits for the mapped list on the current thread, which here is the
        // io thread the Single subscribed on.
        return loyaltyTransaction.toList().toBlocking().single();
    }

    private List<LoyaltyTransaction> fetchLoyaltyTransactions() throws Exception {
        LoyaltyManager manager = LoyaltyManager.getInstance();
        return manager.getTransactions(DataSource.OriginalData);
    }
}
