/*
 * Lets the user pick payment cards during checkout by reusing the card management screen with a
 * selectable adapter. Cards already chosen arrive wrapped in the launching intent's extras and
 * seed the selection. Each tap toggles a card in or out of the list and redraws the adapter.
 * Pressing done returns the selection, wrapped with Parceler, as an OK result and closes the
 * screen.
 */
package com.seltatix.apps.stock.views.order.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.giftcards.manage.ManageCardsActivity;
import com.seltatix.apps.stock.views.giftcards.merge.CardSelectionListener;
import com.seltatix.nomnom.android.common.ActivityNavigator;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

public class CheckoutSelectPaymentCardActivity extends ManageCardsActivity implements CardSelectionListener {
    static private String productKey = "product";
    private static String cardsKey = "cards";
    @BindView(R.id.doneButton)
    Button doneButton;
    /**
     * This selection state is shared by isSelected, the toggle helpers and the result. Membership
     * uses each card's equals.
     */
    List<StoreValueCard> selectedCards = new ArrayList<>();
    private String selectedCardsKey = "selectedCards";

    @Override
    protected void setupCardList() {

        // The incoming selection is read before the adapter is built, so isSelected answers
        // correctly from the first render.
        registerReceivers();
        showTitle(getString(R.string.selectPaymentTitle));
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setActivated(true);
        adapter = new SelectableGiftCardAdapter(this, this, getCards(), getString(R.string.giftCardManageHeader));
    }

    private void registerReceivers() {
        Bundle bundle = ActivityNavigator.getIntentExtras(this);
        // If unwrapping yields null, the selection simply starts empty.
        List<StoreValueCard> cards = Parcels.unwrap(bundle.getParcelable(cardsKey));
        if (cards != null)
            selectedCards.addAll(cards);
    }

    @Override
    public void onCardTapped(StoreValueCard card) {
        if (isSelected(card))
            deselectCard(card);
        else
            selectCard(card);
    }

    @Override
    public boolean isSelected(StoreValueCard card) {
        return selectedCards.contains(card);
    }

    private void deselectCard(StoreValueCard card) {
        // remove drops the first equal element, and the re-render that follows updates the check
        // marks.
        selectedCards.remove(card);
        setupSwipeRefresh();
    }

    private void selectCard(StoreValueCard card) {
        selectedCards.add(card);
        setupSwipeRefresh();
    }

    private void setupSwipeRefresh() {
        adapter.render();
    }

    @OnClick(R.id.doneButton)
    void doneButtonPressed() {
        Intent data = new Intent();
        Bundle resultBundle = new Bundle();

        // The result carries the list under the selectedCards key, so the caller can unwrap it
        // with Parceler.
        Parcelable parcelableCards = Parcels.wrap(selectedCards);
        resultBundle.putParcelable(selectedCardsKey, parcelableCards);

        data.putExtras(resultBundle);
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }
}
