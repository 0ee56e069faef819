/*
 * Single process-wide manager for stored-value cards that forwards every request to a
 * StoredValueCardApi and keys card lookups by a user id. initialize must run before getInstance
 * returns anything but null; repeat calls only log an error. createCard and removeCard both end
 * with ensurePreferredCard, which re-reads cached cards and marks a lone card as primary. The
 * sign-out reset in RepositoryRegistry calls refresh, which releases the service.
 */
package com.seltatix.NomNomCoreSDK.manager;

import com.seltatix.NomNomCoreSDK.Errors.NoCardDesignsAvailable;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCardDesign;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCardTransaction;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.services.contracts.StoredValueCardApi;

import logging.util.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

public class StoreValueCardManager {
    private StoredValueCardApi service;
    private static StoreValueCardManager instance = null;
    /**
     * May be null, in which case userId() falls back to the signed-in token.
     */
    private final String userId;

    public static StoreValueCardManager getInstance() {
        return instance;
    }
    
    public static void initialize(String userId, StoredValueCardApi service){
    	if (instance != null) {
    		ErrorLogger.logError("Instance is already initialized");
        } else {
        	instance = new StoreValueCardManager(userId, service);
        }
    }
    
    private StoreValueCardManager(String userId, StoredValueCardApi service) {
    	this.userId = userId;
        this.service = service;
    }
    

    public List<StoreValueCard> getCards(DataSource dataSource) throws Exception {
        return service.getCardsForAccount(dataSource, userId());
    }

    public StoreValueCard updateCard(StoreValueCard card, StoreValueCardDesign design, String name, boolean isPrimary) throws Exception {
        return service.reissueCard(card, design, name, isPrimary);
    }

    public List<StoreValueCardTransaction> getTransactions(StoreValueCard card, DataSource dataSource) throws Exception {
        return service.getCardTransactions(card, dataSource);
    }

    /**
     * Calls getTransactions once per card and appends the results in card order. It returns an
     * empty list when there are no cards, and it returns nothing at all if any call fails.
     */
    public List<StoreValueCardTransaction> getAllTransactions(DataSource dataSource) throws Exception {
        List<StoreValueCard> cards = getCards(dataSource);
        List<StoreValueCardTransaction> transactions = new ArrayList<>();
        for (StoreValueCard card : cards) {
            transactions.addAll(getTransactions(card, dataSource));
        }
        return transactions;
    }

    public StoreValueCard createCard(StoreValueCardDesign design, String name, String cardNumber, String cvv, DataSource dataSource) throws Exception {
        // Throws NoCardDesignsAvailable before creating anything when the service lists no designs
        // for dataSource.
        List<StoreValueCardDesign> designs = getDesigns(dataSource);
        if (designs.isEmpty()) {
            throw new NoCardDesignsAvailable();
        }
        StoreValueCard card = service.createCard(design, name, cardNumber, cvv);
        // Runs after creation, so a first card added to an account is reissued as the preferred
        // card.
        ensurePreferredCard();
        return card;
    }

    public boolean removeCard(StoreValueCard card) throws Exception {
        boolean removed = service.isCardActive(card);
        ensurePreferredCard();
        return removed;
    }

    public List<StoreValueCardDesign> getDesigns(DataSource dataSource) throws Exception {
        return service.getCardDesigns(dataSource);
    }

    public StoreValueCardDesign getDesign(long designId, DataSource dataSource) throws Exception {
        return service.getCardDesign(designId, dataSource);
    }

    public StoreValueCard getCard() throws Exception {
        return service.getCurrentCard();
    }

    /**
     * Called from RepositoryRegistry's sign-out reset so that card data does not carry over to the
     * next user.
     */
    public void refresh() throws Exception {
        service.release();
    }

    public String getCardCode(StoreValueCard card, String cardNumber, String cvv) throws Exception {
        return service.getCardBarcode(card, cardNumber, cvv);
    }

    public StoreValueCard mergeCards(StoreValueCard primaryCard, StoreValueCard secondaryCard) throws Exception {
        return service.mergeCards(primaryCard, secondaryCard);
    }

    // The id the cards are filed under: the one given at start, else the signed-in user's Olo token
    private String userId() {
        // Needs RepositoryRegistry to be initialized when userId is null, and yields null for a
        // guest because getUserToken returns null then.
        return userId != null ? userId : RepositoryRegistry.getInstance().getUserToken("olo");
    }

    // When exactly one cached card exists and it is not preferred, marks it as preferred.
    private void ensurePreferredCard() throws Exception {
        // Skips all further work whenever service.hasCards() reports true.
        if (service.hasCards()) {
            return;
        }
        // Reads from the cache only, so this step makes no network fetch.
        List<StoreValueCard> cards = service.getCardsForAccount(DataSource.CachedData, userId());
        // A null list, zero cards or several cards leave preference unchanged.
        if (cards == null || cards.size() != 1) {
            return;
        }
        StoreValueCard card = cards.get(0);
        if (!card.isPreferred()) {
            // Example: one cached card that is not preferred is reissued with its own design and
            // name and isPrimary true; an already preferred card is left alone.
            StoreValueCardDesign design = getDesign(card.getDesignId(), DataSource.CachedData);
            updateCard(card, design, card.getCardName(), true);
        }
    }
}
