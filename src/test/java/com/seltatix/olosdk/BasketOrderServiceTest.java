/*
 * Exercises basket service operations against a local server prepared by the base class. It covers
 * building a basket with options, totals and tax, coupons, rewards, time slots, delivery, card and
 * gift-card payment, and moving a basket to another store. Before each test the store with id 101
 * and the modifier groups of product 1001 are loaded. choices() then builds one fixed option set
 * on that product, so two meals always total 25.94 before tax. Expected amounts are worked from a
 * 10.25 % tax on the discounted subtotal, rounded to cents, and compared within 0.001.
 */
package com.seltatix.olosdk;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketProduct;
import com.seltatix.NomNomCoreSDK.Models.BasketTimeWanted;
import com.seltatix.NomNomCoreSDK.Models.BasketTransfer;
import com.seltatix.NomNomCoreSDK.Models.CreditCard;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.ProductModifier;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierSelected;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry;
import com.seltatix.olosdk.Exception.OloException;
import com.seltatix.olosdk.repository.BasketOrderService;
import com.seltatix.olosdk.repository.MenuRepository;
import com.seltatix.olosdk.repository.StoreRepository;
import com.seltatix.olosdk.repository.StoreValueCardRepository;
import com.seltatix.nomnom.model2.DeliveryAddress;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BasketOrderServiceTest extends OloServerSetup {
    /**
     * One service instance per test object. Each test starts its basket with setStore.
     */
    private final BasketOrderService service = new BasketOrderService("Boston Rewards");
    private Store downtown;
    private Product quarter;
    private List<ProductModifierCategory> groups;

    @Before
    public void loadStoreAndProduct() throws Exception {
        downtown = new StoreRepository().getStoreById(101, DataSource.OriginalData);
        quarter = new Product();
        quarter.setProductId(1001);
        // These loaded modifier groups are the same objects that choices() reads and changes.
        groups = new MenuRepository().getModifierCategories(quarter);
    }

    // Mashed potatoes, sweet potato casserole (+0.79) and a large (+0.50) fountain drink (+2.19)
    private List<ProductModifierSelected> choices() {
        // Group 0 holds the sides and group 1 the drinks. The chosen drink has its own size group
        // nested inside it.
        List<ProductModifier> sides = groups.get(0).modifiers;
        ProductModifier drink = groups.get(1).modifiers.get(0);
        ProductModifierCategory size = drink.modifierCategories.get(0);
        List<ProductModifierSelected> large = new ArrayList<>();
        // Index 1 of the nested size group is the large size. The selection is set on that group
        // itself, so it travels with the drink modifier rather than in the returned list.
        large.add(new ProductModifierSelected(size.modifiers.get(1), 1));
        size.setSelectedModifiers(large);
        List<ProductModifierSelected> choices = new ArrayList<>();
        // Sides 0 and 2 together fill the group that requires two sides, as the refusal test shows
        // when it is left empty.
        choices.add(new ProductModifierSelected(sides.get(0), 1));
        choices.add(new ProductModifierSelected(sides.get(2), 1));
        choices.add(new ProductModifierSelected(drink, 1));
        return choices;
    }

    private Basket basketWithTwoMeals() throws Exception {
        Basket basket = service.setStore(downtown);
        // Two meals with the same options, a note and a name.
        return service.addCatalogProduct(basket, quarter, 2, choices(), "extra gravy", "Sam");
    }

    private static BasketTimeWanted tomorrowAt(int hour) {
        // Tomorrow, so the requested time is never in the past, whatever hour the test runs.
        DateTime tomorrow = new DateTime().plusDays(1);
        return new BasketTimeWanted(false, tomorrow.getYear(), tomorrow.getMonthOfYear(), tomorrow.getDayOfMonth(), hour, 0);
    }

    @Test
    public void addsAProductWithItsOptionsAndTotalsTheBasket() throws Exception {
        Basket basket = basketWithTwoMeals();

        BasketProduct meal = basket.products.get(0);
        assertEquals(2, meal.quantity);
        assertEquals(4, meal.choices.size());
        assertEquals("Large", meal.choices.get(2).name);   // nested choices come before their parent
        assertEquals(25.94, meal.totalCost, 0.001);        // (9.49 + 0.79 + 2.19 + 0.50) x 2
        assertEquals(25.94, basket.subtotal, 0.001);
        assertEquals(2.66, basket.salesTax, 0.001);        // 10.25 %
        assertEquals(28.60, basket.total, 0.001);
        assertEquals(downtown, basket.store);
    }

    @Test
    public void aGuestGetsABasketToo() throws Exception {
        // Signs out, so the basket is created with no user.
        RepositoryRegistry.getInstance().logout();

        Basket basket = service.addCatalogProduct(service.setStore(downtown), quarter, 1, choices(), "", "");
        // One meal: 9.49 + 0.79 + 2.19 + 0.50 = 12.97, half the two-meal subtotal.
        assertEquals(12.97, basket.subtotal, 0.001);
    }

    @Test
    public void aMandatoryOptionGroupLeftEmptyIsRefused() throws Exception {
        Basket basket = service.setStore(downtown);
        try {
            // An empty choice list leaves the mandatory sides group unfilled.
            service.addCatalogProduct(basket, quarter, 1, new ArrayList<>(), "", "");
            fail();
        } catch (OloException e) {
            assertEquals("Please make a selection for Choose 2 Sides", e.getMessage());
        }
    }

    @Test
    public void aValidCouponIsDiscountedBeforeTaxAndAnUnknownOneRefused() throws Exception {
        Basket basket = service.applyCoupon(basketWithTwoMeals(), "SAVE10");

        assertEquals("SAVE10", basket.coupon.couponCode);
        // 2.59 is 25.94 × 0.10 rounded to cents, so the taxed subtotal is 25.94 - 2.59 = 23.35.
        assertEquals(2.59, basket.discount, 0.001);
        assertEquals(2.39, basket.salesTax, 0.001);        // 10.25 % of 23.35
        // 23.35 + 2.39 tax = 25.74.
        assertEquals(25.74, basket.total, 0.001);
        try {
            service.applyCoupon(basket, "NOPE");
            fail();
        } catch (OloException e) {
            assertEquals("The coupon code NOPE is not valid", e.getMessage());
        }
    }

    @Test
    public void theTimeWantedMustFallInTheStoresHours() throws Exception {
        Basket basket = basketWithTwoMeals();

        try {
            // 3 o'clock falls outside the store's hours, so the service refuses it.
            service.setTimeWanted(basket, tomorrowAt(3));
            fail();
        } catch (OloException e) {
            assertEquals("The restaurant is closed at the requested time", e.getMessage());
        }
        basket = service.setTimeWanted(basket, tomorrowAt(12));
        // The stored time string ends with the hour and minute that were asked for.
        assertTrue(basket.timeWanted.endsWith(" 12:00"));
        basket = service.emptyBasket(basket);     // back to as soon as possible
        assertNull(basket.timeWanted);
    }

    /** A Visa card the local server accepts, to be kept on file. */
    public static CreditCard visa() {
        CreditCard card = new CreditCard();
        card.setCardnumber("4111111111111111");
        card.setCvv("123");
        card.setExpirymonth(12);
        // Expires two years ahead, so the card is never refused as expired.
        card.setExpiryyear(new DateTime().getYear() + 2);
        card.setZip("60601");
        card.setSaveOnFile(true);
        return card;
    }

    @Test
    public void submitsTheBasketPaidByCard() throws Exception {
        Basket basket = service.setTimeWanted(basketWithTwoMeals(), tomorrowAt(12));
        CreditCard card = visa();

        // Paid in full by one card. The expected total is 25.94 + 2.66 tax = 28.60.
        RecentOrder order = service.payWithCard(basket, card, null);

        assertEquals("Scheduled", order.status);
        assertEquals(28.60, order.total, 0.001);
        assertEquals(101, order.vendorId);
        assertEquals("Quarter White Rotisserie Chicken", order.orderProducts.get(0).getName());
        assertEquals(1, service.getPaymentCards(service.setStore(downtown)).size());   // the card was saved on file
    }

    @Test
    public void anUnknownBasketIsAnOloError() throws Exception {
        // A basket built locally with an id the server has never issued.
        Basket gone = new Basket();
        gone.basketId = "no-such-basket";
        try {
            service.refreshBasket(gone);
            fail();
        } catch (OloException e) {
            assertEquals("Basket not found", e.getMessage());
        }
    }

    @Test
    public void splitsThePaymentBetweenAGiftCardAndACard() throws Exception {
        Basket basket = service.setTimeWanted(basketWithTwoMeals(), tomorrowAt(12));
        StoreValueCard giftCard = new StoreValueCard();
        giftCard.setCardNumber("6006491234567890");
        giftCard.setCardPin("1234");
        // Applying the gift card reports its balance of 25.00. The card is charged only by the
        // payment call below, as the later 5.00 balance shows.
        assertEquals(25.00, service.applyStoredValue(basket, giftCard).getBalance(), 0.001);
        // 20.00 from the gift card plus 8.60 by card covers the 28.60 total exactly.
        giftCard.setAmount(20.00);
        CreditCard card = visa();
        card.setAmount(8.60);
        List<StoreValueCard> giftCards = new ArrayList<>();
        giftCards.add(giftCard);

        RecentOrder order = service.payWithStoreValueCards(basket, giftCards, card, null);

        assertEquals(28.60, order.total, 0.001);
        // 25.00 - 20.00 = 5.00 left on the gift card.
        assertEquals(5.00, service.applyStoredValue(service.setStore(downtown), giftCard).getBalance(), 0.001);
        List<StoreValueCard> saved = new StoreValueCardRepository().getCardsForAccount(DataSource.OriginalData, authToken);
        assertEquals(1, saved.size());                     // the gift card was saved on file, the credit card is no gift card
        assertEquals(5.00, saved.get(0).getBalance(), 0.001);
        Basket another = service.setTimeWanted(basketWithTwoMeals(), tomorrowAt(13));
        // Asks 6.00 of a card holding 5.00, so the split payment is refused even though 6.00 +
        // 22.60 matches the 28.60 total.
        giftCard.setAmount(6.00);
        card.setAmount(22.60);
        try {
            service.payWithStoreValueCards(another, giftCards, card, null);
            fail();
        } catch (OloException e) {
            assertEquals("The gift card balance is $5.00", e.getMessage());
        }
    }

    @Test
    public void aLoyaltyRewardIsDiscountedUntilRemoved() throws Exception {
        Basket basket = basketWithTwoMeals();
        // Three rewards are offered, with the free side listed first.
        List<LoyaltyReward> rewards = service.getAvailableRewards(basket);
        assertEquals(3, rewards.size());
        assertEquals("Free Side", rewards.get(0).getName());

        basket = service.applyReward(basket, rewards.get(0));

        assertEquals(1, basket.appliedRewards.size());
        // The free side takes 3.29 off, so 25.94 - 3.29 = 22.65 is taxed.
        assertEquals(3.29, basket.discount, 0.001);
        assertEquals(2.32, basket.salesTax, 0.001);       // 10.25 % of 22.65
        basket = service.removeReward(basket, basket.appliedRewards.get(0));
        // Removing the only applied reward brings the discount back to zero.
        assertEquals(0.0, basket.discount, 0.001);
    }

    @Test
    public void deliveryAddsTheFeeAndNeedsTheMinimumOrder() throws Exception {
        Product mac = new Product();
        mac.setProductId(1101);
        // Product 1101 with no options. Its 3.29 is the whole subtotal.
        Basket basket = service.addCatalogProduct(service.setStore(downtown), mac, 1, new ArrayList<>(), "", "");

        basket = service.removePromotion(basket, new DeliveryAddress(0, "Apt 2", "12 Oak St", "Chicago", "60602", "3125550000", ""));   // sets the dispatch address

        assertEquals("dispatch", basket.deliveryMode);
        assertEquals(3.99, basket.deliveryFee, 0.001);
        assertEquals(7.62, basket.total, 0.001);           // 3.29 + 0.34 tax + 3.99
        try {
            // A subtotal of 3.29 is below the delivery minimum, so payment is refused even with a
            // valid time and card.
            service.payWithCard(service.setTimeWanted(basket, tomorrowAt(12)), visa(), null);
            fail();
        } catch (OloException e) {
            assertEquals("Delivery orders need a subtotal of at least $15.00", e.getMessage());
        }
    }

    @Test
    public void movingTheBasketToAnotherStoreLeavesWhatItDoesNotSell() throws Exception {
        Product cornbread = new Product();
        cornbread.setProductId(1102);
        // Cornbread is added to the two meals, giving two basket lines.
        Basket basket = service.addCatalogProduct(basketWithTwoMeals(), cornbread, 1, new ArrayList<>(), "", "");
        Store lincolnPark = new StoreRepository().getStoreById(102, DataSource.OriginalData);

        // Store 102 does not sell cornbread, so it is listed as not transferred while the meals
        // move over.
        BasketTransfer transfer = service.transferToStore(basket, lincolnPark);

        assertEquals(1, transfer.itemsNotTransferred.length);
        assertEquals("Cornbread", transfer.itemsNotTransferred[0]);
        assertEquals(1, transfer.basket.products.size());
        assertEquals(102, transfer.basket.vendorId);
        // The moved basket keeps the two meals' subtotal of 25.94, since the cornbread was
        // dropped.
        assertEquals(25.94, transfer.basket.subtotal, 0.001);
    }
}
