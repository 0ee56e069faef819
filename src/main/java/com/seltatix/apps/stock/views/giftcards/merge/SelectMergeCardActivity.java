/*
 * Reuses ManageCardsActivity's loading and refresh flow to pick the card that a source card is
 * merged into. launch puts the source card in the intent extras as a Parceler-wrapped extra, and
 * getSourceCard reads it back each time it is needed. getCards removes the source card from the
 * shared list so it cannot be chosen as its own target. Taps toggle a single selection, and the
 * done button confirms it in a dialog. The merge then runs off the main thread; success opens the
 * reload screen with the merged card and closes this one, failure shows the error.
 */
package com.seltatix.apps.stock.views.giftcards.merge;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.NomNomCoreSDK.manager.StoreValueCardManager;
import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry;
import com.seltatix.NomNomCoreSDK.migrations.FormatUtils;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.analytics.AnalyticsLogger;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.apps.stock.views.common.PoorConnectionViewHolder;
import com.seltatix.apps.stock.views.giftcards.manage.ManageCardsActivity;
import com.seltatix.apps.stock.views.giftcards.reload.ReloadGiftCardActivity;
import com.seltatix.apps.stock.views.order.checkout.SelectableGiftCardAdapter;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.dialogs.LegacyProgressDialog;
import com.seltatix.nomnom.android.common.utils.DialogUtils;
import com.seltatix.nomnom.model.Profile;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class SelectMergeCardActivity extends ManageCardsActivity implements CardSelectionListener
{
    /**
     * getSourceCard reads the same key as the literal "sourceCard", so both must stay in step.
     */
    private static String sourceCardKey = "sourceCard";
    /**
     * Hides the base class field of the same name. The base binding fills the base field and this
     * class's binding fills this one, so both point at the same button.
     */
    @BindView(R.id.doneButton) Button doneButton;
    /**
     * Holds at most one card, because selectCard clears the list before adding.
     */
    List<StoreValueCard> selectedCards = new ArrayList<>();

    public static void launch(Activity activity, StoreValueCard card) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(sourceCardKey, Parcels.wrap(card));
        ActivityNavigator.startActivityWithExtras(activity,  SelectMergeCardActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // All setup happens in the base onCreate, which calls the overridden setupCardList and
        // renderCards of this class.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setupCardList()
    {
        showTitle(getString(R.string.giftCardMergeTitle));
        StoreValueCard cardToMerge = getSourceCard();
        // The source card's balance, formatted to two decimals, goes into the list header text.
        String fromAmount = String.format(getString(R.string.giftCardMergeHeader), FormatUtils.formatWithDecimals(cardToMerge.getBalance(), 2));
        setupDoneButton();
        // This activity is both the context and the selection listener; getCards has already
        // removed the source card.
        adapter = new SelectableGiftCardAdapter(this, this, getCards(), fromAmount);
        poorConnectionView = new PoorConnectionViewHolder(poorConnectionViewContainer);
    }

    private void setupDoneButton()
    {
        doneButton.setText(getString(R.string.giftCardMergeButton));
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setActivated(true);
    }

    @Override
    public void onCardTapped(StoreValueCard card)
    {
        if (isSelected(card)) {
            deselectCard(card);
        } else {
            selectCard(card);
        }
    }

    @Override
    public boolean isSelected(StoreValueCard card)
    {
        return selectedCards.contains(card);
    }

    private void deselectCard(StoreValueCard card) {
        selectedCards.remove(card);
        refreshList();
    }

    private void selectCard(StoreValueCard card) {
        // Clearing first keeps a single selection: tapping card B while A is selected leaves only
        // B.
        selectedCards.clear();
        selectedCards.add(card);
        refreshList();
    }

    private void refreshList()
    {
        // Re-rendering lets the adapter query isSelected again for every card.
        renderCards();
    }

    @OnClick(R.id.doneButton)
    void doneButtonPressed() {
        // With nothing selected, the press does nothing.
        if (!selectedCards.isEmpty()) {
            confirmMerge(selectedCards.get(0));
        }
    }

    public void confirmMerge(final StoreValueCard destinationCard) {
        final StoreValueCard sourceCard = getSourceCard();
        // A card without a name uses the default gift-card name string.
        String sourceCardName = sourceCard.getCardName() == null ?
                getString(R.string.giftCardDefaultName) :
                sourceCard.getCardName();
        String destinationCardName = destinationCard.getCardName() == null ?
                getString(R.string.giftCardDefaultName) :
                destinationCard.getCardName();
        // Label made of the card name plus a parenthesized suffix built from the card's last three
        // digits.
        String from = sourceCardName + String.format(getString(R.string.giftCardMergeParens), sourceCard.lastThreeDigits());
        String to = destinationCardName + String.format(getString(R.string.giftCardMergeParens), destinationCard.lastThreeDigits());
        // The prompt arguments are in this order: source label, source balance, destination label.
        String message = String.format(getString(R.string.giftCardMergePrompt), from, sourceCard.getBalance(), to);
        String title = getString(R.string.giftCardMergeQuestion);
        String accept = getString(R.string.giftCardMergeConfirm);
        // The merge starts only from the accept button; cancel has no listener.
        DialogUtils.showDialogWithCancel(this, message, title, accept, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                mergeCards(sourceCard, destinationCard);
            }
        }, getString(R.string.confirmationCancel), null, true);
    }

    public void mergeCards(final StoreValueCard sourceCard, final StoreValueCard destinationCard)
    {
        // The progress dialog is dismissed on both the success path and the error path.
        LegacyProgressDialog.showProgress(this, getString(R.string.pleaseWait));
        ConnectivityMonitor.runWithCallback(new ConnectivityMonitor.ThrowingRunnable()
        {
            @Override
            public void run() throws Exception {
                final StoreValueCard mergedCard = StoreValueCardManager.getInstance().mergeCards(sourceCard, destinationCard);
                // Results are passed back to the main thread before any dialog or navigation work.
                ConnectivityMonitor.runOnMainThread(new ConnectivityMonitor.ConnectivityCallback()
                {
                    @Override
                    public void run(Throwable e)
                    {
                        LegacyProgressDialog.dismissProgress();
                        // The analytics event is logged only when a current profile is available.
                        Profile profile = RepositoryRegistry.getInstance().getCurrentData();
                        if (profile != null) {
                            AnalyticsLogger.getInstance().logMergeCard(sourceCard.getCardId(), destinationCard.getCardId(), profile.getEmailAddress(), sourceCard.getBalance());
                        }
                        ReloadGiftCardActivity.start(SelectMergeCardActivity.this, mergedCard, true);
                        // Closes the picker so going back does not return to a merge that has
                        // already been done.
                        finish();
                    }
                });
            }
        }, new ConnectivityMonitor.ConnectivityCallback()
        {
            @Override
            public void run(Throwable e)
            {
                LegacyProgressDialog.dismissProgress();
                // An error dialog appears only when a throwable is present.
                if (e != null) {
                    AppUtils.showErrorException(SelectMergeCardActivity.this, e);
                }
            }
        });
    }

    @Override
    protected void renderCards()
    {
        // Called for its side effect: it removes the source card from cards before the adapter
        // renders.
        getCards();
        if (adapter != null) {
            adapter.render();
            if (cards.size() > 0) {
                doneButton.setVisibility(View.VISIBLE);
                doneButton.setEnabled(true);
                doneButton.setActivated(true);
            } else {
                doneButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The empty override stops the base result-dialog handling in this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu items.
        return true;
    }

    private StoreValueCard getSourceCard()
    {
        Bundle bundle = ActivityNavigator.getIntentExtras(this);
        Parcelable next = bundle.getParcelable("sourceCard");
        return Parcels.unwrap(next);
    }

    @Override
    protected List<StoreValueCard> getCards() {
        // Removal relies on StoreValueCard equality with the unwrapped source card; a list without
        // it is returned unchanged.
        if (cards != null && !cards.isEmpty() && cards.contains(getSourceCard())) {
            cards.remove(getSourceCard());
        }
        return cards;
    }
}
