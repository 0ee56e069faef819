/*
 * Shows one loyalty transaction passed in the launching intent: its date as the toolbar title, its
 * amount, and its card's masked number. The transaction is unwrapped from a Parceler parcel stored
 * in the extras under the key held in transactionKey; if it unwraps to null, the title and text
 * fields are left unchanged.
 */
package com.seltatix.apps.stock.views.profile;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyTransaction;
import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.ToolbarActivity;

import org.parceler.Parcels;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReloadTransactionDetailActivity extends ToolbarActivity {
    private String transactionKey = "transaction";

    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.cardName)
    TextView cardName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reload_transaction);
        ButterKnife.bind(this);
        showTransaction();
    }

    private LoyaltyTransaction getTransaction() {
        return (LoyaltyTransaction) Parcels.unwrap(ActivityNavigator.getIntentExtras(this).getParcelable(transactionKey));
    }

    private void showTransaction() {
        LoyaltyTransaction transaction = getTransaction();
        if (transaction != null) {
            Date transactionDate = transaction.getDate();
            // The date pattern comes from a string resource and is applied with the device's
            // default locale.
            showTitle(new SimpleDateFormat(getString(R.string.formatTransactionDate)).format(transactionDate));
            // Appending an empty string turns the amount into its default string form.
            amount.setText(transaction.getEventAmount() + "");

            cardName.setText(transaction.getCard().maskedCardNumber());
        }
    }

}
