/*
 * Builds the gift card section by hand inside the activity's cardsContainer, not through a
 * RecyclerView. render first orders the cards into manageCards. Then refresh clears the container
 * and adds a header row plus one inflated row_gift_card per card. Each row is bound through a
 * giftcards GiftCardViewHolder that also receives the transferring flag. Calling refresh before
 * partitionCards shows the header with no cards.
 */
package com.seltatix.apps.stock.views.giftcards;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.apps.stock.R;

import java.util.ArrayList;
import java.util.List;

// Lays the user's gift cards out in the screen's card container, under a section header.
public class GiftCardListRenderer {
    protected final Activity activity;
    protected final boolean transferring;
    protected final List<StoreValueCard> cards;
    /**
     * Starts empty, so a refresh before render adds only the header.
     */
    protected List<StoreValueCard> manageCards = new ArrayList<>();
    private ViewGroup container;

    public GiftCardListRenderer(Activity activity, List<StoreValueCard> cards) {
        // Defaults to not transferring, so a tap opens a card's options instead of returning the
        // card.
        this(activity, false, cards);
    }

    public GiftCardListRenderer(Activity activity, boolean transferring, List<StoreValueCard> cards) {
        this.activity = activity;
        this.transferring = transferring;
        this.cards = cards;
    }

    public void render() {
        partitionCards();
        refresh();
    }

    // The cards listed for managing: all of them, the preferred card first.
    protected void partitionCards() {
        // A new list on each call, so running render again does not duplicate cards.
        manageCards = new ArrayList<>();
        for (StoreValueCard card : cards) {
            if (card.isPreferred()) {
                // Example: [A, B, C] with B preferred gives [B, A, C]. With A and B both
                // preferred, the later one lands first: [B, A].
                manageCards.add(0, card);
            } else {
                manageCards.add(card);
            }
        }
    }

    protected void refresh() {
        // Looked up on every refresh, so the activity must already have set a layout that contains
        // cardsContainer.
        container = activity.findViewById(R.id.cardsContainer);
        container.removeAllViews();
        addManageSection();
    }

    protected void addManageSection() {
        addSection(manageCards, activity.getString(R.string.giftCardManageHeader));
    }

    protected void addSection(List<StoreValueCard> sectionCards, String headerText) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated against the container for its layout params but not attached, so addView
        // decides its place.
        View header = inflater.inflate(R.layout.row_section, container, false);
        ((TextView) header.findViewById(R.id.sectionHeaderText)).setText(headerText);
        container.addView(header);
        for (StoreValueCard card : sectionCards) {
            View view = inflater.inflate(R.layout.row_gift_card, container, false);
            createCardHolder(view).bind(card);
            container.addView(view);
        }
    }

    protected GiftCardViewHolder createCardHolder(View view) {
        return new GiftCardViewHolder(activity, transferring, view);
    }
}
