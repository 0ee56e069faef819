/*
 * Shows a searchable list of products for the store passed in the launching intent. onCreate binds
 * the views, creates the presenter, wires the list and search box, and registers a broadcast
 * receiver. onStart attaches the view and loads products, and onStop detaches it. Text changes and
 * submits in the search box go to the presenter, which calls back into showProducts to swap the
 * adapter's list. The receiver, kept from onCreate to onDestroy, closes the search box when its
 * broadcast arrives.
 */
package com.seltatix.apps.stock.views.order.Menu.ProductSearch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.apps.stock.views.store.search.CustomMaterialSearch;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.ToolbarActivity;
import com.seltatix.nomnom.android.common.decorations.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class ProductSearchActivity extends ToolbarActivity implements ProductSearchView {

    private ProductSearchPresenter presenter;
    @BindView(R.id.searchView)
    CustomMaterialSearch searchView;
    @BindView(com.olo.bostonmarket.R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        // Must run after setContentView so ButterKnife can find searchView and recyclerView in the
        // inflated layout; setupRecyclerView and setupSearchView below dereference both fields.
        ButterKnife.bind(this);
        presenter = new ProductSearchPresenter();
        setupRecyclerView();
        setupSearchView();
        registerBackReceiver();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attach before loading: loadProducts shows cached results only while a view is attached,
        // and otherwise starts a fresh empty-query search.
        presenter.attachView(this);
        presenter.loadProducts(getStore());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Undoes attachView from onStart, keeping the two calls paired across stop and restart.
        presenter.detachView();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list, so only the header row shows until showProducts supplies
        // results; showProducts casts back to this adapter type.
        recyclerView.setAdapter(new ProductSearchAdapter(this, new ArrayList<>()));
        recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(this, 
        R.drawable.common_list_divider), true));
            }

    private void setupSearchView() {
        searchView.setHint(getString(R.string.productSearchMenu));
        searchView.setQuery("", false);
        searchView.setEllipsize(true);
        searchView.setVoiceSearch(false);
        searchView.setActivity(this);
        searchView.setSubmitOnClick(true);
        searchView.setOnQueryTextListener(new CustomMaterialSearch.QueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting runs the same search as typing, then drops focus and closes the
                // search box.
                presenter.searchProducts(query, getStore());
                clearSearchFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Starts a new presenter search on every text change, each as its own
                // subscription, so the list shows whichever result is delivered last.
                presenter.searchProducts(newText, getStore());
                return false;
            }
        });
    }

    private void clearSearchFocus() {
        searchView.clearFocus();
        searchView.closeSearch();
    }

    @Override
    protected boolean isCloseButtonShown() {
        return true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.store_search, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);
        AppUtils.tintMenuIcons(menu, R.color.colorSupport);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Held in a field so onDestroy unregisters the same instance that registerBackReceiver
     * registered.
     */
    private BroadcastReceiver stockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            clearSearchFocus();
        }
    };

    private void registerBackReceiver() {
        // Registered on the application context under the action name from the BackButtonPressed
        // string resource.
        BroadcastHelper.register(NomNomApplication.getInstance(), stockReceiver, getString(R.string.BackButtonPressed));
    }

    private Store getStore() {
        // Unwraps the Parceler-wrapped Store under the "store" extra on each call rather than
        // keeping it.
        return Parcels.unwrap(ActivityNavigator.getIntentExtras(this).getParcelable("store"));
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastHelper.unregister(NomNomApplication.getInstance(), stockReceiver);
    }

    @Override
    public void showProducts(List<Product> products) {
        ((ProductSearchAdapter) recyclerView.getAdapter()).setProducts(products);
        // Needed because setProducts only swaps the list reference and does not notify by itself.
        recyclerView.getAdapter().notifyDataSetChanged();
    }


}
