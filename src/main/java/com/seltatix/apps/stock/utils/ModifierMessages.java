/*
 * Picks the validation message shown when a product modifier category is not satisfied, filling
 * string templates with the category's name and its selection and quantity limits. The checks go
 * from mandatory, to too few selections, to too little total quantity, and fall back to a default
 * message that names the category.
 */
package com.seltatix.apps.stock.utils;

import android.content.Context;

import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory;
import com.seltatix.apps.stock.R;

public class ModifierMessages {

    static String includedQuantityKey = "included-quantity";
    static String combineIdKey = "combine-id";
    static String addShotLabel = "Add Shot";
    static String labelSeparator = ": ";
    static String colonSeparator = ":";

    public static String buildValidationMessage(Context context, ProductModifierCategory category) {

        String categoryName;

        // Colons are removed from the name, so "Size:" appears as "Size" in the message.
        categoryName = category.name.replace(colonSeparator, "");
        if (!category.areAllRequiredModifiersSelected()) {
            if (category.isMandatory) {
                return String.format(context.getString(R.string.productModifierValidateChooseOne), categoryName);
            } else {
                if (category.getSelectedModifierCount() < category.minSelects) {
                    // Both total-quantity limits at 0 means the category has no quantity rule, so
                    // only the selection range is shown.
                    if (category.minAggregateQuantity == 0 && category.maxAggregateQuantity == 0) {
                        return String.format(context.getString(R.string.productModifierValidateChooseMany), category.minSelects, category.maxSelects, categoryName);
                    } else {
                        // Equal min and max selects means an exact count is required; when that
                        // count is 1, a shorter template is used.
                        if (category.minSelects == category.maxSelects) {
                            if (category.minSelects == 1) {
                                return String.format(context.getString(R.string.productModifierValidateChooseManyQuantityOne), categoryName);
                            } else {
                                return String.format(context.getString(R.string.productModifierValidateChooseManyQuantityMinAndMax), category.minSelects, categoryName, category.minAggregateQuantity);
                            }
                        } else {
                            return String.format(context.getString(R.string.productModifierValidateChooseManyQuantity), category.minSelects, category.maxSelects, categoryName, category.minAggregateQuantity);
                        }
                    }
                } else if (category.getSelectedModifierAggregate() < category.minAggregateQuantity) {
                    // This case means enough modifiers are selected but their combined quantity is
                    // below minAggregateQuantity.
                    return String.format(context.getString(R.string.productModifierValidateQuantity), category.minAggregateQuantity);
                }
            }
        }
        return String.format(context.getString(R.string.productModifierValidateDefault), categoryName);
    }
}
