package com.seltatix.NomNomCoreSDK.services.contracts;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCardDesign;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCardTransaction;
import com.seltatix.NomNomCoreSDK.enums.DataSource;

import java.util.List;

/**
 * Declares stored value card handling: reading the current card and the cards for an account,
 * creating, reissuing and merging cards, reading designs and transactions, checking activity, and
 * producing a barcode from a card, pin and format.
 */
public interface StoredValueCardApi extends Releasable {
    StoreValueCard getCurrentCard() throws Exception;

    StoreValueCard createCard(StoreValueCardDesign cardDesign,String name, String pin, String accountPassword) throws Exception;

    StoreValueCard reissueCard(StoreValueCard oldCard,StoreValueCardDesign cardDesign,String pin, boolean useLost) throws Exception;

    StoreValueCard mergeCards(StoreValueCard sourceCard,StoreValueCard destCard) throws Exception;

    /**
     * The only method here with no throws clause and no argument, so an implementation answers
     * from state it already holds.
     */
    boolean hasCards();
    List<StoreValueCard> getCardsForAccount(DataSource dataSource,String accountPassword) throws Exception;
    List<StoreValueCardDesign> getCardDesigns(DataSource dataSource) throws Exception;
    StoreValueCardDesign getCardDesign(long id,DataSource dataSource) throws Exception;
    List<StoreValueCardTransaction> getCardTransactions(StoreValueCard card,DataSource dataSource) throws Exception;

    boolean isCardActive(StoreValueCard card) throws Exception;
    String getCardBarcode(StoreValueCard card,String pin,String format) throws Exception;
}
