/*
 * Screen that lists transaction history in titled sections inside a pull-to-refresh RecyclerView.
 * It owns a TransactionHistoryPresenter, attaching it and requesting transactions in onStart and
 * detaching it in onStop. As the TransactionHistoryView, it lets the presenter install the
 * adapter, feed it grouped data, toggle the refresh spinner, show errors and open a detail screen
 * with the transaction wrapped in a bundle.
 */
package com.seltatix.apps.stock.views.profile.history;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyTransaction;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.apps.stock.views.ValueCallback;
import com.seltatix.apps.stock.views.profile.ReloadTransactionDetailActivity;
import com.seltatix.apps.stock.views.profile.StoreTransactionDetailActivity;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.ToolbarActivity;
import com.seltatix.nomnom.android.common.decorations.DividerItemDecoration;

import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

public class TransactionHistoryActivity extends ToolbarActivity implements TransactionHistoryView {

    /**
     * Extras key under which buildDetailBundle stores the wrapped transaction; a detail screen
     * reading the extra needs this same key.
     */
    private String bundleKey = "transaction";

    private TransactionHistoryPresenter presenter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transaction_history);
        ButterKnife.bind(this);

        // The presenter is created once per activity instance, so its cached result lasts only as
        // long as this activity.
        presenter = new TransactionHistoryPresenter();
        showTitle(getString(R.string.transactionHistoryTitle));

        setupListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Attaching before loading lets the presenter's callbacks reach this view; on a later
        // onStart the presenter's cache lets it redisplay without fetching again.
        presenter.attachView(this);
        presenter.loadTransactions();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Pairs with attachView in onStart, so the view is attached only while the activity is
        // started.
        presenter.detachView();
    }

    private void setupListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always fetches fresh data through refresh, bypassing the presenter's
                // cache.
                presenter.refresh();
            }
        });
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.colorPrimary));
        swipeRefreshLayout.setEnabled(true);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is only allowed while the list is scrolled to the top
                int firstVisiblePosition = 0;
                // With no children laid out, firstVisiblePosition stays 0 and refresh remains
                // enabled.
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    View firstChild = recyclerView.getChildAt(0);
                    firstVisiblePosition = firstChild.getTop();
                }

                // The value is the first child's top edge in pixels, not a list position: a top of
                // -12 after scrolling down disables the gesture, while 0 enables it again.
                swipeRefreshLayout.setEnabled(firstVisiblePosition >= 0);
            }
        });
    }

    @Override
    public void showLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showError(Exception error) {
        AppUtils.showErrorException(this, error);
    }

    @Override
    public void showTransactions(Map<String, List<LoyaltyTransaction>> sections) {
        // The cast depends on setupAdapter having installed a TransactionHistoryAdapter first; the
        // presenter calls setupAdapter before its first fetch.
        TransactionHistoryAdapter adapter = (TransactionHistoryAdapter) recyclerView.getAdapter();
        adapter.setSections(sections);

        // Needed because setSections only swaps the map and does not notify the list.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setupAdapter(ValueCallback<LoyaltyTransaction> transactionClickListener) {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        recyclerView.setAdapter(new TransactionHistoryAdapter(this, transactionClickListener));
        recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(this, R.drawable.common_list_divider), true));
    }

    // Navigation
    @Override
    public void openReloadDetail(LoyaltyTransaction transaction) {
        ActivityNavigator.startActivityWithExtras(this, ReloadTransactionDetailActivity.class, buildDetailBundle(transaction));
    }

    @Override
    public void openStoreDetail(LoyaltyTransaction transaction) {
        ActivityNavigator.startActivityWithExtras(this, StoreTransactionDetailActivity.class, buildDetailBundle(transaction));
    }

    /**
     * The transaction is wrapped with Parceler before being put in the bundle under bundleKey.
     */
    private Bundle buildDetailBundle(LoyaltyTransaction transaction) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(bundleKey, Parcels.wrap(transaction));
        return bundle;
    }
}
