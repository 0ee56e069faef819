/*
 * Adapts the core SDK's basket contract to the static calls in the olosdk BasketApi. Most methods
 * send one or more BasketApi requests keyed by the passed basket's basketId and turn the returned
 * OloBasket back into a Basket. Usually this goes through toBasketKeepingFavorites, so the
 * favorite-order context of the incoming basket carries over. Methods that load a basket for a
 * store first refresh that store's disclaimers and, for reorders, its menu. Payment methods check
 * for the needed billing scheme, build an order request and pass it to one of two private submit
 * helpers. Those helpers attach the shared orderReference and start background refreshes of the
 * account and recent orders.
 */
package com.seltatix.olosdk.repository;

import android.text.TextUtils;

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
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierSelected;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode;
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;
import com.seltatix.NomNomCoreSDK.manager.MenuManager;
import com.seltatix.NomNomCoreSDK.manager.OrderManager;
import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry;
import com.seltatix.NomNomCoreSDK.manager.StoreManager;
import com.seltatix.NomNomCoreSDK.manager.UserManager;
import com.seltatix.NomNomCoreSDK.migrations.FormatUtils;
import com.seltatix.nomnom.model.DeliveryDetails;
import com.seltatix.nomnom.model.Profile;
import com.seltatix.olosdk.Exception.OloException;
import com.seltatix.olosdk.Exception.StoreNotAvailableException;
import com.seltatix.olosdk.api.BasketApi;
import com.seltatix.olosdk.api.OloBillingAccountApi;
import com.seltatix.olosdk.model.BasketOrderRequest;
import com.seltatix.olosdk.model.BillingSchemeItem;
import com.seltatix.olosdk.model.CustomFieldRequest;
import com.seltatix.olosdk.model.DeliveryAddress;
import com.seltatix.olosdk.model.FavoriteOrderJson;
import com.seltatix.olosdk.model.MembershipInfo;
import com.seltatix.olosdk.model.ModifierRequest;
import com.seltatix.olosdk.model.NameValuePair;
import com.seltatix.olosdk.model.OloBasket;
import com.seltatix.olosdk.model.OloBasketProduct;
import com.seltatix.olosdk.model.OloBillingAccount;
import com.seltatix.olosdk.model.OloLoyaltyReward;
import com.seltatix.olosdk.model.OloLoyaltyScheme;
import com.seltatix.olosdk.model.PaymentOrderRequest;
import com.seltatix.olosdk.model.RecentOrderData;
import com.seltatix.olosdk.model.StoredValueBalanceResult;
import com.seltatix.olosdk.model.TenderRequest;
import com.seltatix.olosdk.model.TimeWantedRequest;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Holds two pieces of per-instance state: the loyalty program name used to pick a scheme, and an
 * order reference that is set, read and cleared through removeBasket, getBasketId and release.
 */
public class BasketOrderService implements com.seltatix.NomNomCoreSDK.services.contracts.BasketApi {

    /**
     * Substring matched against loyalty scheme names in findLoyaltyScheme; both constructors
     * overwrite the initial value.
     */
    private String loyaltyProgramName = "";
    /**
     * Stays null until removeBasket stores an id. While it is non-null, both submit helpers copy
     * it into the outgoing request's reference field. release sets it back to null.
     */
    private String orderReference;

    /**
     * Defaults the loyalty program name to "Rewards", so any scheme whose name contains that text
     * is matched.
     */
    public BasketOrderService() {
        this("Rewards");
    }

    public BasketOrderService(String loyaltyProgramName) {
        this.loyaltyProgramName = loyaltyProgramName;
    }


    /**
     * Creates a new server basket for the store, tied to the signed-in user's token.
     */
    @Override
    public Basket setStore(Store store) throws Exception {
        String userId = RepositoryRegistry.getInstance().getUserToken(getSystemName());
        return fetchBasketWithToken(store, userId);
    }

    /**
     * Same as setStore but passes a null user token, so the new basket is created without a user.
     */
    @Override
    public Basket clearStore(Store store) throws Exception {
        return fetchBasketWithToken(store, null);
    }

    /**
     * Disclaimers are refreshed from original data before the basket is created, so the Basket
     * built from the store carries current disclaimers. toBasket receives null for the favorite
     * order because no favorite is involved.
     */
    private Basket fetchBasketWithToken(Store store, String userId) throws Exception {
        // refresh the store with disclaimers from API etc
        store.applyDisclaimers(StoreManager.getInstance().getDisclaimers(store, DataSource.OriginalData));

        com.seltatix.olosdk.model.OloBasket oloBasket =
                com.seltatix.olosdk.api.BasketApi.createBasket(store.getStoreOrderId(), userId);
        return oloBasket.toBasket(store, null);
    }

    /**
     * Rebuilds a basket from a saved favorite. The store is resolved from original data and must
     * exist and be available, or the call throws before any basket request is made.
     */
    @Override
    public Basket loadFavoriteOrder(FavoriteOrder favoriteOrder) throws Exception {
        Store store = StoreManager.getInstance().getStoreForFavoriteOrder(favoriteOrder, DataSource.OriginalData);
        checkStoreAvailable(store);

        // refresh the store with disclaimers from API etc
        store.applyDisclaimers(StoreManager.getInstance().getDisclaimers(store, DataSource.OriginalData));

        // refresh the product catalog for the store
        MenuManager.getInstance().getCategories(store);


        // Only the favorite's id is sent; the server builds the basket contents from it.
        FavoriteOrderJson json = new FavoriteOrderJson();
        json.id = favoriteOrder.favoriteOrderId;

        String userId = RepositoryRegistry.getInstance().getUserToken(getSystemName());
        com.seltatix.olosdk.model.OloBasket oloBasket =
                com.seltatix.olosdk.api.BasketApi.createBasketFromFavorite(json, userId);

        // Unlike most methods here, the favorite order itself is passed in, so the resulting
        // Basket is linked to that favorite.
        return oloBasket.toBasket(store, favoriteOrder);
    }

    /**
     * Rebuilds a basket from a past order. The store lookup uses cached data, unlike
     * loadFavoriteOrder, but the store must still exist and be available.
     */
    @Override
    public Basket loadRecentOrder(RecentOrder recentOrder) throws Exception {
        Store store = StoreManager.getInstance().getStoreForRecentOrder(recentOrder, DataSource.CachedData);
        checkStoreAvailable(store);

        // refresh the store with disclaimers from API etc
        store.applyDisclaimers(StoreManager.getInstance().getDisclaimers(store, DataSource.OriginalData));

        // refresh the product catalog for the store
        MenuManager.getInstance().getCategories(store);

        RecentOrderData orderData = new RecentOrderData();
        orderData.id = recentOrder.orderId;

        String userId = RepositoryRegistry.getInstance().getUserToken(getSystemName());
        OloBasket oloBasket =
                com.seltatix.olosdk.api.BasketApi.createBasketFromOrder(orderData, userId);
        Basket basket = oloBasket.toBasket(store, null);

        // clear the tip if originally allows one and it is > 0
        if (basket.allowsTip && basket.tip > 0.0) {
            basket = applyTip(basket, 0.0);
        }

        return basket;
    }

    /**
     * Guard shared by the two reorder loaders. A null store gives a NomNomException, and an
     * unavailable store gives StoreNotAvailableException carrying the store so callers can report
     * which one.
     */
    private void checkStoreAvailable(Store store) throws Exception {
        if (store == null) {
            throw new NomNomException("Store not found.");
        }
        if (!store.isAvailable()) {
            throw new StoreNotAvailableException(store);
        }
    }

    /**
     * Adds a new line to the basket from a catalog product. The selected modifiers are flattened
     * to ModifierRequests first, and the request sends a single-element product array.
     */
    @Override
    public Basket addCatalogProduct(Basket basket, Product product, int quantity, List<ProductModifierSelected> choices, String instructions, String recipientName) throws Exception {
        OloBasketProduct basketProduct = new OloBasketProduct(
                product.getProductId(),
                quantity,
                null,
                instructions,
                recipientName,
                toModifierRequests(choices));
        OloBasket oloBasket = com.seltatix.olosdk.api.BasketApi.addProducts(basket.basketId, new OloBasketProduct[]{basketProduct});
        return oloBasket.toBasketKeepingFavorites(basket);
    }

    /**
     * Sends the edited line under its existing basketProductId through updateProducts, replacing
     * that line's quantity, instructions, recipient and modifiers with the given values.
     */
    @Override
    public Basket addProductWithModifiers(Basket basket, BasketProduct basketProduct, int quantity, List<ProductModifierSelected> choices, String instructions, String recipientName) throws Exception {
        OloBasketProduct oloBasketProduct = new OloBasketProduct(
                basketProduct.basketProductId,
                quantity,
                null,
                instructions,
                recipientName,
                toModifierRequests(choices));
        OloBasket oloBasket = com.seltatix.olosdk.api.BasketApi.updateProducts(basket.basketId, new OloBasketProduct[]{oloBasketProduct});
        return oloBasket.toBasketKeepingFavorites(basket);
    }

    /**
     * Changes only the quantity. The line's existing instructions, recipient and choices are sent
     * back unchanged so the update does not clear them.
     */
    @Override
    public Basket addProductQuantity(Basket basket, BasketProduct basketProduct, int quantity) throws Exception {
        OloBasketProduct oloBasketProduct = new OloBasketProduct(
                basketProduct.basketProductId,
                quantity,
                null,
                basketProduct.specialInstructions,
                basketProduct.recipientName,
                basketProduct.choices);
        OloBasket oloBasket = com.seltatix.olosdk.api.BasketApi.updateProducts(basket.basketId, new OloBasketProduct[]{oloBasketProduct});
        return oloBasket.toBasketKeepingFavorites(basket);
    }

    /**
     * Mutates the caller's basket through setTip before sending, and the request sends basket.tip
     * as stored by setTip rather than the raw argument.
     */
    @Override
    public Basket applyTip(Basket basket, double tip) throws Exception {
        basket.setTip(tip);
        OloBasket oloBasket = com.seltatix.olosdk.api.BasketApi.setTip(basket.basketId, basket.tip);
        return oloBasket.toBasketKeepingFavorites(basket);
    }

    /**
     * Sends the line's basketProductId to BasketApi.removeProduct and returns the updated basket.
     */
    @Override
    public Basket addProduct(Basket basket, BasketProduct product) throws Exception {
        OloBasket oloBasket = com.seltatix.olosdk.api.BasketApi.removeProduct(basket.basketId, product.basketProductId);
        return oloBasket.toBasketKeepingFavorites(basket);
    }

    /**
     * Two requests in order: a refresh of the server basket, whose result is discarded, and then a
     * fresh read, which is what gets converted and returned.
     */
    @Override
    public Basket refreshBasket(Basket basket) throws Exception {
        com.seltatix.olosdk.api.BasketApi.refreshBasket(basket.basketId);
        OloBasket oloBasket = com.seltatix.olosdk.api.BasketApi.getBasket(basket.basketId);
        return oloBasket.toBasketKeepingFavorites(basket);
    }

    /**
     * Flattens a tree of selections depth-first, listing nested child modifiers before the choice
     * that owns them. For a choice A whose modifier has a category with selected B, the result is
     * [B, A]. An empty list yields an empty array.
     */
    private ModifierRequest[] toModifierRequests(List<ProductModifierSelected> selectedChoices) {
        List<ModifierRequest> modifiers = new ArrayList<>();

        for (ProductModifierSelected pms : selectedChoices) {
            //add the child nested modifiers
            if (pms.productModifier.hasChildren())
                modifiers.addAll(collectModifierRequests(pms.productModifier.modifierCategories));

            // next add this choice
            modifiers.add(new ModifierRequest(pms.productModifier.modifierId, pms.quantity, null));
        }
        return modifiers.toArray(new ModifierRequest[modifiers.size()]);
    }

    /**
     * Recursive helper for nested categories. It applies the same children-first order to every
     * selected modifier in each category and appends results in category order.
     */
    private List<ModifierRequest> collectModifierRequests(List<ProductModifierCategory> selectedChoices) {
        List<ModifierRequest> modifiers = new ArrayList<>();

        for (ProductModifierCategory cat : selectedChoices) {
            for (ProductModifierSelected pms : cat.getSelectedModifiers()) {

                //add the child nested modifiers
                if (pms.productModifier.hasChildren())
                    modifiers.addAll(collectModifierRequests(pms.productModifier.modifierCategories));

                // next add this choice
                modifiers.add(new ModifierRequest(pms.productModifier.modifierId, pms.quantity, null));
            }
        }
        return modifiers;
    }

    /**
     * Looks up the user's membership in the configured loyalty scheme, then lists the rewards for
     * it. A scheme without membership info raises a NomNomException instead of returning an empty
     * list.
     */
    @Override
    public List<LoyaltyReward> getAvailableRewards(Basket basket) throws Exception {
        String userId = RepositoryRegistry.getInstance().getUserToken(getSystemName());

        // find the loyalty program info
        OloLoyaltyScheme loyaltyScheme = findLoyaltyScheme(basket.basketId, userId);
        MembershipInfo membershipInfo = loyaltyScheme.membership;
        if (membershipInfo == null) {
            throw new NomNomException("Invalid loyalty scheme membership");
        }

        // Each OloLoyaltyReward is converted in order. The blocking collection waits for all of
        // them, and firstOrDefault supplies an empty list if nothing is emitted.
        return (List) Observable.from(com.seltatix.olosdk.api.BasketApi.getLoyaltyRewards(basket.basketId, membershipInfo.id, userId))
                .map(new rx.functions.Func1() {
                    @Override
                    public Object call(Object oloReward) {
                        return ((OloLoyaltyReward) oloReward).toLoyaltyReward();
                    }
                })
                .toList()
                .toBlocking()
                .firstOrDefault(new ArrayList());

    }

    /**
     * Only one reward is applied at a time: every reward already on the basket is removed first,
     * then the new one is applied under the scheme's membership id.
     */
    @Override
    public Basket applyReward(Basket basket, LoyaltyReward reward) throws Exception {

        String userId = RepositoryRegistry.getInstance().getUserToken(getSystemName());
        OloLoyaltyScheme loyaltyScheme = findLoyaltyScheme(basket.basketId, userId);

        // remove existing rewards from the order
        MembershipInfo membershipInfo = loyaltyScheme.membership;
        // Each removeReward call hits the server. Its returned basket is not kept, so the final
        // conversion uses the original basket passed in.
        if (basket.appliedRewards != null) {
            for (LoyaltyReward r : basket.appliedRewards) {
                removeReward(basket, r);
            }
        }

        String loyaltyRewardId = reward.getReference();
        // Checked after the existing rewards have been removed, so a missing reference still
        // leaves the basket without its earlier rewards.
        if (loyaltyRewardId == null) {
            throw new NomNomException("Loyalty reward is missing reference ID");
        }

        com.seltatix.olosdk.model.OloBasket oloBasket = com.seltatix.olosdk.api.BasketApi.applyLoyaltyReward(basket.basketId, membershipInfo.id, loyaltyRewardId);
        return oloBasket.toBasketKeepingFavorites(basket);
    }

    @Override
    public Basket removeReward(Basket basket, LoyaltyReward reward) throws Exception {
        // Removal uses the reward's rewardId, whereas applyReward sends its reference.
        com.seltatix.olosdk.model.OloBasket oloBasket = com.seltatix.olosdk.api.BasketApi.removeLoyaltyReward(basket.basketId, reward.getRewardId());
        return oloBasket.toBasketKeepingFavorites(basket);
    }

    @Override
    public Basket applyCoupon(Basket basket, String coupon) throws Exception {
        com.seltatix.olosdk.model.OloBasket oloBasket = com.seltatix.olosdk.api.BasketApi.applyCoupon(basket.basketId, coupon);
        return oloBasket.toBasketKeepingFavorites(basket);
    }

    @Override
    public Basket validateBasket(Basket basket) throws Exception {
        com.seltatix.olosdk.model.OloBasket oloBasket = com.seltatix.olosdk.api.BasketApi.validateBasket(basket.basketId);
        return oloBasket.toBasketKeepingFavorites(basket);
    }

    /**
     * Filters the basket's loyalty schemes to those whose name contains loyaltyProgramName.
     * RxJava's blocking singleOrDefault fails with an error if two or more match, returns null if
     * none match, and null is turned into a NomNomException here.
     */
    private OloLoyaltyScheme findLoyaltyScheme(String basketId, String userId) throws Exception {
        // find the loyalty program info
        OloLoyaltyScheme loyaltyScheme = (OloLoyaltyScheme) Observable.from(com.seltatix.olosdk.api.BasketApi.getLoyaltySchemes(basketId, userId))
                .filter(new rx.functions.Func1() {
                    @Override
                    public Object call(Object scheme) {
                        return (((OloLoyaltyScheme) scheme).name.contains(loyaltyProgramName));
                    }
                })
                .toBlocking()
                .singleOrDefault(null);

        if (loyaltyScheme == null) {
            throw new NomNomException("No loyalty scheme found");
        }
        return loyaltyScheme;
    }

    /**
     * Common submit path for single-payment orders. The reference is stamped first, then the order
     * is submitted, then the two background refreshes are queued, and finally reorderTo runs on
     * the caller's thread with the basket's store.
     */
    private RecentOrder submitOrder(Basket basket, BasketOrderRequest orderPayment) throws Exception {

        if (orderReference != null) {
            orderPayment.reference = orderReference;
        }

        RecentOrder recentOrder = com.seltatix.olosdk.api.BasketApi.submitOrder(basket.basketId, orderPayment).toRecentOrder();

        // refresh cached data in the background
        ConnectivityMonitor.runInBackground(new ConnectivityMonitor.ThrowingRunnable() {
            @Override
            public void run() throws Exception {
                UserManager.getInstance().fetchAccount(DataSource.OriginalData);
            }
        });

        // run the recent orders refresh
        ConnectivityMonitor.runInBackground(new ConnectivityMonitor.ThrowingRunnable() {
            @Override
            public void run() throws Exception {
                OrderManager.getInstance().getRecentOrders(DataSource.OriginalData);
            }
        });

        // Runs after the background tasks are queued, so the caller's RecentOrder is linked to the
        // store before being returned.
        OrderManager.getInstance().reorderTo(recentOrder, basket.store);

        return recentOrder;
    }

    /**
     * Tender-based counterpart of submitOrder. It uses the same reference stamping, background
     * refreshes and reorderTo, and it can also remove saved payments of type "giftcard" in the
     * background after submitting.
     */
    private RecentOrder submitOrderWithOptions(Basket basket, PaymentOrderRequest orderPayment, boolean hasGiftCardLoaded) throws Exception {

        if (orderReference != null) {
            orderPayment.reference = orderReference;
        }

        RecentOrder recentOrder = com.seltatix.olosdk.api.BasketApi.submitOrderWithTenders(basket.basketId, orderPayment).toRecentOrder();

        // refresh cached data in the background
        ConnectivityMonitor.runInBackground(new ConnectivityMonitor.ThrowingRunnable() {
            @Override
            public void run() throws Exception {
                UserManager.getInstance().fetchAccount(DataSource.OriginalData);
            }
        });

        // run the recent orders refresh
        ConnectivityMonitor.runInBackground(new ConnectivityMonitor.ThrowingRunnable() {
            @Override
            public void run() throws Exception {
                OrderManager.getInstance().getRecentOrders(DataSource.OriginalData);
            }
        });


        // Gift card cleanup starts only after the order has been submitted. It runs
        // asynchronously, so the returned order does not wait for it.
        if (hasGiftCardLoaded) {
            clearPaymentsOfType(basket, "giftcard");
        }

        OrderManager.getInstance().reorderTo(recentOrder, basket.store);

        return recentOrder;
    }

    /**
     * Submits an order with no card payment. If the basket is marked dirty or still has a total to
     * pay, the pay-in-store scheme must exist and a single zero-amount cash tender is sent.
     * Otherwise a plain user request is sent.
     */
    @Override
    public RecentOrder toRecentOrder(Basket basket) throws Exception {
        BasketOrderRequest orderPayment;

        // check whether payinstore is a valid flow for this restaurant store and include a cash payment is supported to defer payment until at location
        if (BasketManager.dirty || basket.total > 0) {
            BillingSchemeItem account = com.seltatix.olosdk.api.BasketApi.getBillingScheme(basket.basketId, com.seltatix.olosdk.api.BasketApi.payInStore);
            if (account == null) {
                throw new NomNomException("Pay in store not available for this store");
            }

            PaymentOrderRequest paymentOrderRequest = new PaymentOrderRequest("user");
            paymentOrderRequest.authToken = RepositoryRegistry.getInstance().getUserToken(getSystemName());
            paymentOrderRequest.tenders = new ArrayList<>();
            // The tender amount is 0.00 with billing method "cash", which is how payment is left
            // to be settled at the store.
            TenderRequest paymentRequest = new TenderRequest(0.00);
            paymentRequest.billingMethod = "cash";
            paymentOrderRequest.tenders.add(paymentRequest);

            return submitOrderWithOptions(basket, paymentOrderRequest, false);
        } else {
            orderPayment = new BasketOrderRequest();
            orderPayment.userType = "user";
            orderPayment.authToken = RepositoryRegistry.getInstance().getUserToken(getSystemName());

            return submitOrder(basket, orderPayment);
        }
    }

    /**
     * Pays at the store with cash. The pay-in-store scheme must exist. A null guestProfile means
     * the signed-in user's token is sent; otherwise the guest's name and email are sent instead.
     */
    @Override
    public RecentOrder payWithAccount(Basket basket, Profile guestProfile) throws Exception {
        BillingSchemeItem account = com.seltatix.olosdk.api.BasketApi.getBillingScheme(basket.basketId, "payinstore");
        if (account == null) {
            throw new NomNomException("Pay in store not available for this store");
        }

        BasketOrderRequest orderPayment = new BasketOrderRequest();
        if (guestProfile == null) {
            // logged in user
            orderPayment.userType = "user";
            orderPayment.authToken = RepositoryRegistry.getInstance().getUserToken(getSystemName());
        } else {
            // guest user
            orderPayment.userType = "guest";
            orderPayment.firstName = guestProfile.getFirstName();
            orderPayment.lastName = guestProfile.getLastName();
            orderPayment.emailAddress = guestProfile.getEmailAddress();
        }
        orderPayment.billingMethod = "cash";

        return submitOrder(basket, orderPayment);
    }

    /**
     * Pays the whole order with one card. The credit card scheme must exist. A card with a
     * non-zero accountId is charged as a saved billing account; otherwise the raw card details are
     * sent.
     */
    @Override
    public RecentOrder payWithCard(Basket basket, CreditCard creditCard, Profile guestProfile) throws Exception {
        BillingSchemeItem account = com.seltatix.olosdk.api.BasketApi.getBillingScheme(basket.basketId, com.seltatix.olosdk.api.BasketApi.creditCard);
        if (account == null) {
            throw new NomNomException("Credit card payments not available for this store");
        }

        BasketOrderRequest orderPayment = new BasketOrderRequest();
        if (guestProfile == null) {
            // logged in user
            orderPayment.userType = ("user");
            orderPayment.authToken = (RepositoryRegistry.getInstance().getUserToken(getSystemName()));
        } else {
            // guest user
            orderPayment.userType = ("guest");
            orderPayment.firstName = (guestProfile.getFirstName());
            orderPayment.lastName = (guestProfile.getLastName());
            orderPayment.emailAddress = (guestProfile.getEmailAddress());
        }

        if (creditCard.getAccountId() != 0) {
            orderPayment.billingMethod = ("billingaccount");
            orderPayment.billingAccountId = (creditCard.getAccountId());
        } else {
            orderPayment.billingMethod = ("creditcard");

            orderPayment.cardNumber = (creditCard.getCardnumber());
            orderPayment.cvv = (creditCard.getCvv());
            orderPayment.expiryMonth = (creditCard.getExpirymonth());
            orderPayment.expiryYear = (creditCard.getExpiryyear());
            orderPayment.zip = (creditCard.getZip());

            // Address details are sent only when the scheme requires them. Card holder names
            // replace the user or guest names only when they are non-empty.
            if (account.requiresAddress) {
                if (!TextUtils.isEmpty(creditCard.getFirstName())) {
                    orderPayment.firstName = (creditCard.getFirstName());
                }
                if (!TextUtils.isEmpty(creditCard.getLastName())) {
                    orderPayment.lastName = (creditCard.getLastName());
                }
                orderPayment.streetAddress = (creditCard.getAddress1());
                orderPayment.streetAddress2 = (creditCard.getAddress2());
                orderPayment.city = (creditCard.getCity());
                orderPayment.state = (creditCard.getState());
            }
            // saveOnFile is sent as the text form of the boolean, "true" or "false", on this
            // request type.
            orderPayment.saveOnFile = (Boolean.toString(creditCard.getSaveOnFile()));
        }

        return submitOrder(basket, orderPayment);
    }

    /**
     * Splits payment across stored value cards and an optional credit card as separate tenders.
     * Each scheme is required only when its kind of payment is actually supplied: a non-null card
     * or a non-empty card list. The result goes through submitOrderWithOptions.
     */
    public RecentOrder payWithStoreValueCards(Basket basket, List<StoreValueCard> storedValueCards, CreditCard creditCard, Profile guestProfile) throws Exception {

        BillingSchemeItem ccBillingAccount = com.seltatix.olosdk.api.BasketApi.getBillingScheme(basket.basketId, com.seltatix.olosdk.api.BasketApi.creditCard);

        if (creditCard != null && ccBillingAccount == null) {
            throw new NomNomException("Credit card payments not available for this store");
        }

        BillingSchemeItem giftCardBillingAccount = com.seltatix.olosdk.api.BasketApi.getBillingScheme(basket.basketId, com.seltatix.olosdk.api.BasketApi.giftCard);
        if (storedValueCards != null && storedValueCards.size() > 0 && giftCardBillingAccount == null) {
            throw new NomNomException("Gift card payment not available for this store");
        }

        // The constructor is given "user", and the following branch sets userType again to "user"
        // or "guest".
        PaymentOrderRequest orderPayment = new PaymentOrderRequest("user");
        if (guestProfile == null) {
            // logged in user
            orderPayment.userType = ("user");
            orderPayment.authToken = (RepositoryRegistry.getInstance().getUserToken(getSystemName()));
        } else {
            // guest user
            orderPayment.userType = ("guest");
            orderPayment.firstName = (guestProfile.getFirstName());
            orderPayment.lastName = (guestProfile.getLastName());
            orderPayment.emailAddress = (guestProfile.getEmailAddress());
        }

        // A null card list is treated as empty, so the tender list can start empty. Each card's
        // amount goes through FormatUtils.roundTwoDecimals, and its tip is copied onto its own
        // tender.
        orderPayment.tenders = (List) Observable.from(storedValueCards != null ? storedValueCards : new ArrayList<StoreValueCard>())
                .map(new rx.functions.Func1() {
                    @Override
                    public Object call(Object card) {
                        StoreValueCard sv = (StoreValueCard) card;
                        TenderRequest splitPayment = new TenderRequest(FormatUtils.roundTwoDecimals(sv.getAmount()));

                        // A positive accountId means a saved account. Otherwise the card number
                        // and pin go as name/value billing fields under the gift card scheme id,
                        // with saveOnFile set to true.
                        if (sv.getAccountId() > 0) {
                            splitPayment.billingMethod = ("billingaccount");
                            splitPayment.billingAccountId = (sv.getAccountId());
                        } else {
                            splitPayment.billingMethod = ("storedvalue");

                            // send the card string number and pin as name/value pair for this payment
                            splitPayment.billingFields = new ArrayList<>();
                            splitPayment.billingFields.add(new NameValuePair("number", sv.getCardNumber()));
                            splitPayment.billingFields.add(new NameValuePair("pin", sv.getCardPin()));

                            splitPayment.billingSchemeId = (giftCardBillingAccount.id);
                            splitPayment.saveOnFile = true;
                        }

                        splitPayment.tip = sv.getTip();
                        return splitPayment;
                    }
                })
                .toList()
                .toBlocking()
                .firstOrDefault(new ArrayList());


        if (creditCard != null) {
            // The card tender is added only when it has an amount or a tip. A card with amount 0
            // and tip 0 adds nothing, leaving only the stored value tenders.
            if (creditCard.getAmount() > 0 || creditCard.getTip() > 0) {
                TenderRequest balance = new TenderRequest(FormatUtils.roundTwoDecimals(creditCard.getAmount()));
                if (creditCard.getAccountId() != 0) {
                    balance.billingMethod = ("billingaccount");
                    balance.billingAccountId = (creditCard.getAccountId());
                } else {
                    balance.billingMethod = ("creditcard");
                    balance.cardNumber = (creditCard.getCardnumber());
                    balance.cvv = (creditCard.getCvv());
                    balance.expiryMonth = (creditCard.getExpirymonth());
                    balance.expiryYear = (creditCard.getExpiryyear());
                    balance.zip = (creditCard.getZip());
                    balance.saveOnFile = (creditCard.getSaveOnFile());

                    // When the scheme requires an address, the card's first and last names
                    // overwrite the request-level names with no emptiness check, which differs
                    // from payWithCard.
                    if (ccBillingAccount.requiresAddress) {
                        balance.city = (creditCard.getCity());
                        balance.streetAddress = (creditCard.getAddress1());
                        balance.streetAddress2 = (creditCard.getAddress2());
                        // update guest fields from credit card

                        orderPayment.firstName = (creditCard.getFirstName());
                        orderPayment.lastName = (creditCard.getLastName());
                    }
                }

                balance.tip = (creditCard.getTip());
                orderPayment.tenders.add(balance);
            }
        }

        // Passes false for the gift card flag, so this path never queues removal of saved gift
        // card accounts.
        return submitOrderWithOptions(basket, orderPayment, false);
    }

    /**
     * Credit card plus stored value payment for the signed-in user; it delegates with a null guest
     * profile.
     */
    @Override
    public RecentOrder payWithCardAndStoredValue(Basket basket, List<StoreValueCard> storedValueCards, CreditCard creditCard) throws Exception {
        return payWithStoreValueCards(basket, storedValueCards, creditCard, null);
    }

    /**
     * Lists the saved accounts under the basket's credit card scheme, converted to CreditCard in
     * order.
     */
    @Override
    public List<CreditCard> getPaymentCards(Basket basket) throws Exception {
        BillingSchemeItem billingAccount = com.seltatix.olosdk.api.BasketApi.getBillingScheme(basket.basketId, com.seltatix.olosdk.api.BasketApi.creditCard);
        List<CreditCard> creditCards = (List) Observable.from(billingAccount.accounts)
                .map(new rx.functions.Func1() {

                    @Override
                    public Object call(Object oloCreditCard) {
                        return ((OloBillingAccount) oloCreditCard).toCreditCard();
                    }
                })
                .toList()
                .toBlocking()
                .firstOrDefault(new ArrayList());
        return creditCards;
    }

    /**
     * Same as getPaymentCards but for the gift card scheme, converting each saved account to a
     * StoreValueCard.
     */
    @Override
    public List<StoreValueCard> getStoredValueCards(Basket basket) throws Exception {


        BillingSchemeItem billingAccount = com.seltatix.olosdk.api.BasketApi.getBillingScheme(basket.basketId, com.seltatix.olosdk.api.BasketApi.giftCard);
        List<StoreValueCard> cards = (List) Observable.from(billingAccount.accounts)
                .map(new rx.functions.Func1() {
                    @Override
                    public Object call(Object toCreditCardItem) {
                        return ((OloBillingAccount) toCreditCardItem).toStoreValueCard();
                    }

                })
                .toList()
                .toBlocking()
                .firstOrDefault(new ArrayList());
        return cards;

    }

    /**
     * For each given card with a non-zero accountId, queues a background removal of that billing
     * account under the user's token. Cards without an accountId are skipped, and the method
     * returns before the removals finish.
     */
    @Override
    public void setPaymentCards(Basket basket, List<CreditCard> paymentCreditCards) throws Exception {
        Observable.from(paymentCreditCards).forEach(new rx.functions.Action1() {
            @Override
            public void call(Object card) {
                final CreditCard creditCard = (CreditCard) card;

                ConnectivityMonitor.runInBackground(new ConnectivityMonitor.ThrowingRunnable() {
                    @Override
                    public void run() throws Exception {
                        if (creditCard.getAccountId() != 0) {
                            OloBillingAccountApi.removeBillingAccount(RepositoryRegistry.getInstance().getUserToken(getSystemName()), creditCard.getAccountId());
                        }
                    }
                });

            }
        });
    }

    /**
     * Clears the order reference so later submissions are sent without one.
     */
    @Override
    public void release() throws Exception {
        orderReference = null;
    }

    /**
     * Runs entirely in the background. It reads the basket's scheme of the given type and queues a
     * separate background removal for each saved account in it.
     */
    private void clearPaymentsOfType(Basket basket, String paymentType) {
        ConnectivityMonitor.runInBackground(new ConnectivityMonitor.ThrowingRunnable() {
            @Override
            public void run() throws Exception {

                BillingSchemeItem billingScheme = com.seltatix.olosdk.api.BasketApi.getBillingScheme(basket.basketId, paymentType);
                Observable.from(billingScheme.accounts)
                        .forEach(new rx.functions.Action1() {
                            @Override
                            public void call(Object account) {
                                final OloBillingAccount billingAccount = (OloBillingAccount) account;
                                ConnectivityMonitor.runInBackground(new ConnectivityMonitor.ThrowingRunnable() {
                                    @Override
                                    public void run() throws Exception {
                                        OloBillingAccountApi.removeBillingAccount(RepositoryRegistry.getInstance().getUserToken(getSystemName()), billingAccount.getAccountId());
                                    }
                                });
                            }
                        });

            }
        });
    }


    /**
     * Returns the basket's delivery address from BasketApi.getDeliveryAddress, converted to
     * DeliveryDetails.
     */
    @Override
    public DeliveryDetails getPromotion(Basket basket) throws Exception {
        return com.seltatix.olosdk.api.BasketApi.getDeliveryAddress(basket.basketId).asDeliveryAddress();
    }

    /**
     * Sends the details as the basket's delivery address and returns the updated basket.
     */
    @Override
    public Basket applyPromotion(Basket basket, DeliveryDetails deliveryDetails) throws Exception {
        OloBasket oloBasket = com.seltatix.olosdk.api.BasketApi.setDeliveryAddress(basket.basketId, new DeliveryAddress(deliveryDetails));
        return oloBasket.toBasketKeepingFavorites(basket);
    }

    /**
     * Sends the same details through setDispatchAddress rather than setDeliveryAddress.
     */
    @Override
    public Basket removePromotion(Basket basket, DeliveryDetails deliveryDetails) throws Exception {
        OloBasket oloBasket = com.seltatix.olosdk.api.BasketApi.setDispatchAddress(basket.basketId, new DeliveryAddress(deliveryDetails));
        return oloBasket.toBasketKeepingFavorites(basket);
    }

    /**
     * Sends the mode's val to setDeliveryMode.
     */
    @Override
    public Basket applyAdjustment(Basket basket, LegacyDeliveryMode adjustment) throws Exception {
        OloBasket oloBasket = com.seltatix.olosdk.api.BasketApi.setDeliveryMode(basket.basketId, adjustment.val);
        return oloBasket.toBasketKeepingFavorites(basket);
    }

    /**
     * Empties the server basket; the converted result keeps the passed basket's favorite context.
     */
    @Override
    public Basket emptyBasket(Basket basket) throws Exception {
        OloBasket oloBasket = com.seltatix.olosdk.api.BasketApi.emptyBasket(basket.basketId);
        return oloBasket.toBasketKeepingFavorites(basket);
    }

    /**
     * Copies the manual-fire flag and the year, month, day, hour and minute fields into one
     * request.
     */
    @Override
    public Basket setTimeWanted(Basket basket, BasketTimeWanted timeWanted) throws Exception {
        TimeWantedRequest timeWantedRequest = new TimeWantedRequest(timeWanted.isManualFire, timeWanted.year, timeWanted.month, timeWanted.day, timeWanted.hour, timeWanted.minute);
        OloBasket oloBasket = com.seltatix.olosdk.api.BasketApi.setTimeWanted(basket.basketId, timeWantedRequest);
        return oloBasket.toBasketKeepingFavorites(basket);
    }

    /**
     * Disclaimers are refreshed and basket.store is replaced before the transfer request is sent.
     * If the transfer throws, the caller's basket already points at the new store.
     */
    @Override
    public BasketTransfer transferToStore(Basket basket, Store newStore) throws Exception {
        // refresh the store with disclaimers from API etc
        newStore.applyDisclaimers(StoreManager.getInstance().getDisclaimers(newStore, DataSource.OriginalData));
        basket.store = newStore;
        return com.seltatix.olosdk.api.BasketApi.transferBasket(basket.basketId, newStore.getStoreOrderId()).toBasketTransfer(basket);
    }

    @Override
    public StoreValueCard applyStoredValue(Basket basket, StoreValueCard storeValueCard) throws Exception {
        // find the gift card billing scheme
        BillingSchemeItem giftCardRecord = com.seltatix.olosdk.api.BasketApi.getBillingScheme(basket.basketId, com.seltatix.olosdk.api.BasketApi.giftCard);
        if (giftCardRecord == null) {
            throw new OloException("Billing scheme not found", 124);
        }

        // The scheme id is sent as text in the balance request.
        String accountId = Long.toString(giftCardRecord.id);

        StoredValueBalanceResult balanceResult = (com.seltatix.olosdk.api.BasketApi.getStoredValueBalance(basket.basketId, accountId, storeValueCard.getCardNumber(), storeValueCard.getCardPin()));
        if (!balanceResult.success) {
            throw new OloException(balanceResult.message, 125);
        }

        // Returns a new StoreValueCard built from the input, with the scheme's name and the
        // looked-up balance set on it; the caller's card object is not updated.
        StoreValueCard svc = new StoreValueCard(storeValueCard);
        svc.setCardName(giftCardRecord.name);
        svc.setBalance(balanceResult.balance);
        return svc;
    }

    /**
     * Sends each custom field in list order as its own request. The basket from the last request
     * is returned, and an empty list throws OloException code 126 because no basket was received.
     */
    @Override
    public Basket setCustomFields(Basket basket, List<BasketCustomField> sets) throws Exception {
        OloBasket oloBasket = null;
        for (BasketCustomField bcs : sets) {
            CustomFieldRequest customFieldRequest = new CustomFieldRequest(bcs.getId(), bcs.isRequired(), bcs.getLabel(), bcs.getScope(), bcs.getValidationRegex(), bcs.getValue());
            oloBasket = com.seltatix.olosdk.api.BasketApi.setCustomField(basket.basketId, customFieldRequest);
        }
        if (oloBasket == null) {
            throw new OloException("No custom fields to set", 126);
        }
        return oloBasket.toBasketKeepingFavorites(basket);
    }


    /**
     * Fetches every billing scheme for the basket and converts each to BillingScheme in order; an
     * empty result becomes an empty list.
     */
    @Override
    public List<BillingScheme> getBillingSchemes(Basket basket) throws Exception {
        return (List) Observable.from(com.seltatix.olosdk.api.BasketApi.getBillingSchemes(basket.basketId))
                .map(new rx.functions.Func1() {
                    @Override
                    public Object call(Object billingSchemeItem) {
                        return ((BillingSchemeItem) billingSchemeItem).toBillingScheme();
                    }
                })
                .toList()
                .toBlocking()
                .firstOrDefault(new ArrayList());
    }

    /**
     * Stores the given id as the reference that later submissions will carry; no request is made.
     */
    @Override
    public void removeBasket(String basketId) throws Exception {
        orderReference = basketId;
    }

    /**
     * Returns the stored reference, or null before removeBasket or after release.
     */
    @Override
    public String getBasketId() throws Exception {
        return orderReference;
    }


    /**
     * Key under which RepositoryRegistry stores this service's user token; every token lookup in
     * this class uses it.
     */
    public String getSystemName() {
        return "olo";
    }
}
