/*
 * Last step of importing an existing card. It reads the card number and security code that
 * AddExistingCardActivity placed in the extras, lets the user pick a design and name, and creates
 * the card through StoreValueCardManager off the main thread while a progress dialog is shown. On
 * success the new card is wrapped with Parcels under "card": when the transferringCard flag is set
 * that intent is returned at once; otherwise an analytics event is logged and a success dialog
 * with the balance is shown, and the result is returned when the dialog button is tapped. Errors
 * are reported in the completion callback.
 */
package com.seltatix.apps.stock.views.giftcards.add;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCardDesign;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.NomNomCoreSDK.manager.StoreValueCardManager;
import com.seltatix.NomNomCoreSDK.migrations.FormatUtils;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.analytics.AnalyticsLogger;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.apps.stock.views.giftcards.edit.EditCardDesignAdapter;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.dialogs.LegacyProgressDialog;
import com.seltatix.nomnom.android.common.utils.DialogUtils;
import com.seltatix.nomnom.model.Profile;

import org.parceler.Parcels;

public class ImportSelectCardDesignActivity extends BaseSelectCardDesignActivity implements CardDesignAdapter.DoneButtonListener {
    /**
     * Keys must match those AddExistingCardActivity writes; a mismatch makes getString return
     * null.
     */
    private String cardNumberKey = "CARD_NUM";
    private String securityCodeKey = "SECURITY_CODE";
    /**
     * Optional boolean extra; when absent, isTransferringCard treats it as false.
     */
    private String transferringCardKey = "transferringCard";

    @BindView(R.id.doneBtn)
    Button doneBtn;

    @BindView(R.id.background)
    ImageView background;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_design);
        showTitle(getString(R.string.giftCardDesignTitle));
        ButterKnife.bind(this);
        // Same order as the base requires: content set and views bound before setupLayoutManager.
        setupLayoutManager();
        doneBtn.setText(R.string.giftCardImportDone);
    }

    @Override
    protected void createAdapter() {
        // An EditCardDesignAdapter is required because onClick casts adapter to read the card
        // name.
        adapter = new EditCardDesignAdapter(this, cards);
        adapter.setDoneListener(this);
    }

    @Override
    public void setDoneEnabled(boolean enabled) {
        doneBtn.setClickable(enabled);
        doneBtn.setEnabled(enabled);
        doneBtn.setActivated(enabled);
    }

    @OnClick(R.id.doneBtn)
    public void onClick() {
        // Without extras there is no card number or code to import, so the tap is ignored.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null)
            return;
        final String cardNumber = bundle.getString(cardNumberKey);
        final String securityCode = bundle.getString(securityCodeKey);

        final StoreValueCardDesign design = adapter.getSelectedDesign();
        if (design == null)
            return;

        // The progress dialog is dismissed in the second callback passed to runWithCallback.
        LegacyProgressDialog.showProgress(this, getString(R.string.pleaseWait));

        ConnectivityMonitor.runWithCallback(new ConnectivityMonitor.ThrowingRunnable() {
            @Override
            public void run() throws Exception {
                // Runs off the main thread; the card name comes from the EditCardDesignAdapter set
                // in createAdapter.
                final StoreValueCard card = StoreValueCardManager.getInstance().createCard(design, ((EditCardDesignAdapter) adapter).getCardName(), cardNumber, securityCode, DataSource.CachedData);
                ConnectivityMonitor.runOnMainThread(new ConnectivityMonitor.ConnectivityCallback() {
                    @Override
                    public void run(Throwable err) {
                        // The same intent is returned on both paths, so callers always find the
                        // card under "card".
                        final Intent intent = new Intent();
                        intent.putExtra("card", Parcels.wrap(card));
                        if (isTransferringCard()) {
                            setResult(RESULT_OK, intent);
                            onBackPressed();
                        } else {
                            // The analytics event is logged only when there is a current profile,
                            // since it needs the email address.
                            Profile profile = NomNomApplication.getComponentFromContext(getApplicationContext()).getSession().getCurrentProfile();
                            if (profile != null) {
                                AnalyticsLogger.getInstance().logImportCard(card.getCardId(), profile.getEmailAddress(), card.getBalance());
                            }

                            // The balance, formatted with two decimal places, fills the
                            // giftCardImport format string.
                            String msg = String.format(getString(R.string.giftCardImport), FormatUtils.formatWithDecimals(card.getBalance(), 2));
                            DialogUtils.showDialog(ImportSelectCardDesignActivity.this, msg, getString(R.string.resultSuccess), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The result is set only once the user taps the dialog's
                                    // button, so the caller learns of the import after the message
                                    // has been seen.
                                    setResult(RESULT_OK, intent);
                                    onBackPressed();
                                }
                            }, false);
                        }
                    }
                });
            }
        }, new ConnectivityMonitor.ConnectivityCallback() {
            @Override
            public void run(Throwable err) {
                // The dialog is dismissed before any error is shown, so the error does not appear
                // beneath the progress dialog.
                LegacyProgressDialog.dismissProgress();
                if (err != null) {
                    AppUtils.showErrorException(ImportSelectCardDesignActivity.this, err);
                }
            }
        });
    }

    /**
     * Returns false when the key is absent, otherwise the stored boolean.
     */
    private boolean isTransferringCard() {
        boolean result = false;
        Bundle bundle = ActivityNavigator.getIntentExtras(this);
        if (bundle.containsKey(transferringCardKey)) {
            result = bundle.getBoolean(transferringCardKey);
        }

        return result;
    }
}
