/*
 * Holds the state of one product being configured: its modifier categories, quantity, instructions
 * and recipient name, seeded from an existing basket line when editing. initializeSelections must
 * run before costs or selections are read, since it restores basket choices or applies defaults.
 * Cost, calories and the required-selection check are derived on each call from the product and
 * the categories' current selections. Quantity changes stay within 1 to 10.
 */
package com.seltatix.apps.stock.views.order.product

import com.seltatix.NomNomCoreSDK.Models.BasketChoice
import com.seltatix.NomNomCoreSDK.Models.BasketProduct
import com.seltatix.NomNomCoreSDK.Models.Product
import com.seltatix.NomNomCoreSDK.Models.ProductModifier
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory
import com.seltatix.NomNomCoreSDK.Models.ProductModifierDefault
import com.seltatix.NomNomCoreSDK.Models.ProductModifierSelected
import com.seltatix.NomNomCoreSDK.formatting.AppUtils
import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry
import com.seltatix.nomnom.model.Profile

class ProductModel {

    companion object {
        /**
         * Inclusive bounds checked by incrementQuantity and decrementQuantity.
         */
        private val MAX_QUANTITY = 10
        private val MIN_QUANTITY = 1
    }

    private val sizeKey = "size"

    private var product:Product
    private var categories: List<ProductModifierCategory>
    private var instructions:String
    private var quantity:Int
    private var basketProduct:BasketProduct?
    private var recipientName:String?

    private var matchedDefault: ProductModifierDefault? = null

    /**
     * Empty placeholder model: blank product, no categories, quantity 1, no basket line.
     */
    constructor(){
        product = Product()
        categories = ArrayList<ProductModifierCategory>()
        instructions = ""
        quantity = 1
        basketProduct = null
        recipientName = ""

    }
    constructor(product: Product, basketProduct: BasketProduct?, categoryModels: List<ProductModifierCategory>){
        this.product = product
        this.categories = categoryModels
        this.basketProduct = basketProduct
        // Editing a basket line keeps its quantity and recipient. A new item starts at 1 and takes
        // the recipient from the current profile's first name, or an empty string when no profile
        // is loaded.
        if(basketProduct != null){
            this.quantity = basketProduct.quantity
            this.recipientName = basketProduct.recipientName
        }else{
            this.quantity = 1
            var repReg = RepositoryRegistry.getInstance()
            var profile:Profile? = repReg.currentData
            if(profile != null) {
                this.recipientName = profile.firstName
            }else{
                this.recipientName = ""
            }
        }
        instructions = ""


    }

    fun getProduct() = product

    fun getBasketProduct() = basketProduct

    fun getQuantity() = quantity

    fun setInstructions(instructions: String) {
        this.instructions = instructions
    }

    fun getInstructions() = instructions

    fun getRecipientName() = recipientName

    fun getCategories() = categories

    fun getSelectedModifiers(): List<ProductModifierSelected>{
        // Flattens each category's selections, in category order, into a new list.
        var selectedItems: MutableList<ProductModifierSelected> = arrayListOf<ProductModifierSelected>()
        for (category in categories) {
            selectedItems.addAll(category.selectedModifiers);
        }
        return selectedItems
    }

    fun hasSingleCategory(): Boolean  {
        return categories.size == 1
    }

    private fun getUnitCost():Double {
        // Example: a cost of 5.0 with selected costs of 1.5 and 0.5 gives 7.0 per unit.
        var unitCost: Double = product.cost;
        for (category in categories) {
            unitCost += category.getSelectedCost();
        }
        return unitCost;
    }

    fun getTotalCost():Double {
        // With that unit cost and a quantity of 2, the total is 14.0.
        return getUnitCost() * quantity;
    }

    fun getCalories(): String {
        var baseCalories = product.baseCalories
        // Joins base and max calories with a dash through AppUtils.joinWithFormat.
        return AppUtils.joinWithFormat(baseCalories, product.maxCalories, "-", "%1\$s")
    }

    fun areAllRequiredSelected():Boolean {
        for (category in categories) {
            // Stops at the first category whose required modifiers, checked through its nested
            // levels, are not all chosen.
            if (!category.areAllRequiredModifiersSelectedRecurse())
                return false
        }
        return true
    }

    fun updateNestedSelection(parentCategory: ProductModifierCategory, parentModifier: ProductModifier) {
        var singleCategory = this.hasSingleCategory()
        var categories: List<ProductModifierCategory>? = null

        // In single-category mode, the categories searched are the nested ones of the first
        // selected modifier of the sole category, so that category must already have a selection.
        if(singleCategory == true){
            var selectedItem: ProductModifierSelected = this.categories[0].getSelectedModifiers().get(0) as ProductModifierSelected;

            categories = selectedItem.productModifier.modifierCategories
        }else{
            categories = this.categories
        }

        for (category in categories!!) {
            // Only the first category equal to parentCategory is updated, and then the loop stops.
            if (category == parentCategory) {
                category.updateNestedSelections(parentModifier)

                val count:Int = parentModifier.selectedModifiers.size
                val selectedModifierWithIdFromCategory: ProductModifierSelected? =
                    category.getSelectedModifierWithId(parentModifier.modifierId)
                var hasModifierInCategory = false
                if (selectedModifierWithIdFromCategory != null) {
                    hasModifierInCategory = true
                }

                // updateSelectedModifier is called only when the nested selection count and the
                // parent's presence in the category disagree: there are nested picks but the
                // parent is not selected, or there are no nested picks but the parent is still
                // selected.
                if (count > 0 && !hasModifierInCategory) {
                    category.updateSelectedModifier(parentModifier)
                } else if (count == 0 && hasModifierInCategory) {
                    category.updateSelectedModifier(parentModifier)
                }
                break
            }
        }
    }

    fun initializeSelections() {

        // An existing basket line restores its saved choices and quantity. Otherwise each category
        // selects its defaults from the top down.
        if (basketProduct != null) {
            var choices: ArrayList<BasketChoice> = basketProduct!!.choices
            for (category in categories) {
                category.selectBasketModifiers(choices)
            }
            quantity = basketProduct!!.quantity
        } else {
            for (category in categories) {
                category.selectDefaultModifiersTopDown()
            }
        }

        var selectedItems: List<ProductModifierSelected> = getSelectedModifiers()
        // Each selected modifier is matched against the product defaults, and a later match
        // overwrites matchedDefault from an earlier one.
        for (selectedItem in selectedItems) {

            val modifier: ProductModifier = selectedItem.productModifier
            matchDefault(modifier)
        }


    }

    fun matchDefault(modifier: ProductModifier): Boolean {
        for (pmd in product.productDefaults) {
            // The first default whose modifierName occurs in the lower-cased modifier name wins.
            if (modifier.name.toLowerCase().contains(pmd.modifierName)) {
                matchedDefault = pmd
                return true
            }
        }
        return false
    }

    fun incrementQuantity(): Boolean {
        // At 10 the quantity stays put and false is returned, so callers can skip a redraw.
        return if (quantity < MAX_QUANTITY) {
            ++quantity
            return true
        } else false
    }

    fun decrementQuantity(): Boolean {
        // At 1 the quantity cannot drop further and false is returned.
        return if (quantity > MIN_QUANTITY) {
            --quantity
            return true
        } else false
    }
}
