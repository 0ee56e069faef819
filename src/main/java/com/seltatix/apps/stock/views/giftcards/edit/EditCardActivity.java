/*
 * Screen for renaming a stored value card and choosing a different design for it. The card travels
 * wrapped in the launch extras and is read back from them whenever needed. On creation, its name
 * (or a default) and its cached design are pushed into the adapter. The adapter then calls
 * setDoneEnabled whenever the name or selection changes. Pressing done shows a progress dialog and
 * sends the update through ConnectivityMonitor. Its callback closes the screen on success or shows
 * the error.
 */
package com.seltatix.apps.stock.views.giftcards.edit;

import android.app.Activity;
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
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.apps.stock.views.giftcards.add.BaseSelectCardDesignActivity;
import com.seltatix.apps.stock.views.giftcards.add.CardDesignAdapter;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.dialogs.LegacyProgressDialog;

import logging.util.ErrorLogger;

import org.parceler.Parcels;

public class EditCardActivity extends BaseSelectCardDesignActivity implements CardDesignAdapter.DoneButtonListener {
    /**
     * Extras key shared by start and getCard, so both read and write the same entry.
     */
    private static String cardKey = "card";

    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.doneBtn)
    Button doneBtn;

    public static void start(Activity activity, StoreValueCard card) {
        Bundle bundle = new Bundle();
        // Parceler wrapping lets the card model travel inside a Bundle; getCard unwraps it.
        bundle.putParcelable(cardKey, Parcels.wrap(card));
        ActivityNavigator.startActivityWithExtras(activity, EditCardActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_card);
        showTitle(getString(R.string.giftCardEditTitle));
        ButterKnife.bind(this);
        setupLayoutManager();
        doneBtn.setActivated(true);
        // Runs after ButterKnife.bind because pushing the name into the adapter calls back
        // setDoneEnabled, which uses doneBtn.
        loadCards();
    }

    @Override
    protected void createAdapter() {
        // Uses the edit variant so the section header is the name field. Registering this activity
        // as done listener lets the adapter drive the button.
        adapter = new EditCardDesignAdapter(this, cards);
        adapter.setDoneListener(this);
    }

    private void loadCards() {
        StoreValueCard card = getCard();
        // With no card in the extras there is nothing to edit, so the screen closes at once.
        if (card == null) {
            finish();
            return;
        }
        String cardName;
        // A null or empty stored name is replaced by the default label, so the field never starts
        // blank.
        if (card.getCardName() == null || card.getCardName().isEmpty()) {
            cardName = getString(R.string.giftCardDefault);
        } else {
            cardName = card.getCardName();
        }
        // Goes through the adapter's listener method so the done state is recomputed with the
        // starting name.
        getAdapter().onCardNameChanged(cardName);

        long designId = card.getDesignId();
        // The design is read from cached data only. On failure the error is logged and no design
        // is preselected, but the screen stays open.
        try {
            StoreValueCardDesign design = StoreValueCardManager.getInstance().getDesign(designId, DataSource.CachedData);
            adapter.setSelectedDesign(design);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        // Refreshes the list so the header row rebinds with the name and the selection shows.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setDoneEnabled(boolean enabled) {
        // The adapter only checks that a name and a design are present. This adds the activity's
        // own change check, which can force the button off.
        if (!hasChanges()) {
            enabled = false;
        }
        doneBtn.setClickable(enabled);
        doneBtn.setEnabled(enabled);
    }

    private boolean hasChanges() {
        StoreValueCard card = getCard();
        boolean changedName = (card.getCardName() != null && getAdapter().getCardName() != null && !card.getCardName().equals(getAdapter().getCardName()) || (getAdapter().getCardName() != null && !getAdapter().getCardName().isEmpty()));
        // A design counts as changed only when one is selected and its id differs from the card's
        // stored design id.
        boolean changedDesign = (adapter.getSelectedDesign() != null && card.getDesignId() != adapter.getSelectedDesign().getDesignId());
        return changedName || changedDesign;
    }

    private StoreValueCard getCard() {
        // Reads the card back out of the launch extras on each call instead of keeping it in a
        // field.
        return Parcels.unwrap(ActivityNavigator.getIntentExtras(this).getParcelable(cardKey));
    }

    @OnClick(R.id.doneBtn)
    public void onClick() {
        final StoreValueCard card = getCard();
        LegacyProgressDialog.showProgress(this, getString(R.string.pleaseWait));
        ConnectivityMonitor.runWithCallback(new ConnectivityMonitor.ThrowingRunnable() {
                                  @Override
                                  public void run() throws Exception {
                                      StoreValueCardDesign design = adapter.getSelectedDesign();
                                      // Passes the card's existing preferred flag, so only design
                                      // and name are updated.
                                      StoreValueCardManager.getInstance().updateCard(card, design, getAdapter().getCardName(), card.isPreferred());

                                  }
                              },
                new ConnectivityMonitor.ConnectivityCallback() {
                    @Override
                    public void run(Throwable error) {
                        // Progress is dismissed in both outcomes. On success the screen leaves as
                        // if back had been pressed.
                        LegacyProgressDialog.dismissProgress();
                        if (error != null) {
                            AppUtils.showErrorException(EditCardActivity.this, error);
                        } else {
                            onBackPressed();
                        }
                    }
                });
    }

    private EditCardDesignAdapter getAdapter() {
        // adapter is declared in the base class; the cast holds because createAdapter here
        // installs an EditCardDesignAdapter.
        return (EditCardDesignAdapter) adapter;
    }

}
