/*
 * Holds one modifier category of a product (its modifiers, the user's current selections and the
 * limits on them) and applies every select, deselect and quantity change to those selections.
 * Selection requests enter through updateSelectedModifier, which routes to a mandatory,
 * single-select or multi-select toggle by the category's settings, while quantity changes go
 * through calculateQuantity and canIncrementQuantity before addOrUpdateProductModifier stores
 * them. Modifiers can own nested categories, so clearing, default selection, validation, cost and
 * calorie totals all recurse through the selected branch of the tree. The selectedModifiers list
 * is the shared state that every method reads or rewrites, and it is expected to be non-null.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.content.Intent;
import android.text.TextUtils;

import com.seltatix.NomNomCoreSDK.enums.SdkEvent;
import com.seltatix.NomNomCoreSDK.formatting.AppUtils;
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.migrations.RealmManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.parceler.Parcel;

import rx.functions.Func1;
import rx.observables.BlockingObservable;
import rx.Observable;

@Parcel
public class ProductModifierCategory {

    /**
     * Intent extra keys sent with the max-selects-exceeded broadcast from
     * toggleMultiSelectModifier.
     */
    public static String ErrorModifierMaxSelects = "KeyMaxSelects";
    public static String ErrorModifierName = "KeyModifierName";

    /**
     * Identity of the category: equals compares only this value.
     */
    public long modifierCategoryId;
    public String name;
    public boolean isMandatory;
    public int minSelects;
    /**
     * maxSelects of 1 in a non-mandatory category selects the single-select toggle; in the
     * multi-select toggle 0 means no limit.
     */
    public int maxSelects;
    public int minAggregateQuantity;
    public int maxAggregateQuantity;
    public int minChoiceQuantity;
    public int maxChoiceQuantity;
    public boolean supportsChoiceQuantities;
    public int choiceQuantityIncrement;
    public List<ProductModifier> modifiers;
    /**
     * Private, so the parcel serializer reaches it through the getter and setter; each entry pairs
     * a modifier with a quantity.
     */
    private List<ProductModifierSelected> selectedModifiers;
    public List<ProductMetaData> metaDataList;
    /**
     * A null value counts as available in isAvailable.
     */
    public ProductModifierAvailability modifierAvailability;

    //region Properties
    public List<ProductModifier> getModifiers() {
        return this.modifiers;
    }

    public void setModifiers(List<ProductModifier> modifiers) {
        this.modifiers = modifiers;
    }

    public List<ProductModifierSelected> getSelectedModifiers() {
        return this.selectedModifiers;
    }

    public void setSelectedModifiers(List<ProductModifierSelected> selectedModifiers) {
        this.selectedModifiers = selectedModifiers;
    }
    //endregion

    // needed by parcel
    public ProductModifierCategory() {
        // Starts with empty lists so the selection methods can add to them right away; a parcel
        // read then overwrites these fields.
        this.modifiers = new ArrayList<>();
        this.selectedModifiers = new ArrayList<>();
    }

    /**
     * Stores every list by reference, without copying; modifierAvailability is not a parameter and
     * stays null.
     */
    public ProductModifierCategory(long modifierCategoryId,
                                   String name,
                                   boolean isMandatory,
                                   List<ProductModifier> modifiers,
                                   List<ProductModifierSelected> selectedModifiers,
                                   int minSelects,
                                   int maxSelects,
                                   int minAggregateQuantity,
                                   int maxAggregateQuantity,
                                   int minChoiceQuantity,
                                   int maxChoiceQuantity,
                                   boolean supportsChoiceQuantities,
                                   int choiceQuantityIncrement,
                                   List<ProductMetaData> metaData)
    {
        this.modifierCategoryId = modifierCategoryId;
        this.name = name;
        this.isMandatory = isMandatory;
        this.modifiers = modifiers;
        this.selectedModifiers = selectedModifiers;
        this.minSelects = minSelects;
        this.maxSelects = maxSelects;
        this.minAggregateQuantity = minAggregateQuantity;
        this.maxAggregateQuantity = maxAggregateQuantity;
        this.minChoiceQuantity = minChoiceQuantity;
        this.maxChoiceQuantity = maxChoiceQuantity;
        this.supportsChoiceQuantities = supportsChoiceQuantities;
        this.choiceQuantityIncrement = choiceQuantityIncrement;
        this.metaDataList = metaData;
    }

    @Override
    public ProductModifierCategory clone()
    {
        // Shares the modifiers and metadata lists with the original but starts with an empty
        // selection list; availability is not passed, so the copy has a null modifierAvailability
        // and isAvailable returns true for it.
        return new ProductModifierCategory(this.modifierCategoryId, this.name, this.isMandatory, this.modifiers, new ArrayList<>(),this.minSelects, this.maxSelects, this.minAggregateQuantity, this.maxAggregateQuantity, this.minChoiceQuantity, this.maxChoiceQuantity, this.supportsChoiceQuantities, this.choiceQuantityIncrement, this.metaDataList);
    }

    @Override
    public boolean equals(Object other) {
        // Two categories with the same modifierCategoryId are equal even if their selections
        // differ, which is what lets nested lookups match a passed-in category to the stored one.
        if (other instanceof ProductModifierCategory) {
            return (this.modifierCategoryId == ((ProductModifierCategory) other).modifierCategoryId);
        }

        return false;
    }

    /**
     * Builds one "name (calories)" entry per modifier, skipping modifiers whose joined calorie
     * text is empty; throws if modifiers is null.
     */
    public String[] getCalories() {
        List<String> calories = new ArrayList<>();
        for (ProductModifier element : this.modifiers) {
            String modCal = AppUtils.joinWithSeparator(element.baseCalories, element.maxCalories, element.caloriesSeparator);
            if (!TextUtils.isEmpty(modCal)) {
                calories.add(element.name + " (" + modCal + ")");
            }
        }
        return calories.toArray(new String[calories.size()]);
    }

    /**
     * Forwards a nested selection to the matching child category of the matching parent modifier,
     * then keeps the parent's own selection consistent with it.
     */
    public void updateSelectedNestedModifier(ProductModifier parentModifier, ProductModifierCategory nestedCategory, ProductModifier nestedModifier) {

        boolean parentHasCategory = false;

        // find the nested modifier category of the selected modifier's parent; pass it the nested modifier
        for (ProductModifier parent : this.modifiers) {
            // The double loop stops at the first parent and child category that match; if none
            // match, the nested modifier is not forwarded, but the parent may still be toggled
            // below.
            if (parent.equals(parentModifier) && parent.hasChildren()) {
                for (ProductModifierCategory nested : parent.modifierCategories) {
                    if (nested.equals(nestedCategory)) {
                        nested.updateSelectedModifier(nestedModifier);
                        parentHasCategory = true;
                        break;
                    }
                }
                if (parentHasCategory) {
                    break;
                }
            }
        }

        // toggle the parent when it isn't selected yet or the nested modifier is no longer selected
        boolean parentNotSelected = (this.getSelectedModifierWithId(parentModifier.modifierId) == null);
        // Selection state is read from the passed nestedCategory object. Example: parent already
        // selected and the nested modifier now deselected gives true, so the parent is toggled
        // off; parent not yet selected gives true, so it is toggled on.
        boolean parentChildSelection = (nestedCategory.getSelectedModifierWithId(nestedModifier.modifierId) == null);
        boolean differentCategories = (parentNotSelected || parentChildSelection);

        if (differentCategories) {
            this.updateSelectedModifier(parentModifier);
        }
    }

    /**
     * The return value depends on the branch: mandatory and multi-select return true when the
     * modifier was newly selected, while single-select returns true when an existing selection was
     * removed.
     */
    public boolean updateSelectedModifier(ProductModifier productModifier) {

        boolean result;

        // Mandatory takes precedence, so a mandatory category with maxSelects 1 still uses the
        // mandatory rule.
        if (this.isMandatory) {
            result = this.toggleMandatoryModifier(productModifier);
        } else if (this.maxSelects == 1) {
            result = this.toggleSingleSelectModifier(productModifier);
        } else  {
            result = this.toggleMultiSelectModifier(productModifier);
        }

        return result;
    }

    public void updateSelections(ProductModifierCategory updatingCategory) {

        // Adopts the other category's lists by reference, so later changes through either object
        // affect both.
        this.modifiers = updatingCategory.getModifiers();
        this.selectedModifiers = updatingCategory.getSelectedModifiers();
    }

    public void updateNestedSelections(ProductModifier nestedParent) {

        // indexOf relies on ProductModifier.equals to find the stored instance matching the passed
        // parent.
        int index = this.modifiers.indexOf(nestedParent);
        if (index != -1) {
            ProductModifier updatingParent = this.modifiers.get(index);
            updatingParent.updateNestedSelections(nestedParent);
        }
    }

    public void selectBasketModifiers(List<BasketChoice> basketChoices) {

        // Existing selections at every depth are cleared before the basket is applied.
        this.removeSelectedModifiers();

        for (BasketChoice choice : basketChoices) {
            ProductModifier modifier = this.findModifierById(choice.optionId);
            if (modifier != null) {
                // Each matching choice appends a new entry directly rather than through
                // addOrUpdateProductModifier, so the same optionId twice yields two entries.
                ProductModifierSelected selectedModifier = new ProductModifierSelected(modifier, choice.quantity);
                this.selectedModifiers.add(selectedModifier);

                if (modifier.hasChildren()) {
                    for (ProductModifierCategory category : modifier.modifierCategories) {
                        // The full basket list goes down to child categories, each of which picks
                        // out only the choices whose ids belong to it.
                        category.selectBasketModifiers(basketChoices);
                    }
                }
            }
        }
    }

    /**
     * Recursive method to select default modifiers
     * @return selected any modifiers
     */
    public boolean selectDefaultModifiers() {

        boolean selectedAnyModifiers = false;

        // remove all selections, at any depth
        this.removeSelectedModifiers();

        for (int i = 0; i < this.modifiers.size(); i++) {
            ProductModifier modifier = this.modifiers.get(i);
            boolean selectedAnyChildren = false;

            if (modifier.hasChildren()) {
                // this modifier has a category of child modifiers, have the category also select any defaults
                for (ProductModifierCategory category : modifier.modifierCategories) {
                    // Children are resolved first, so a parent becomes selected when any nested
                    // default was chosen even if the parent itself is not a default.
                    selectedAnyChildren |= category.selectDefaultModifiers();
                }
            }

            if (modifier.isDefault || selectedAnyChildren) {
                // Selection goes through the category's toggle rules, so in a mandatory or
                // single-select category a later default replaces an earlier one, and in a
                // multi-select category defaults past maxSelects are refused.
                this.updateSelectedModifier(modifier);
                selectedAnyModifiers = true;
            }
        }

        return selectedAnyModifiers;
    }

    /**
     * Select default modifiers
     *
     * @return selected any modifiers
     */
    public boolean selectDefaultModifiersTopDown() {

        // Unlike selectDefaultModifiers, parents are chosen first and only default parents have
        // their children visited.
        boolean selectedAnyModifiers = false;

        // remove all selections, at any depth
        this.removeSelectedModifiers();

        for (int i = 0; i < this.modifiers.size(); i++) {
            ProductModifier modifier = this.modifiers.get(i);
            if (modifier.isDefault) {
                this.updateSelectedModifier(modifier);

                if (modifier.hasChildren()) {
                    // this modifier has a category of child modifiers, have the category also select any default children
                    for (ProductModifierCategory category : modifier.modifierCategories) {
                        // Child categories of non-default modifiers are not visited, so they keep
                        // whatever selections they already had.
                        category.selectDefaultModifiersTopDown();
                    }
                }

                selectedAnyModifiers = true;
            }
        }

        return selectedAnyModifiers;
    }

    public ProductModifier findModifierById(long modifierId) {

        // Linear search by id; returns null when no modifier in this category has that id.
        for (ProductModifier modifier : this.modifiers) {
            if (modifier.modifierId == modifierId) {
                return modifier;
            }
        }
        return null;
    }

    private boolean toggleMandatoryModifier(ProductModifier productModifier) {
        ProductModifierSelected selectedModifier = this.getSelectedModifierWithId(productModifier.modifierId);
        // A mandatory category never deselects: selecting a modifier that is already selected
        // returns false and changes nothing.
        boolean success = (selectedModifier == null);

        if (success) {
            // it doesn't matter if we've selected it already, remove everything first
            this.removeSelectedModifiers();

            // add the product modifier
            this.addOrUpdateProductModifier(productModifier, 1);
        }

        return success;
    }

    private boolean toggleSingleSelectModifier(ProductModifier productModifier) {
        ProductModifierSelected selectedModifier = this.getSelectedModifierWithId(productModifier.modifierId);
        // Selecting the current choice deselects it along with its nested selections; selecting
        // any other choice replaces the current one.
        boolean success = (selectedModifier != null);

        if (success) {
            // if we've selected it already, remove the product modifier
            this.removeSelectedModifier(selectedModifier.productModifier, true);
        } else {
            // otherwise, remove everything first
            this.removeSelectedModifiers();

            // and add the product modifier
            this.addOrUpdateProductModifier(productModifier, 1);
        }

        return success;
    }

    private boolean toggleMultiSelectModifier(ProductModifier productModifier) {
        boolean success;
        ProductModifierSelected selectedModifier = this.getSelectedModifierWithId(productModifier.modifierId);

        // Deselecting removes nested selections too and reports false.
        if (selectedModifier != null) {
            success = false;
            this.removeSelectedModifier(selectedModifier.productModifier, true);
        } else {
            // maxSelects 0 means no limit here; e.g. with maxSelects 3 and 3 already selected, a
            // fourth is refused and the broadcast below is sent instead.
            if (this.maxSelects == 0 || this.getSelectedModifierCount() < this.maxSelects) {
                success = true;
                this.addOrUpdateProductModifier(productModifier, 1);
            } else {
                success = false;

                // Notify Modifier Max Selects Exceeded
                Intent i = new Intent(SdkEvent.ModifierMaxSelectsExceeded.val);
                // Listeners receive the limit and the name of the modifier that was refused.
                i.putExtra(ErrorModifierMaxSelects, this.maxSelects);
                i.putExtra(ErrorModifierName, productModifier.name);
                BroadcastHelper.send(RealmManager.context, i);
            }
        }

        return success;
    }

    public void updateModifierQuantity(ProductModifier productModifier, int deltaQuantity) {

        // calculateQuantity returns the current quantity when the change is out of range, so an
        // invalid change leaves the selection as it was.
        int newQuantity = this.calculateQuantity(productModifier, deltaQuantity);

        // A result of 0 deselects the modifier but leaves its nested selections in place.
        if (newQuantity == 0) {
            this.removeSelectedModifier(productModifier);
        } else  {
            this.addOrUpdateProductModifier(productModifier, newQuantity);
        }
    }

    public void updateModifierQuantityWithSplitLogic(ProductModifier productModifier) {
        // Selecting or deselecting here spreads maxAggregateQuantity over the remaining or new set
        // of selections instead of toggling a single quantity.
        boolean removeQuantity = (this.getSelectedModifierWithId(productModifier.modifierId) != null);

        // remove the quantity of the splitting modifier from other available options, if necessary
        if (removeQuantity) {

            this.removeSelectedModifier(productModifier);

            // Size is taken after the removal, so it counts only the remaining selections.
            int size = getSelectedModifiers().size();
            if (size == 0) { //if its size is 0 return there is no need to update the quantities.
                return;
            }

            int quotient = 0;
            int remainder = 0;

            // if we aren't yet at maxSelects, split the difference between the remaining selects
            if (size < this.maxSelects) {
                // Example: maxAggregateQuantity 10 and 3 remaining selections gives quotient 3 and
                // remainder 1, so the quantities become 4, 3, 3; when size is not below
                // maxSelects, quotient stays 0 and each remaining quantity is set to 0.
                quotient = this.maxAggregateQuantity / size;
                remainder = this.maxAggregateQuantity % size;
            }

            // The remainder is handed out one unit at a time to the first entries in list order.
            for (ProductModifierSelected selectedOption : selectedModifiers) {
                selectedOption.quantity = quotient;
                if (remainder > 0) {
                    selectedOption.quantity++;
                    remainder--;
                }
            }

        } else {
            int quotient = 0;
            int remainder = 0;

            int size = getSelectedModifiers().size();
            if (size == 0) { //if its size is 0 so it is like the very first entry.
                // The first selection receives the whole aggregate.
                quotient = this.maxAggregateQuantity;
            } else if (size >= this.maxSelects) //if its size is equal or more than max selects just return as we cannot add more options.
            {
                return;
            } else {
                // Splits over size + 1 to leave a share for the incoming modifier. Example:
                // maxAggregateQuantity 10 with 2 existing gives quotient 3 and remainder 1, so the
                // existing ones get 4 and 3.
                quotient = this.maxAggregateQuantity / (size + 1);
                remainder = this.maxAggregateQuantity % (size + 1);
            }
            for (ProductModifierSelected selectedOption : selectedModifiers) {
                selectedOption.quantity = quotient;
                if (remainder > 0) {
                    selectedOption.quantity++;
                    remainder--;
                }
            }
            // The quotient is used as a delta from 0, so in the example the new modifier gets 3
            // and the total is 10, as long as it passes the maxChoiceQuantity and aggregate
            // checks; a quotient of 0 leaves it unselected.
            this.updateModifierQuantity(productModifier, quotient);
        }
    }

    private int calculateQuantity(ProductModifier productModifier, int deltaQuantity) {
        int calculatedQuantity;
        // An unselected modifier counts as quantity 0.
        int currentQuantity = 0;
        ProductModifierSelected selectedModifier = this.getSelectedModifierWithId(productModifier.modifierId);

        if (selectedModifier != null) {
            currentQuantity = selectedModifier.quantity;
        }
        calculatedQuantity = currentQuantity + deltaQuantity;

        // Example: current 2, delta +1, maxChoiceQuantity 3 gives 3 if canIncrementQuantity also
        // agrees; current 1, delta -1, minChoiceQuantity 1 gives 0, which is below the minimum, so
        // 1 is returned. A delta of 0 falls to the last branch and keeps the current quantity.
        if ((deltaQuantity > 0)
                && (calculatedQuantity <= this.maxChoiceQuantity)
                && this.canIncrementQuantity(productModifier, deltaQuantity)) {

            // calculated quantity is valid
        } else if ((deltaQuantity < 0) && (calculatedQuantity >= this.minChoiceQuantity)) {

            // calculated quantity is valid

        } else {

            // invalid change, return the unchanged quantity
            calculatedQuantity = currentQuantity;
        }

        return calculatedQuantity;
    }

    private boolean canIncrementQuantity(ProductModifier productModifier, int deltaQuantity) {
        // Adding to an existing selection is not limited by maxSelects, only by the aggregate
        // check.
        boolean currentlySelectedProductModifier = (this.getSelectedModifierWithId(productModifier.modifierId) != null);

        // a modifier that isn't selected yet can't be added once maxSelects is reached
        if (!currentlySelectedProductModifier && (this.selectedModifiers.size() >= this.maxSelects)) {
            // Here maxSelects 0 blocks every new modifier, since any list size is at least 0.
            return false;
        }

        int aggregateQuantity = 0;
        for (ProductModifierSelected selectedModifier : this.selectedModifiers) {
            aggregateQuantity += selectedModifier.quantity;
        }
        // Example: selected quantities 2 and 3 with delta 1 make 6, which passes when
        // maxAggregateQuantity is 6 or more.
        boolean maxAggregateSatisfied = ((aggregateQuantity + deltaQuantity) <= this.maxAggregateQuantity);

        return (maxAggregateSatisfied);
    }

    /**
     * Same lookup and parent toggle as updateSelectedNestedModifier, but the nested change is a
     * quantity delta instead of a selection toggle.
     */
    public void updateNestedModifierQuantity(ProductModifier parentModifier, ProductModifierCategory nestedCategory, ProductModifier nestedModifier, int deltaQuantity) {

        boolean parentHasCategory = false;

        // find the nested modifier category of the selected modifier's parent; pass it the nested modifier
        for (ProductModifier parent : this.modifiers) {
            if (parent.equals(parentModifier) && parent.hasChildren()) {
                for (ProductModifierCategory nested : parent.modifierCategories) {
                    if (nested.equals(nestedCategory)) {
                        nested.updateModifierQuantity(nestedModifier, deltaQuantity);
                        parentHasCategory = true;
                        break;
                    }
                }
                if (parentHasCategory) {
                    break;
                }
            }
        }

        // toggle the parent when it isn't selected yet or the nested modifier is no longer selected
        boolean parentNotSelected = (this.getSelectedModifierWithId(parentModifier.modifierId) == null);
        // A delta that drops the nested quantity to 0 removes that nested selection, which makes
        // this true and toggles the parent.
        boolean parentChildSelection = (nestedCategory.getSelectedModifierWithId(nestedModifier.modifierId) == null);
        boolean differentCategories = (parentNotSelected || parentChildSelection);

        if (differentCategories) {
            this.updateSelectedModifier(parentModifier);
        }
    }

    private void addOrUpdateProductModifier(ProductModifier productModifier, int quantity) {
        boolean modifierSelectedAlreadyExists = false;
        // Matching uses ProductModifier.equals; an existing entry has its quantity replaced, not
        // added to.
        for (ProductModifierSelected selectedOption : this.selectedModifiers) {
            if (selectedOption.productModifier.equals(productModifier)) {
                modifierSelectedAlreadyExists = true;
                selectedOption.quantity = quantity;
                break;
            }
        }

        if (!modifierSelectedAlreadyExists) {
            ProductModifierSelected option = new ProductModifierSelected(productModifier, quantity);
            // Only one entry per modifier is created through this path.
            this.selectedModifiers.add(option);
        }
    }

    public int getSelectedModifierCount() {
        return this.selectedModifiers.size();
    }

    /**
     * Sums quantities in this category only, not in nested categories.
     */
    public int getSelectedModifierAggregate() {

        int quantity = 0;
        for (ProductModifierSelected option : this.selectedModifiers) {
            quantity += option.quantity;
        }

        return quantity;
    }

    public void removeSelectedModifier(ProductModifier productModifier) {

        // Removes without touching the modifier's nested selections.
        this.removeSelectedModifier(productModifier, false);
    }

    public void removeSelectedModifier(ProductModifier productModifier, boolean removeChildren) {

        // An explicit iterator allows removing the entry during the loop; only the first matching
        // entry is removed before the loop stops.
        for (Iterator<ProductModifierSelected> iterator = this.selectedModifiers.iterator(); iterator.hasNext(); ) {
            ProductModifierSelected selectedModifier = iterator.next();

            if (selectedModifier.productModifier.equals(productModifier)) {

                iterator.remove();

                // Nested selections are cleared only when asked, which the toggle methods do.
                if (removeChildren) {
                    // we want to remove everything recursively
                    if (selectedModifier.productModifier.hasChildren()) {
                        for (ProductModifierCategory category : selectedModifier.productModifier.modifierCategories) {
                            category.removeSelectedModifiers();
                        }
                    }
                }

                break;
            }
        }
    }

    private void removeSelectedModifiers() {
        // Nested categories are cleared before this list so their selections are not left behind
        // under modifiers that are no longer selected.
        for (ProductModifierSelected selectedModifier : this.selectedModifiers) {
            if (selectedModifier.productModifier.hasChildren()) {
                for (ProductModifierCategory category : selectedModifier.productModifier.modifierCategories) {
                    category.removeSelectedModifiers();
                }
            }
        }

        this.selectedModifiers.clear();
    }

    public ProductModifierSelected getSelectedModifierWithId(final long modifierId) {

        // Returns the first selection whose modifier has this id, or null when there is none.
        return (ProductModifierSelected) ((BlockingObservable) Observable.from(this.selectedModifiers)
                .filter(new Func1() {
                    @Override
                    public Object call(Object option) {
                        return (((ProductModifierSelected) option).productModifier.modifierId == modifierId);
                    }
                })
                .toBlocking())
                .firstOrDefault((Object) null);
    }

    public boolean areAllRequiredModifiersSelected() {
        boolean allRequiredModifiersSelected;

        // A mandatory category is satisfied by any one selected modifier; min and max limits are
        // not checked for it.
        if (this.isMandatory) {

            allRequiredModifiersSelected = false;

            for (ProductModifier modifier : this.modifiers) {
                ProductModifierSelected selectedModifier = this.getSelectedModifierWithId(modifier.modifierId);
                if (selectedModifier != null) {
                    allRequiredModifiersSelected = true;
                    break;
                }
            }

        } else {

            // Example: minSelects 2 and minAggregateQuantity 3 with two selections of quantity 1
            // gives a count of 2 but an aggregate of 2, so the result is false.
            allRequiredModifiersSelected = (this.getSelectedModifierCount() >= this.minSelects)
                    && (this.getSelectedModifierAggregate() >= this.minAggregateQuantity);
        }

        return allRequiredModifiersSelected;
    }

    public boolean areAllRequiredModifiersSelectedRecurse() {
        boolean allRequiredModifiersSelected = this.areAllRequiredModifiersSelected();

        // even if it is true for this category, check any nested categories
        if (allRequiredModifiersSelected) {
            // Only nested categories under selected modifiers are checked; the first failure ends
            // both loops.
            for (ProductModifierSelected modifierSelected : this.selectedModifiers) {
                if (modifierSelected.productModifier.hasChildren()) {
                    for (ProductModifierCategory subCategory : modifierSelected.productModifier.modifierCategories) {
                        allRequiredModifiersSelected = subCategory.areAllRequiredModifiersSelectedRecurse();
                        if (!allRequiredModifiersSelected) {
                            // no need to continue, short circuit
                            break;
                        }
                    }
                }

                if (!allRequiredModifiersSelected) {
                    // no need to continue, short circuit
                    break;
                }
            }
        }

        return allRequiredModifiersSelected;
    }

    public boolean isCustomized() {
        boolean isCustomized = false;

        // Non-mandatory categories have no defaults, so any selection in them counts as a
        // customization.
        List<ProductModifierSelected> defaultSelections = getDefaultModifiers();

        if (defaultSelections != null && selectedModifiers != null) {

            // check each option (or suboption) with defaults
            for (int i = 0; i < selectedModifiers.size(); i++) {
                ProductModifierSelected selectedModifier = selectedModifiers.get(i);

                // contains and indexOf depend on ProductModifierSelected.equals. Each current
                // selection must appear among the defaults with the same quantity; a null
                // selection list gives false.
                if (defaultSelections.contains(selectedModifier)) {

                    ProductModifierSelected defaultSelection = defaultSelections.get(defaultSelections.indexOf(selectedModifier));

                    if (defaultSelection.quantity != selectedModifier.quantity) {
                        isCustomized = true;
                        break;
                    }
                } else {
                    // non-default selection found
                    isCustomized = true;
                    break;
                }
            }
        }

        return isCustomized;
    }

    public List<ProductModifierSelected> getDefaultModifiers() {
        List<ProductModifierSelected> modifiers = new ArrayList<>();

        // Mandatory categories report their default modifiers, each with quantity 1; other
        // categories return an empty list, never null.
        if (this.isMandatory) {
            modifiers = (List<ProductModifierSelected>) Observable
                    .from((List) Observable
                            .from(this.modifiers)
                            .filter(new Func1() {
                                @Override
                                public Object call(Object productModifier) {
                                    return ((ProductModifier) productModifier).isDefault;
                                }
                            })
                            .toList()
                            .toBlocking()
                            .firstOrDefault(new ArrayList()))
                    .map(new Func1() {
                        @Override
                        public Object call(Object productModifier) {
                            return new ProductModifierSelected((ProductModifier) productModifier, 1);
                        }
                    })
                    .toList()
                    .toBlocking()
                    .firstOrDefault(new ArrayList());
        }

        return modifiers;
    }

    public List<ProductModifierSelected> getAllSelectedModifiers() {
        List<ProductModifierSelected> allModifiers = new ArrayList<>();

        // Depth-first order: each selection is followed by every selection nested under it.
        for (ProductModifierSelected selectedModifier : this.selectedModifiers) {

            allModifiers.add(selectedModifier);

            if (selectedModifier.productModifier.hasChildren()) {

                for (ProductModifierCategory modifierCategory : selectedModifier.productModifier.modifierCategories) {

                    allModifiers.addAll(modifierCategory.getAllSelectedModifiers());
                }
            }
        }

        return allModifiers;
    }

    public double getSelectedCost() {
        double cost = 0.0;

        // Every level counts on its own. Example: a parent with quantity 2 and cost 1.0 plus a
        // nested selection with quantity 1 and cost 0.5 gives 2.5; nested quantities are not
        // multiplied by the parent's quantity.
        for (ProductModifierSelected modifier : this.getAllSelectedModifiers()) {

            double quantity = (double) modifier.quantity;
            cost += (quantity * modifier.productModifier.cost);
        }

        return cost;
    }

    public int getSelectedCalories() {
        int baseCalories = 0;

        for (ProductModifierSelected modifier : this.getAllSelectedModifiers()) {

            // Uses base calories only, weighted by each entry's own quantity across the whole
            // selected tree.
            baseCalories += (modifier.quantity * modifier.productModifier.getBaseCalories());
        }

        return baseCalories;
    }

    /**
     * Names come out in the same depth-first order as getAllSelectedModifiers.
     */
    public List<String> getAllSelectedModifierStrings() {
        List<String> modifierStrings = new ArrayList<>();

        for (ProductModifierSelected modifier : this.getAllSelectedModifiers()) {

            modifierStrings.add(modifier.productModifier.name);
        }

        return modifierStrings;
    }

    public boolean isAvailable() {
        // Available when there is no availability data, or when it marks the category as always or
        // currently available.
        return modifierAvailability == null || modifierAvailability.always || modifierAvailability.now;
    }
}
