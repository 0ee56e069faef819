/*
 * Shows the store of one loyalty transaction. onCreate sets the layout, binds storeDetail and
 * reads the transaction parceled under the "transaction" intent extra. The formatted transaction
 * date becomes the toolbar title. The store, looked up by number from cached data, is bound into a
 * StoreItemViewHolder twice: first with the shared last location, then again after a fresh
 * location arrives without error.
 */
package com.seltatix.apps.stock.views.profile;

import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyTransaction;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.manager.StoreManager;
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.AppConstants;
import com.seltatix.apps.stock.views.store.StoreHomeFragment;
import com.seltatix.apps.stock.views.store.holders.StoreItemViewHolder;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.ToolbarActivity;
import com.seltatix.nomnom.android.location.LocationBounds2;

import org.parceler.Parcels;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StoreTransactionDetailActivity extends ToolbarActivity {

    @BindView(R.id.storeDetail)
    RelativeLayout storeDetail;

    private DataSource cachedData;
    private String transactionKey = "transaction";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_transaction);
        cachedData = DataSource.CachedData;
        // Must come before loadTransaction, which hands storeDetail to the view holder; until then
        // the field is null.
        ButterKnife.bind(this);
        loadTransaction();
    }

    private LoyaltyTransaction getTransaction() {
        Bundle extras = ActivityNavigator.getIntentExtras(this);
        // Unwraps the Parceler-wrapped extra back into a LoyaltyTransaction. If this yields null,
        // loadTransaction fills nothing and the activity stays open.
        LoyaltyTransaction transaction = Parcels.unwrap(extras.getParcelable(this.transactionKey));
        return transaction;
    }

    private void loadTransaction() {
        LoyaltyTransaction transaction = this.getTransaction();
        if (transaction != null) {
            Date transactionDate = transaction.getDate();
            // The date pattern comes from the formatTransactionDate string resource.
            DateFormat transactionDateFmt = new SimpleDateFormat(getString(R.string.formatTransactionDate));
            String dateStr = transactionDateFmt.format(transactionDate);
            showTitle(dateStr);

            try {
                Store transactionStore = StoreManager.getInstance().getStoreByNumber(transaction.getStoreNumber(), cachedData);
                // The holder wraps the existing storeDetail layout instead of an inflated row. It
                // is bound at once with StoreHomeFragment.currentLocation, a static shared with
                // the store screen whose value may predate this screen.
                final StoreItemViewHolder storeViewHolder = new StoreItemViewHolder(null, this, storeDetail, AppConstants.ProductSource.Transaction);
                storeViewHolder.bind(transactionStore, StoreHomeFragment.currentLocation);
                // Fetches the current location, writes it back to the shared static for other
                // screens, and rebinds only when the callback's error is null. On any error the
                // first binding stays as it is.
                ConnectivityMonitor.runWithCallback(new ConnectivityMonitor.ThrowingRunnable() {
                    @Override
                    public void run() throws Exception {
                        StoreHomeFragment.currentLocation = LocationBounds2.getCurrentLocation(StoreTransactionDetailActivity.this);
                    }
                }, new ConnectivityMonitor.ConnectivityCallback() {
                    @Override
                    public void run(Throwable error) {
                        if (error == null) {
                            storeViewHolder.bind(transactionStore, StoreHomeFragment.currentLocation);
                        }

                    }
                });
            } catch (Exception e) {
                timber.log.Timber.e(e);
                finish();
            }
        }
    }

}
