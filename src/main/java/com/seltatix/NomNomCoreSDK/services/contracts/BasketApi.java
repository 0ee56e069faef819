/*
 * Declares the basket work a client needs, from choosing a store and time, adding products and
 * loading past orders, through coupons, stored value, promotions, rewards, tips and validation, to
 * payment. Most changing calls take the current Basket and return a Basket, so a caller carries on
 * with the returned value. The three pay methods instead return a RecentOrder. Every method may
 * throw any Exception, and as a Releasable an implementation must also provide release.
 */
package com.seltatix.NomNomCoreSDK.services.contracts;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketCustomField;
import com.seltatix.NomNomCoreSDK.Models.BasketProduct;
import com.seltatix.NomNomCoreSDK.Models.BasketTimeWanted;
import com.seltatix.NomNomCoreSDK.Models.BasketTransfer;
import com.seltatix.NomNomCoreSDK.Models.BillingScheme;
import com.seltatix.NomNomCoreSDK.Models.CreditCard;
import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierSelected;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode;
import com.seltatix.nomnom.model.DeliveryDetails;
import com.seltatix.nomnom.model.Profile;

import java.util.List;

public interface BasketApi extends Releasable {
    /**
     * Takes no argument, so the id must come from state the implementation keeps rather than from
     * a passed basket.
     */
    public String getBasketId() throws Exception;

    /**
     * This method and clearStore take only a Store and no Basket, unlike most methods here.
     */
    public Basket setStore(Store store) throws Exception;
    public Basket clearStore(Store store) throws Exception;
    public Basket setTimeWanted(Basket basket,BasketTimeWanted timeWanted) throws Exception;
    /**
     * Takes a catalog Product, whereas addProduct and addProductWithModifiers take a BasketProduct
     * already in basket form.
     */
    public Basket addCatalogProduct(Basket basket,Product product, int quantity, List<ProductModifierSelected> modifierSelections,String removedModifiers,String basketProductId) throws Exception;

    public Basket addProduct(Basket basket,BasketProduct product) throws Exception;
    public Basket addProductQuantity(Basket basket, BasketProduct product, int newQuantity) throws Exception;
    public Basket addProductWithModifiers(Basket basket, BasketProduct product, int quantity, List<ProductModifierSelected> modifierSelections, String removedModifiers, String basketProductId) throws Exception;

    /**
     * This method and loadRecentOrder take no Basket and hand one back built from the past order.
     */
    public Basket loadFavoriteOrder(FavoriteOrder order) throws Exception;
    public Basket loadRecentOrder(RecentOrder order) throws Exception;

    public Basket applyAdjustment(Basket basket, LegacyDeliveryMode mode) throws Exception;
    /**
     * Takes a plain id string and returns nothing, so a caller has no basket result to carry on
     * with.
     */
    public void removeBasket(String basketID) throws Exception;

    /**
     * Returns a BasketTransfer rather than a Basket, so the result must be unwrapped before other
     * basket calls.
     */
    public BasketTransfer transferToStore(Basket basket, Store store) throws Exception;

    //vouchers/stored value cards
    public StoreValueCard applyStoredValue(Basket basket, StoreValueCard storedValueCard) throws Exception;
    //coupons
    public Basket applyCoupon(Basket basket, String couponCode) throws Exception;


    public Basket validateBasket(Basket basket) throws Exception;

    //promotions
    public DeliveryDetails getPromotion(Basket basket) throws Exception;
    /**
     * Takes the same DeliveryDetails type that getPromotion returns, so its result can be passed
     * straight back here or to removePromotion.
     */
    public Basket applyPromotion(Basket basket, DeliveryDetails promotionDetails) throws Exception;
    public Basket removePromotion(Basket basket, DeliveryDetails promotionDetails) throws Exception;

    //loyalty rewards
    public List<LoyaltyReward> getAvailableRewards(Basket basket) throws Exception;
    /**
     * Takes the LoyaltyReward type that getAvailableRewards lists, so an entry from that list can
     * be applied or later removed.
     */
    public Basket applyReward(Basket basket,LoyaltyReward reward) throws Exception;
    public Basket removeReward(Basket basket,LoyaltyReward reward) throws Exception;

    public Basket refreshBasket(Basket basket) throws Exception;
    public Basket emptyBasket(Basket basket) throws Exception;

    /**
     * Goes the other way from RecentOrderApi.toBasket, turning a basket into a RecentOrder.
     */
    public RecentOrder toRecentOrder(Basket basket) throws Exception;

    public Basket setCustomFields(Basket basket,List<BasketCustomField> customFields) throws Exception;

    /**
     * Apply a tip amount to a basket
     */
    Basket applyTip(Basket basket, double tipAmount) throws Exception;

    //payment options, billing schemes, credit cards
    public List<BillingScheme> getBillingSchemes(Basket basketId) throws Exception;

    /**
     * Gets the credit cards on file for the given basket
     */
    public List<CreditCard> getPaymentCards(Basket basketId) throws Exception;
    //sets the payment cards for payment
    public void setPaymentCards(Basket basket,List<CreditCard> cards)  throws Exception;

    public List<StoreValueCard> getStoredValueCards(Basket basketId) throws Exception;


    /**
     * Of the three pay methods, payWithCard and payWithAccount take a Profile;
     * payWithCardAndStoredValue takes none but combines a card with a list of stored value cards.
     */
    RecentOrder payWithCard(Basket basket, CreditCard card, Profile profile) throws Exception;
    RecentOrder payWithAccount(Basket basket, Profile profile) throws Exception;
    RecentOrder payWithCardAndStoredValue(Basket basket, List<StoreValueCard> storedValueCards, CreditCard card) throws Exception;
}
