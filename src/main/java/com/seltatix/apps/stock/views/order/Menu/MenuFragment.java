/*
 * Loads the menu's product categories each time the fragment starts, collects the featured
 * products among them and shows both through MenuSectionAdapter. The load runs as an RxJava Single
 * on the io scheduler and delivers on the main thread, and onStop unsubscribes so that a late
 * result is dropped. Picking a category replaces the content of R.id.container in the parent
 * fragment's child fragment manager with a ProductListFragment and adds the change to the back
 * stack. The search action opens ProductSearchActivity for the basket's store.
 */
package com.seltatix.apps.stock.views.order.Menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.ProductCategory;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;
import com.seltatix.NomNomCoreSDK.manager.MenuManager;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.ProductCategoriesKt;
import com.seltatix.apps.stock.views.dashboard.BaseDashboardFragment;
import com.seltatix.apps.stock.views.order.Menu.ProductList.ProductListFragment;
import com.seltatix.apps.stock.views.order.Menu.ProductSearch.ProductSearchActivity;
import com.seltatix.apps.stock.views.order.OnCategorySelectedListener;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.decorations.EdgeVerticalSpacingItemDecoration;
import com.seltatix.nomnom.android.common.utils.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * The menu of the basket's store: its featured products and its categories; a category opens its product list.
 */
public class MenuFragment extends BaseDashboardFragment implements OnCategorySelectedListener {

    private RecyclerView recyclerView;
    private Subscription subscription;

    public static MenuFragment newInstance() {
        return new MenuFragment();
    }

    @Override
    public String getScreenName() {
        return getString(R.string.menuLandingCategoryName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's menu callbacks are not made, and the search item is
        // never added.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.store_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            Bundle bundle = new Bundle();
            // A basket must exist when search is tapped; its store goes to the search screen
            // wrapped by Parceler under "store".
            bundle.putParcelable("store", Parcels.wrap(BasketManager.getInstance().getBasket().store));
            ActivityNavigator.startActivityWithExtras(getActivity(), ProductSearchActivity.class, bundle);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both spacing values are 10 dp converted to pixels.
        recyclerView.addItemDecoration(new EdgeVerticalSpacingItemDecoration(ActivityHelper.dpToPx(10), ActivityHelper.dpToPx(10)));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The categories are requested again on every onStart, and the subscription is kept so
        // that onStop can end it.
        subscription = Single.fromCallable(() -> ProductCategoriesKt.getProductCategoryList(MenuManager.getInstance()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showCategories, throwable -> Timber.e(throwable));
    }

    @Override
    public void onStop() {
        // Unsubscribing here means showCategories is never called for a result that arrives after
        // the fragment has stopped.
        subscription.unsubscribe();
        super.onStop();
    }

    /**
     * Walks the categories in order and keeps every product flagged featured, with no
     * de-duplication, so a product found in two categories is listed twice. A new adapter is built
     * on every call from the parsed sections, with section titles turned on.
     */
    private void showCategories(List<ProductCategory> categories) {
        List<Product> featuredProducts = new ArrayList<>();
        for (ProductCategory category : categories) {
            for (Product product : category.products) {
                if (product.featured) {
                    featuredProducts.add(product);
                }
            }
        }
        MenuSectionAdapter adapter = new MenuSectionAdapter(getActivity(), ProductCategory.getParsedProductCategories(categories), featuredProducts, true);
        adapter.setOnCategorySelectedListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * This fragment must be nested in a parent fragment that holds R.id.container. Example: the
     * category at index 2 opens the product list at index 3. commitAllowingStateLoss lets the
     * transaction run even after state has been saved, in which case it is not restored.
     */
    @Override
    public void onCategorySelected(List<ProductCategory> pCategories, ProductCategory pCategory, int pCategoryIndex) {
        // The product list's category picker lists the menu first, then the categories
        getParentFragment().getChildFragmentManager().beginTransaction()
                .replace(R.id.container, ProductListFragment.newInstance(pCategory, pCategoryIndex + 1))
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
}
