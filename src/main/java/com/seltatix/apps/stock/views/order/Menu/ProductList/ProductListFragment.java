/*
 * Shows one product category's products grouped into sections, with a spinner to switch categories
 * and a list of store disclaimers below. The fragment is the view side of ProductListPresenter: it
 * creates the presenter in onCreateView, attaches it and loads the current category in onStart,
 * and detaches it in onStop. The presenter calls hideLoading and showRefreshing to install empty
 * adapters and then showProducts and showDisclaimers to fill them, so the fill calls depend on the
 * install calls having run first. The starting category and spinner position come from the
 * arguments that newInstance stores.
 */
package com.seltatix.apps.stock.views.order.Menu.ProductList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.Disclaimer;
import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.ProductCategory;
import com.seltatix.NomNomCoreSDK.manager.MenuManager;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.ProductCategoriesKt;
import com.seltatix.apps.stock.views.dashboard.BaseDashboardFragment;
import com.seltatix.apps.stock.views.order.Menu.CategorySpinnerAdapter;
import com.seltatix.apps.stock.views.order.basket.BasketActivity;
import com.seltatix.apps.stock.views.order.product.DisclaimerAdapter;
import com.seltatix.nomnom.android.common.ViewAccessibility;
import com.seltatix.nomnom.android.common.decorations.EdgeVerticalSpacingItemDecoration;
import com.seltatix.nomnom.android.common.utils.ActivityHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.parceler.Parcels;

public class ProductListFragment extends BaseDashboardFragment implements ProductListView {

    /**
     * Bundle keys written by newInstance and read back by getProductCategory and getCategoryIndex.
     */
    private static final String productCategoryTag = "product_category_tag";
    private static final String indexTag = "index";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.disclaimerRecyclerView)
    RecyclerView mDisclaimerRecyclerView;

    @BindView(R.id.categorySpinner)
    Spinner categorySpinner;
    private ProductListPresenter presenter;

    /**
     * False until the spinner's first onItemSelected callback, which reports the initial selection
     * and must not navigate or reload.
     */
    private boolean selectionReady;

    /**
     * Category picked in the spinner; when set, onStart reloads it instead of the argument
     * category, and null means the argument category is used.
     */
    private ProductCategory selectedCategory;

    public static ProductListFragment newInstance(ProductCategory category, int index) {
        ProductListFragment fragment = new ProductListFragment();

        Bundle bundle = new Bundle();
        // The category is wrapped with Parceler so it can travel in the Bundle; index is the
        // spinner position to preselect.
        bundle.putParcelable(productCategoryTag, Parcels.wrap(category));
        bundle.putInt(indexTag, index);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected boolean isBackNavigationEnabled() {
        return true;
    }

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    public String getScreenName() {
        // Before onCreateView creates the presenter, the name comes from the arguments; after
        // that, from the presenter's current category.
        return presenter == null ?
                getProductCategory().getName() : presenter.getCategory().getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets onOptionsItemSelected receive the review-order action.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_category, container, false);

        ButterKnife.bind(this, view);

        presenter = new ProductListPresenter();
        final CategorySpinnerAdapter categoryAdapter = new CategorySpinnerAdapter(getContext(), getCategories());
        categorySpinner.setAdapter(categoryAdapter);
        // Preselects the argument position before the listener is attached below.
        categorySpinner.setSelection(getCategoryIndex());

        // Reset for each new view, so a recreated view starts again from the argument category and
        // ignores its first selection callback.
        selectionReady = false;
        selectedCategory = null;
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (ProductListFragment.this.selectionReady) {
                    // Position 0 is not a category: choosing it leaves this screen by popping the
                    // parent fragment's child back stack.
                    if (i == 0) {
                        try {
                            getParentFragment().getChildFragmentManager().popBackStack();
                        } catch (NullPointerException e) {
                            timber.log.Timber.e(e);
                        }
                    } else {
                        // Spinner position i maps to category i - 1 because position 0 is the back
                        // entry; for example position 3 loads the third category.
                        ProductCategory category = getCategories().get(i - 1);
                        selectedCategory = category;
                        presenter.loadCategory(category);
                        updateSpinnerDescription(category);
                        refreshTitle();
                    }
                }

                // Runs for every callback, including the ignored first one, so the adapter always
                // marks the current position.
                categoryAdapter.setSelectedPosition(i);
                ProductListFragment.this.selectionReady = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The accessibility description starts from the argument category and is updated on each
        // later pick.
        updateSpinnerDescription(getProductCategory());

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Attach before loading, since the presenter only pushes results while it has a view.
        presenter.attachView(this);

        presenter.loadCategory(selectedCategory != null ? selectedCategory : getProductCategory());
    }

    @Override
    public void onStop() {
        // Detach before super, so results that arrive later find no view and are dropped.
        presenter.detachView();

        super.onStop();
    }

    private List<ProductCategory> getCategories() {
        // Read fresh from MenuManager on each call, so position-to-category mapping uses whatever
        // list the manager holds at that moment.
        return ProductCategoriesKt.getProductCategoryList(MenuManager.getInstance());
    }

    private ProductCategory getProductCategory() {
        ProductCategory category = Parcels.unwrap(getArguments().getParcelable(productCategoryTag));
        return category;
    }

    private int getCategoryIndex() {
        return getArguments().getInt(indexTag);
    }

    private void updateSpinnerDescription(ProductCategory category) {
        final String message = getString(R.string.category_spinner_collapsed_for_particular_category,
                    category.getName());
        ViewAccessibility.setContentDescription(categorySpinner, message);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        switch (item.getItemId()) {
            case R.id.action_review_order: {
                handled = true;

                presenter.onReviewOrderClicked();
                break;
            }
        }

        // Items other than the review-order action fall through to the superclass.
        return handled ? true : super.onOptionsItemSelected(item);
    }

    @Override
    public void hideLoading() {
        // Installs the layout manager, an empty ProductListAdapter and a 10 dp edge spacing
        // decoration; showProducts later casts this adapter and fills it.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new ProductListAdapter(getActivity(), new LinkedHashMap<String, List<Product>>()));
        recyclerView.addItemDecoration(new EdgeVerticalSpacingItemDecoration(ActivityHelper.dpToPx(10), ActivityHelper.dpToPx(10)));
    }

    /**
     * The cast relies on hideLoading having installed a ProductListAdapter; notifyDataSetChanged
     * then redraws the whole list.
     */
    @Override
    public void showProducts(LinkedHashMap<String, List<Product>> products, List<Disclaimer> disclaimers) {
        ((ProductListAdapter) recyclerView.getAdapter()).updateData(products, disclaimers);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public String getNavigateUpTitle() {
        // Puts the screen name, i.e. the current category's name, into the close-button label.
        return String.format(getString(R.string.x_close_element_ada), getScreenName());
    }

    @Override
    public void openBasket(Basket basket) {
        BasketActivity.Companion.launch(getActivity(), basket);
    }

    @Override
    public void showRefreshing() {
        // Installs an empty vertical DisclaimerAdapter that showDisclaimers later casts and fills.
        mDisclaimerRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mDisclaimerRecyclerView.setAdapter(new DisclaimerAdapter(getActivity(), new ArrayList<Disclaimer>()));
    }

    /**
     * Expects showRefreshing to have installed a DisclaimerAdapter; the whole disclaimer list is
     * redrawn after the new data is set.
     */
    @Override
    public void showDisclaimers(List<Disclaimer> disclaimers) {
        ((DisclaimerAdapter) mDisclaimerRecyclerView.getAdapter()).setDisclaimers(disclaimers);
        mDisclaimerRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected boolean isCloseButtonShown() {
        return true;
    }
}
