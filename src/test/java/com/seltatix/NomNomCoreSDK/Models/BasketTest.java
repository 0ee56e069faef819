/*
 * Plain JUnit tests of Basket. They cover product and distinct-product counts, the total set
 * through update, the tip derived from a percentage, matching applied rewards by reference, and
 * whether a scope still needs required custom fields.
 */
package com.seltatix.NomNomCoreSDK.Models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

// Totals, tip and checkout conditions of a basket
public class BasketTest {

    /**
     * Sets only id, quantity and totalCost. No other product field is needed for the counts.
     */
    private static BasketProduct product(long id, int quantity, double totalCost) {
        BasketProduct product = new BasketProduct();
        product.productId = id;
        product.quantity = quantity;
        product.totalCost = totalCost;
        return product;
    }

    private static LoyaltyReward reward(String reference) {
        LoyaltyReward reward = new LoyaltyReward();
        reward.setReference(reference);
        return reward;
    }

    @Test
    public void totalsCountQuantitiesAndTipIsAPercentageOfTheSubtotalInCents() {
        Basket basket = new Basket();
        basket.products = new ArrayList<>(Arrays.asList(product(1, 2, 17.98), product(2, 1, 4.49)));
        // Only the third value is read back, as total. The first two add up to it: 22.47 + 1.57 =
        // 24.04.
        basket.update(22.47, 1.57, 24.04);

        // Quantities 2 + 1 give 3 items from 2 distinct products.
        assertEquals(3, basket.getTotalProductsCount());
        assertEquals(2, basket.getTotalDifferentProductsCount());
        assertEquals(24.04, basket.total, 0.0);

        // 15% of 22.47 is 3.3705. The tip is expected to be exactly 3.37, whole cents, with the
        // percentage kept as given.
        basket.setTip(15);
        assertEquals(15, basket.tipPercentage, 0.0);
        assertEquals(3.37, basket.tip, 0.0);
    }

    @Test
    public void rewardsAndCustomFieldsDecideWhatCheckoutStillNeeds() {
        Basket basket = new Basket();
        basket.appliedRewards = new ArrayList<>(Arrays.asList(reward("R-1")));
        // A different reward object with the same reference counts as applied, while another
        // reference does not.
        assertTrue(basket.hasApplied(reward("R-1")));
        assertFalse(basket.hasApplied(reward("R-2")));

        BasketCustomField carMake = new BasketCustomField();
        carMake.setRequired(true);
        carMake.setScope("curbside");
        BasketCustomField note = new BasketCustomField();
        note.setScope("pickup");
        basket.customFields = new ArrayList<>(Arrays.asList(carMake, note));
        // Only the required field scoped "curbside" makes checkout need fields. The pickup field
        // is not required, so "pickup" needs none.
        assertTrue(basket.needCustomFields("curbside"));
        assertFalse(basket.needCustomFields("pickup"));
    }
}
