/*
 * Hosts one StoreDetailFragment for a store passed in the launching intent. The intent must carry
 * a bundle extra "store" holding a Parcels-wrapped Store under the same key. onCreate uses the
 * store's name for the title and close-button description, then installs the fragment with its
 * selecting flag false. The fragment later finishes this activity with RESULT_OK and the store
 * once an order starts.
 */
package com.seltatix.apps.stock.views.store.detail;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.ToolbarActivity;

import org.parceler.Parcels;

public class StoreDetailWrapperActivity extends ToolbarActivity {
    /**
     * Used both as the intent extra name and as the key inside that bundle; it matches the
     * fragment's storeKey.
     */
    public static String storeExtraKey = "store";
    public static int requestCode = 8080;

    @Override
    protected boolean isCloseButtonShown() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        showStoreFromIntent();
    }

    private void showStoreFromIntent() {
        // Requires the extra; a missing bundle or store ends in a NullPointerException.
        final Bundle bundle = getIntent().getBundleExtra(storeExtraKey);
        Store store = Parcels.unwrap(bundle.getParcelable(storeExtraKey));
        setTitleAndDescription(store.getName());
        showStoreFragment(store);
    }

    private void setTitleAndDescription(final String storeName) {
        showTitle(storeName);
        // Fills the close-element template with the store name for the close button's description.
        setCloseDescription(String.format(getString(R.string.x_close_element_ada), storeName));
    }

    private void showStoreFragment(final Store store) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        StoreDetailFragment storeDetailFragment = new StoreDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(storeExtraKey, Parcels.wrap(store));
        bundle.putBoolean("IsSelectingStoreKey", false);
        storeDetailFragment.setArguments(bundle);
        // Replace with no back stack, so back closes the activity. onCreate does not check
        // savedInstanceState, so after re-creation a fresh fragment replaces the restored one.
        transaction.replace(R.id.store_detail_container, storeDetailFragment).commit();
    }
}
