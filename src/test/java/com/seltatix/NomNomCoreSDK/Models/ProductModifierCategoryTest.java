/*
 * Robolectric tests of ProductModifierCategory's selection rules. They cover the max-selects cap
 * and its broadcast, mandatory and optional single choices, per-choice and aggregate quantity
 * caps, and cost and calorie totals including a nested category. The category helper fixes the
 * caps at 3 per choice and 10 overall; a test can override them. RealmManager.context is set
 * before each test, and the first test also uses it to register the broadcast receiver.
 */
package com.seltatix.NomNomCoreSDK.Models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seltatix.NomNomCoreSDK.enums.SdkEvent;
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.migrations.RealmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

// Selection limits and the cost of the selected modifiers of a product's modifier category
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProductModifierCategoryTest {

    @Before
    public void context() {
        RealmManager.context = RuntimeEnvironment.getApplication();
    }

    /**
     * Calories are given as strings. The tests expect them summed as numbers, for example "50" +
     * "120" gives 170.
     */
    private static ProductModifier modifier(long id, String name, double cost, String calories) {
        ProductModifier modifier = new ProductModifier();
        modifier.modifierId = id;
        modifier.name = name;
        modifier.cost = cost;
        modifier.baseCalories = calories;
        return modifier;
    }

    private static ProductModifierCategory category(boolean mandatory, int minSelects, int maxSelects, ProductModifier... modifiers) {
        ProductModifierCategory category = new ProductModifierCategory();
        // Every category built here gets id 1 unless a test changes it.
        category.modifierCategoryId = 1;
        category.isMandatory = mandatory;
        category.minSelects = minSelects;
        category.maxSelects = maxSelects;
        category.maxAggregateQuantity = 10;
        category.maxChoiceQuantity = 3;
        category.setModifiers(new ArrayList<>(Arrays.asList(modifiers)));
        return category;
    }

    @Test
    public void multiSelectStopsAtMaxSelectsAndReportsIt() {
        ProductModifier cheese = modifier(1, "Cheese", 0.5, "50");
        ProductModifier bacon = modifier(2, "Bacon", 1.25, "120");
        ProductModifier onion = modifier(3, "Onion", 0.0, "10");
        ProductModifierCategory toppings = category(false, 1, 2, cheese, bacon, onion);
        List<Intent> events = new ArrayList<>();
        // The receiver is registered for ModifierMaxSelectsExceeded before any selection, so the
        // refused third pick is caught.
        BroadcastHelper.register(RealmManager.context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent);
            }
        }, SdkEvent.ModifierMaxSelectsExceeded);

        assertFalse(toppings.areAllRequiredModifiersSelected());
        // A true result means the modifier was added. The third pick is refused because maxSelects
        // is 2.
        assertTrue(toppings.updateSelectedModifier(cheese));
        assertTrue(toppings.updateSelectedModifier(bacon));
        assertFalse(toppings.updateSelectedModifier(onion));
        // Runs queued main-looper work so the broadcast is delivered before events is checked.
        ShadowLooper.idleMainLooper();

        assertEquals(2, toppings.getSelectedModifierCount());
        assertEquals(1, events.size());
        // The event's extras are expected to carry the cap, 2, and the name of the refused
        // modifier.
        assertEquals(2, events.get(0).getIntExtra(ProductModifierCategory.ErrorModifierMaxSelects, 0));
        assertEquals("Onion", events.get(0).getStringExtra(ProductModifierCategory.ErrorModifierName));
        // Two selections meet minSelects 1.
        assertTrue(toppings.areAllRequiredModifiersSelected());
        // Cost 0.5 + 1.25 = 1.75 and calories 50 + 120 = 170. The refused onion adds nothing.
        assertEquals(1.75, toppings.getSelectedCost(), 0.001);
        assertEquals(170, toppings.getSelectedCalories());

        // selecting a chosen modifier again takes it off
        assertFalse(toppings.updateSelectedModifier(cheese));
        // With cheese taken off, only Bacon remains selected.
        assertEquals(Collections.singletonList("Bacon"), toppings.getAllSelectedModifierStrings());
    }

    @Test
    public void mandatoryAndSingleSelectKeepOneChoice() {
        ProductModifier white = modifier(1, "White", 0.0, "");
        ProductModifier wheat = modifier(2, "Wheat", 0.25, "");
        ProductModifierCategory bread = category(true, 1, 1, white, wheat);

        assertFalse(bread.areAllRequiredModifiersSelected());
        bread.updateSelectedModifier(white);
        // Selecting wheat after white is expected to replace white, so the count stays at 1.
        bread.updateSelectedModifier(wheat);
        // a mandatory choice cannot be taken off by selecting it again
        assertFalse(bread.updateSelectedModifier(wheat));
        assertEquals(1, bread.getSelectedModifierCount());
        assertEquals("Wheat", bread.getSelectedModifiers().get(0).productModifier.name);
        assertTrue(bread.areAllRequiredModifiersSelected());

        // Same modifiers, but optional with at most one choice. The second pick replaces the
        // first, and picking it again clears the category.
        ProductModifierCategory side = category(false, 0, 1, white, wheat);
        side.updateSelectedModifier(white);
        side.updateSelectedModifier(wheat);
        assertEquals(1, side.getSelectedModifierCount());
        // an optional single choice can be taken off
        side.updateSelectedModifier(wheat);
        assertEquals(0, side.getSelectedModifierCount());
    }

    @Test
    public void quantitiesStayWithinChoiceAndAggregateLimitsAndNestedCostsCount() {
        ProductModifier sauce = modifier(1, "Sauce", 0.3, "20");
        ProductModifier gravy = modifier(2, "Gravy", 0.6, "40");
        ProductModifierCategory sauces = category(false, 0, 2, sauce, gravy);
        // The aggregate cap is lowered to 4, while the per-choice cap stays at 3.
        sauces.maxAggregateQuantity = 4;

        sauces.updateModifierQuantity(sauce, 1);
        sauces.updateModifierQuantity(sauce, 1);
        sauces.updateModifierQuantity(sauce, 1);
        sauces.updateModifierQuantity(sauce, 1); // above maxChoiceQuantity 3: unchanged
        assertEquals(3, sauces.getSelectedModifierAggregate());
        sauces.updateModifierQuantity(gravy, 1);
        sauces.updateModifierQuantity(gravy, 1); // above maxAggregateQuantity 4: unchanged
        assertEquals(4, sauces.getSelectedModifierAggregate());
        // Three sauces at 0.3 plus one gravy at 0.6 give 1.5.
        assertEquals(3 * 0.3 + 0.6, sauces.getSelectedCost(), 0.001);

        // a selected modifier with a nested category adds the nested selection's cost
        ProductModifier side = modifier(3, "Side", 2.0, "200");
        ProductModifier large = modifier(4, "Large", 1.0, "150");
        ProductModifierCategory size = category(true, 1, 1, large);
        // The nested and outer categories get ids 2 and 3 so they do not share the helper's id 1.
        size.modifierCategoryId = 2;
        side.modifierCategories = new ArrayList<>(Collections.singletonList(size));
        ProductModifierCategory sides = category(false, 0, 1, side);
        sides.modifierCategoryId = 3;
        // Picks large inside side's nested size category. Cost is 2.0 + 1.0 = 3.0 and calories 200
        // + 150 = 350.
        sides.updateNestedModifierQuantity(side, size, large, 1);
        assertEquals(3.0, sides.getSelectedCost(), 0.001);
        assertEquals(350, sides.getSelectedCalories());
        // The recursive check is expected to pass because the mandatory nested size category has
        // its one selection.
        assertTrue(sides.areAllRequiredModifiersSelectedRecurse());
    }
}
