/*
 * Manages stored value cards held as Olo billing accounts. Live reads fetch billing accounts with
 * the platform token and keep those whose account token equals the one asked for. They convert the
 * matches to StoreValueCard, replace the Realm cache and broadcast CardsUpdated. Reissuing,
 * merging and verifying call the billing API and then rerun that live fetch to refresh the cache,
 * while creation adds the new card to the cache directly. Cached reads come back newest first by
 * createdAt, and getCurrentCard picks the first preferred card from that list. Designs and
 * transactions are parsed from API JSON with the shared Gson instance and are not cached.
 */
package com.seltatix.olosdk.repository;

import android.text.TextUtils;

import com.seltatix.NomNomCoreSDK.Errors.NotImplementedException;
import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmStoreValueCard;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCardDesign;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCardTransaction;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.enums.SdkEvent;
import com.seltatix.NomNomCoreSDK.formatting.GsonProvider;
import com.seltatix.NomNomCoreSDK.services.contracts.StoredValueCardApi;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;
import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry;
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.migrations.RealmManager;
import com.seltatix.olosdk.api.OloBillingAccountApi;
import com.seltatix.olosdk.model.OloBillingAccount;

import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;

import io.realm.Realm;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class StoreValueCardRepository implements StoredValueCardApi {

    /**
     * Retrieves the stored value cards of the user's Olo billing accounts that match
     * the passed in accountToken. When a basket exists, the billing accounts of that
     * basket are used.
     *
     * @param dataSource either cached or original
     * @return list of Stored Value Cards
     */
    @Override
    public List<StoreValueCard> getCardsForAccount(DataSource dataSource, String accountToken) throws Exception {
        if (dataSource == DataSource.CachedData) {
            return loadCachedCards();
        }

        ArrayList<StoreValueCard> cards = new ArrayList<>();
        Basket basket = BasketManager.getInstance().getBasket();
        // With an active basket, only that basket's billing accounts are requested; otherwise all
        // of the user's accounts are.
        if (basket != null) {
            OloBillingAccount[] billingAccounts = OloBillingAccountApi.getBasketBillingAccounts(RepositoryRegistry.getInstance().getToken(getPlatformName()), basket.basketId);
            for (OloBillingAccount billingAccount : billingAccounts) {
                // An account is kept only when its token is non-empty and equals accountToken. A
                // null accountToken therefore yields no cards, and that empty result still
                // replaces the cache below.
                if (!TextUtils.isEmpty(billingAccount.getAccountToken()) && accountToken != null && accountToken.equals(billingAccount.getAccountToken())) {
                    cards.add(billingAccount.toStoreValueCard());
                }
            }
        } else {
            OloBillingAccount[] billingAccounts = OloBillingAccountApi.getAllBillingAccounts(RepositoryRegistry.getInstance().getToken(getPlatformName()));
            for (OloBillingAccount billingAccount : billingAccounts) {
                if (!TextUtils.isEmpty(billingAccount.getAccountToken()) && accountToken != null && accountToken.equals(billingAccount.getAccountToken())) {
                    cards.add(billingAccount.toStoreValueCard());
                }
            }
        }

        // replace is true, so the cache ends up holding only the cards matched above.
        saveCards(cards, true);
        BroadcastHelper.send(RealmManager.context, SdkEvent.CardsUpdated);
        return cards;
    }

    @Override
    public List<StoreValueCardTransaction> getCardTransactions(StoreValueCard storeValueCard, DataSource dataSource) throws Exception {
        // Transactions arrive as a JSON array and are parsed with Gson, and each one is pointed
        // back at the card passed in.
        JSONArray json = OloBillingAccountApi.getGiftCardTransactions(RepositoryRegistry.getInstance().getToken(getPlatformName()), storeValueCard.getAccountId());
        // The anonymous TypeToken subclass keeps the generic List type, so Gson builds
        // StoreValueCardTransaction elements.
        List<StoreValueCardTransaction> transactions = GsonProvider.getGson().fromJson(json.toString(), new TypeToken<List<StoreValueCardTransaction>>() {}.getType());
        for (StoreValueCardTransaction transaction : transactions) {
            transaction.setCard(storeValueCard);
        }
        return transactions;
    }

    @Override
    public StoreValueCard createCard(StoreValueCardDesign design, String name, String cardNumber, String pin) throws Exception {
        OloBillingAccount account = OloBillingAccountApi.addGiftCard(RepositoryRegistry.getInstance().getToken(getPlatformName()), cardNumber, pin, name);
        StoreValueCard card = account.toStoreValueCard();
        // The design id and image come from the chosen design, not from the API response.
        card.setDesignId(design.getDesignId());
        card.setImage(design.getBackgroundImageUrl());
        // The card is added without replacing anything, so the cards already cached stay.
        saveCards(Collections.singletonList(card), false);
        BroadcastHelper.send(RealmManager.context, SdkEvent.CardsUpdated);
        return card;
    }

    @Override
    public StoreValueCard reissueCard(StoreValueCard storeValueCard, StoreValueCardDesign design, String name, boolean isDefault) throws Exception {
        String token = RepositoryRegistry.getInstance().getToken(getPlatformName());
        // Falls back to the card's current design when no new design is given.
        long designId = design != null ? design.getDesignId() : storeValueCard.getDesignId();
        OloBillingAccount account = OloBillingAccountApi.updateGiftCard(token, storeValueCard.getAccountId(), name, designId, isDefault);
        // A live fetch refreshes the card cache and broadcasts CardsUpdated. The returned card is
        // built from the update response, not from that refresh.
        getCardsForAccount(DataSource.OriginalData, token);
        return account.toStoreValueCard();
    }

    /**
     * Calls the billing account endpoint for the given Stored Value Card, which takes it off file,
     * and caches the cards left.
     *
     * @param storeValueCard
     * @return true unless the call throws
     */
    @Override
    public boolean isCardActive(StoreValueCard storeValueCard) throws Exception {
        // If verification throws, the exception propagates and no refresh happens.
        OloBillingAccountApi.verifyBillingAccount(RepositoryRegistry.getInstance().getToken(getPlatformName()), storeValueCard.getAccountId());
        getCardsForAccount(DataSource.OriginalData, RepositoryRegistry.getInstance().getToken(getPlatformName()));
        return true;
    }

    @Override
    public String getCardBarcode(StoreValueCard storeValueCard, String transactionId, String currencyIsoCode) throws Exception {
        throw new NotImplementedException();
    }

    @Override
    public StoreValueCard mergeCards(StoreValueCard sourceCard, StoreValueCard destinationCard) throws Exception {
        String token = RepositoryRegistry.getInstance().getToken(getPlatformName());
        // Source and destination are passed as account ids. The method returns the card the API
        // gives back from the merge, after the cache has been refreshed.
        OloBillingAccount account = OloBillingAccountApi.mergeGiftCards(token, sourceCard.getAccountId(), destinationCard.getAccountId());
        getCardsForAccount(DataSource.OriginalData, token);
        return account.toStoreValueCard();
    }

    @Override
    public List<StoreValueCardDesign> getCardDesigns(DataSource dataSource) throws Exception {
        // The API result is turned into a string and parsed with Gson into a list of designs on
        // every call.
        return GsonProvider.getGson().fromJson(OloBillingAccountApi.getGiftCardDesigns().toString(), new TypeToken<List<StoreValueCardDesign>>() {}.getType());
    }

    @Override
    public StoreValueCardDesign getCardDesign(long designId, DataSource originalSource) throws Exception {
        // A linear search over a freshly fetched list, so each lookup downloads all designs. It
        // returns null when no design has the id.
        for (StoreValueCardDesign design : getCardDesigns(originalSource)) {
            if (design.getDesignId() == designId) {
                return design;
            }
        }
        return null;
    }

    /**
     * Deletes all cached Stored Value Cards.
     */
    @Override
    public void release() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(RealmStoreValueCard.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    public String getPlatformName() {
        return "olo";
    }

    @Override
    public StoreValueCard getCurrentCard() throws Exception {
        // Reads the cache only, newest first, so when several cards are preferred the most
        // recently created one wins. It returns null if none is preferred.
        for (StoreValueCard card : loadCachedCards()) {
            if (card.isPreferred()) {
                return card;
            }
        }
        return null;
    }

    /**
     * Caches the given cards, optionally replacing all previously cached cards.
     */
    private void saveCards(List<StoreValueCard> data, boolean replace) {
        Observable<RealmStoreValueCard> saveCardObservable = Observable.from(data).map(new Func1<StoreValueCard, RealmStoreValueCard>() {
            @Override
            public RealmStoreValueCard call(StoreValueCard storeValueCard) {
                return new RealmStoreValueCard(storeValueCard);
            }
        });

        // single() expects exactly one emission, and toList always emits one list, which is empty
        // when data is empty. The conversion runs before Realm is opened, so the transaction
        // covers only the delete and the copy.
        List<RealmStoreValueCard> list = saveCardObservable.toList().toBlocking().single();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        if (replace) {
            realm.where(RealmStoreValueCard.class).findAll().deleteAllFromRealm();
        }
        realm.copyToRealm(list);
        realm.commitTransaction();
        realm.close();

    }

    /**
     * Loads cached cards, newest first.
     *
     * @return Cached cards from Realm.
     */
    private List<StoreValueCard> loadCachedCards() {
        Realm realm = Realm.getDefaultInstance();
        // Records are sorted descending by createdAt and converted with storeValueCard() before
        // close, because managed Realm objects can't be read after their Realm is closed.
        List<StoreValueCard> storeValueCards = Observable.from(realm.where(RealmStoreValueCard.class).findAll().sort("createdAt", Sort.DESCENDING)).map(new Func1<RealmStoreValueCard, StoreValueCard>() {
            @Override
            public StoreValueCard call(RealmStoreValueCard realmStoreValueCard) {
                return realmStoreValueCard.storeValueCard();
            }
        }).toList().toBlocking().single();
        realm.close();
        return storeValueCards;
    }

    @Override
    public boolean hasCards() {
        // Reports true without looking at the cache or the API.
        return true;
    }
}
