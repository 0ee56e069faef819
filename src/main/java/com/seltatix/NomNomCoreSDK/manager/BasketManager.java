/*
 * Holds the current in-memory Basket in a singleton and hands every basket operation to the
 * BasketApi repository passed to initialize. Most changes follow one pattern. requireBasket throws
 * NomNomException when no basket exists, the repository returns a new basket, and updateBasket
 * stores it while keeping the old delivery-mode flag. A SdkEvent is then broadcast through
 * BroadcastHelper with RealmManager.context. Checkout methods clear the basket only after the
 * repository call returns. Loading a favorite or recent order drops products missing from the
 * store menu supplied by MenuManager, then refreshes the totals.
 */
package com.seltatix.NomNomCoreSDK.manager;

import com.seltatix.NomNomCoreSDK.Errors.NomNomException;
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
import com.seltatix.NomNomCoreSDK.services.contracts.BasketApi;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode;
import com.seltatix.NomNomCoreSDK.enums.SdkEvent;
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.migrations.RealmManager;
import com.seltatix.nomnom.model.DeliveryDetails;
import com.seltatix.nomnom.model.Profile;

import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class BasketManager {

    public static boolean dirty = false;
    public static String rewardsLabel = "Rewards";
    /**
     * getInstance returns null until initialize has run.
     */
    private static BasketManager instance;

    public static BasketManager getInstance() {
        return instance;
    }

    /**
     * A second call logs an error and keeps the first instance and its repository.
     */
    public static void initialize(BasketApi repository) {
        if (instance != null) {
            timber.log.Timber.e("Instance is already initialized");
        } else {
            instance = new BasketManager(repository);
        }
    }

    private BasketApi repository;

    private BasketManager(BasketApi repository) {
        this.repository = repository;
    }

    /**
     * Null means there is no active basket; requireBasket guards each operation that needs one.
     */
    private Basket basket;

    /**
     * Replaces the basket outright, with no delivery-mode carry-over and no broadcast.
     */
    public void setBasket(Basket newBasket) {
        basket = newBasket;
    }

    // keeps the delivery mode selection of the current basket
    public void updateBasket(Basket newBasket) {
        // When a basket already exists, isDeliveryModeSelected is copied onto the incoming basket
        // so a repository result does not reset the user's choice; newBasket must therefore be
        // non-null in that case.
        if (basket == null) {
            basket = newBasket;
        } else {
            newBasket.isDeliveryModeSelected = basket.isDeliveryModeSelected;
            basket = newBasket;
        }
    }

    public Basket getBasket() {
        return basket;
    }

    /**
     * The store is enriched from OriginalData before the repository builds a basket for it; no
     * event is broadcast.
     */
    public void loadStore(Store store) throws Exception {
        StoreManager.getInstance().enrichStore(store, DataSource.OriginalData);
        setBasket(repository.setStore(store));
    }

    public void loadStoreOrders(Store store) throws Exception {
        // The repository result replaces the basket directly, skipping the delivery-mode
        // carry-over.
        basket = repository.clearStore(store);
    }

    public void addFavoriteOrder(FavoriteOrder order) throws Exception {
        Basket orderBasket = repository.loadFavoriteOrder(order);
        // check if any products need to be removed
        boolean productsRemoved = removeUnavailableProducts(orderBasket);
        // The return value is not used; the pruned orderBasket itself becomes the current basket.
        repository.refreshBasket(orderBasket);
        setBasket(orderBasket);
        if (productsRemoved) {
            // This runs after setBasket, because refreshTotals reads the current basket instead of
            // orderBasket.
            refreshTotals();
        }
    }

    public void addRecentOrder(RecentOrder order) throws Exception {
        Basket orderBasket = repository.loadRecentOrder(order);
        // check if any products need to be removed
        boolean productsRemoved = removeUnavailableProducts(orderBasket);
        repository.refreshBasket(orderBasket);
        setBasket(orderBasket);
        if (productsRemoved) {
            refreshTotals();
        }

    }

    /**
     * Returns true if at least one product was dropped. For example, products with ids 1, 2 and 3,
     * where the menu lacks 2, leave 1 and 3 and return true. Each missing product is first passed
     * to repository.addProduct.
     */
    private boolean removeUnavailableProducts(Basket basket) throws Exception {
        boolean didRemove = false;
        Iterator<BasketProduct> iterator = basket.products.iterator();
        while(iterator.hasNext())
        {
            BasketProduct basketProduct = iterator.next();
            Product product = findProductById(basket, basketProduct.productId);
            if (product == null) {
                // remove product from basket if not found
                repository.addProduct(basket, basketProduct);
                // Removing through the iterator keeps the loop valid; removing from the list
                // directly while looping would throw ConcurrentModificationException.
                iterator.remove();
                didRemove = true;
            }
        }
        return didRemove;
    }

    private void refreshTotals() {
        // An emptied basket gets zero tax, discount, subtotal and total locally without a
        // repository call.
        if (basket.products.isEmpty()) {
            basket.salesTax = 0.0d;
            basket.discount = 0.0d;
            basket.subtotal = 0.0d;
            basket.total = 0.0d;
        } else {
            try {
                // A failed recalculation is only logged, so loading the order still succeeds with
                // the old totals.
                BasketManager.getInstance().recalculateBasket();
            } catch (Throwable t) {
                timber.log.Timber.e(t);
            }
        }
    }

    private Product findProductById(Basket basket, final long productId) throws Exception {
        // Scans the menu for the basket's store synchronously and returns the first product with a
        // matching id, or null. Pruning therefore costs one menu scan per basket product.
        Product product = Observable.from(MenuManager.getInstance().getProducts(basket.store)).filter(new Func1<Product, Boolean>() {
            @Override
            public Boolean call(Product product) {
                return product.getProductId() == productId;
            }
        }).toBlocking().firstOrDefault((Product) null);
        return product;
    }

    /**
     * Sends the catalog product, quantity, chosen modifiers and special instructions to the
     * repository and stores the basket it returns.
     */
    public void addProduct(Product product, int qty, List<ProductModifierSelected> modifierSelectedList, String specialInstructions, String specialInstructionValues) throws Exception {
        Basket basket = requireBasket();
        Basket newBasket = repository.addCatalogProduct(basket, product, qty, modifierSelectedList, specialInstructions, specialInstructionValues);
        updateBasket(newBasket);
        BroadcastHelper.send(RealmManager.context, SdkEvent.BasketUpdated);
    }

    public void updateProduct(BasketProduct product, int qty, List<ProductModifierSelected> modifierSelectedList, String specialInstructions, String specialInstructionValues) throws Exception {
        Basket basket = requireBasket();
        Basket newBasket = repository.addProductWithModifiers(basket, product, qty, modifierSelectedList, specialInstructions, specialInstructionValues);
        updateBasket(newBasket);
        BroadcastHelper.send(RealmManager.context, SdkEvent.BasketUpdated);
    }

    public void updateProductQuantity(BasketProduct product, int qty) throws Exception {
        Basket basket = requireBasket();
        Basket newBasket = repository.addProductQuantity(basket, product, qty);
        updateBasket(newBasket);
        BroadcastHelper.send(RealmManager.context, SdkEvent.BasketUpdated);
    }

    /**
     * Removal goes through repository.addProduct with the current basket and the product.
     */
    public void removeProduct(BasketProduct product) throws Exception {
        Basket basket = requireBasket();
        Basket newBasket = repository.addProduct(basket, product);
        updateBasket(newBasket);
        BroadcastHelper.send(RealmManager.context, SdkEvent.BasketUpdated);
    }

    /**
     * A null list does nothing. Each product is removed with its own repository call and
     * broadcast, so three products produce three BasketUpdated events.
     */
    public void removeProducts(List<BasketProduct> products) throws Exception {
        if (products != null) {
            for (BasketProduct product : products) {
                removeProduct(product);
            }
        }
    }

    public void removeAllProducts() throws Exception {
        // Unlike requireBasket, a missing basket or product list is a silent no-op here.
        if (basket != null && basket.products != null) {
            for (BasketProduct product : basket.products) {
                removeProduct(product);
            }
        }
    }

    /**
     * Refreshes prices through the repository without broadcasting an event.
     */
    public void recalculateBasket() throws Exception {
        Basket basket = requireBasket();
        Basket refreshed = repository.refreshBasket(basket);
        updateBasket(refreshed);
    }

    public void addReward(LoyaltyReward reward) throws Exception {
        Basket basket = requireBasket();
        Basket newBasket = repository.applyReward(basket, reward);
        updateBasket(newBasket);
        BroadcastHelper.send(RealmManager.context, SdkEvent.BasketUpdated);
    }

    public void removeReward(LoyaltyReward reward) throws Exception {
        Basket basket = requireBasket();
        Basket newBasket = repository.removeReward(basket, reward);
        updateBasket(newBasket);
        BroadcastHelper.send(RealmManager.context, SdkEvent.BasketUpdated);
    }

    public void applyPromoCode(String code) throws Exception {
        Basket basket = requireBasket();
        Basket newBasket = repository.applyCoupon(basket, code);
        updateBasket(newBasket);
        BroadcastHelper.send(RealmManager.context, SdkEvent.BasketUpdated);
    }

    public void removeDiscounts() throws Exception {
        Basket basket = requireBasket();
        // Uses the repository's validateBasket result as the new basket.
        Basket newBasket = repository.validateBasket(basket);
        updateBasket(newBasket);
        BroadcastHelper.send(RealmManager.context, SdkEvent.BasketUpdated);
    }

    public RecentOrder checkout(List<StoreValueCard> storeValueCards, CreditCard creditCard) throws Exception {
        Basket basket = requireBasket();
        // The basket is cleared only if payment returns normally; if it throws, the basket stays
        // for a retry.
        RecentOrder recentOrder = repository.payWithCardAndStoredValue(basket, storeValueCards, creditCard);
        setBasket(null);
        BroadcastHelper.send(RealmManager.context, SdkEvent.BasketSubmitted);
        return recentOrder;
    }

    public RecentOrder checkoutWithPayment(CreditCard creditCard, Profile profile) throws Exception {
        Basket basket = requireBasket();
        RecentOrder recentOrder = repository.payWithCard(basket, creditCard, profile);
        setBasket(null);
        BroadcastHelper.send(RealmManager.context, SdkEvent.BasketSubmitted);
        return recentOrder;
    }

    public RecentOrder checkoutDefault() throws Exception {
        Basket basket = requireBasket();
        RecentOrder recentOrder = repository.toRecentOrder(basket);
        setBasket(null);
        BroadcastHelper.send(RealmManager.context, SdkEvent.BasketSubmitted);
        return recentOrder;
    }

    public RecentOrder submitOrder(Profile profile) throws Exception {
        Basket basket = requireBasket();
        RecentOrder recentOrder = repository.payWithAccount(basket, profile);
        // Assigning the field directly has the same effect as setBasket(null).
        this.basket = null;
        BroadcastHelper.send(RealmManager.context, SdkEvent.BasketSubmitted);
        return recentOrder;
    }

    public void discardBasket() throws Exception {
        // Clears the basket and releases the repository without broadcasting, whereas deleteBasket
        // broadcasts BasketDeleted without releasing.
        setBasket(null);
        repository.release();
    }

    public void deleteBasket() {
        setBasket(null);
        BroadcastHelper.send(RealmManager.context, SdkEvent.BasketDeleted);
    }

    public List<LoyaltyReward> getAvailableRewards() throws Exception {
        Basket basket = requireBasket();
        List<LoyaltyReward> rewards = repository.getAvailableRewards(basket);
        return rewards;
    }

    private Basket requireBasket() throws Exception {
        // Each public operation that needs a basket calls this first, so it fails fast with
        // NomNomException instead of passing null to the repository.
        if (basket == null) {
            throw new NomNomException("Could not find a basket");
        }
        return basket;
    }

    public void setTip(double amount) throws Exception {
        Basket basket = requireBasket();
        // The tip is applied without broadcasting BasketUpdated.
        Basket newBasket = repository.applyTip(basket, amount);
        updateBasket(newBasket);
    }

    public DeliveryDetails getDeliveryInfo() throws Exception {
        Basket basket = requireBasket();
        DeliveryDetails details = repository.getPromotion(basket);
        return details;
    }

    public void setDeliveryInfo(DeliveryDetails deliveryInfo) throws Exception {
        Basket basket = requireBasket();
        Basket newBasket = repository.applyPromotion(basket, deliveryInfo);
        updateBasket(newBasket);
        BroadcastHelper.send(RealmManager.context, SdkEvent.BasketUpdated);
    }

    public void updateDeliveryInfo(DeliveryDetails details) throws Exception {
        Basket basket = requireBasket();
        Basket newBasket = repository.removePromotion(basket, details);
        updateBasket(newBasket);
        // After the basket update, the phone number from details goes through setCampaignCode,
        // which forwards it to repository.removeBasket on this same singleton.
        BasketManager.getInstance().setCampaignCode(details.getPhoneNumber());
        BroadcastHelper.send(RealmManager.context, SdkEvent.BasketUpdated);
    }

    public void setOrderType(LegacyDeliveryMode orderValue) throws Exception {
        Basket basket = requireBasket();
        Basket newBasket = repository.applyAdjustment(basket, orderValue);
        updateBasket(newBasket);
        BroadcastHelper.send(RealmManager.context, SdkEvent.BasketUpdated);
    }

    public void setTimeWanted(BasketTimeWanted value) throws Exception {
        Basket basket = requireBasket();
        Basket newBasket = repository.setTimeWanted(basket, value);
        updateBasket(newBasket);
        BroadcastHelper.send(RealmManager.context, SdkEvent.BasketUpdated);
    }

    public String[] changeStore(Store store) throws Exception {
        Basket basket = requireBasket();
        // The target store is enriched before the transfer. setBasket then installs the
        // transferred basket without carrying over the delivery-mode flag.
        StoreManager.getInstance().enrichStore(store, DataSource.OriginalData);
        BasketTransfer transfer = repository.transferToStore(basket, store);
        setBasket(transfer.basket);
        BroadcastHelper.send(RealmManager.context, SdkEvent.BasketStoreChanged);
        // Gives the caller the transfer's itemsNotTransferred array from the repository.
        return transfer.itemsNotTransferred;
    }

    public List<CreditCard> getCreditCards() throws Exception {
        Basket basket = requireBasket();
        List<CreditCard> creditCards = repository.getPaymentCards(basket);
        return creditCards;
    }

    public List<StoreValueCard> getStoreValueCards() throws Exception {
        Basket basket = requireBasket();
        List<StoreValueCard> storeValueCards = repository.getStoredValueCards(basket);
        return storeValueCards;
    }

    public void setCreditCards(List<CreditCard> creditCards) throws Exception {
        Basket basket = requireBasket();
        // Only the repository is updated; the in-memory basket and listeners are not.
        repository.setPaymentCards(basket, creditCards);
    }

    public StoreValueCard addStoreValueCard(StoreValueCard card) throws Exception {
        Basket basket = requireBasket();
        // Returns the repository's card result and leaves the stored basket unchanged.
        return repository.applyStoredValue(basket, card);
    }

    public void setCustomFields(List<BasketCustomField> fields) throws Exception {
        Basket basket = requireBasket();
        Basket newBasket = repository.setCustomFields(basket, fields);
        updateBasket(newBasket);
        BroadcastHelper.send(RealmManager.context, SdkEvent.BasketUpdated);
    }

    public List<BillingScheme> getBillingSchemes() throws Exception {
        Basket basket = requireBasket();
        List<BillingScheme> billingSchemes = repository.getBillingSchemes(basket);
        return billingSchemes;
    }

    public void setCampaignCode(String code) throws Exception {
        // Needs no current basket; the code goes straight to repository.removeBasket.
        repository.removeBasket(code);
    }

    public String getSessionToken() throws Exception {
        // Taken from repository.getBasketId, so it works even when no basket is held.
        return repository.getBasketId();
    }

    public void refreshBasketFees() throws Exception {
        Basket basket = requireBasket();
        // The repository's emptyBasket result becomes the current basket, followed by a
        // BasketUpdated broadcast.
        Basket newBasket = repository.emptyBasket(basket);
        updateBasket(newBasket);
        BroadcastHelper.send(RealmManager.context, SdkEvent.BasketUpdated);
    }
}
