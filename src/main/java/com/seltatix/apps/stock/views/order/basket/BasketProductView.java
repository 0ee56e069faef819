/*
 * Shows one basket line, with its product name, chosen options, price and quantity, and forwards
 * its four buttons to a BasketProductListener. The view fills its child references in
 * onFinishInflate, so bind can only run after inflation has finished. Each call to bind replaces
 * the stored BasketProduct, looks up the matching menu Product, and rebinds every text, click
 * handler and accessibility description. Each click handler passes the BasketProduct captured at
 * bind time to the listener, and the listener then decides how the basket changes.
 */
package com.seltatix.apps.stock.views.order.basket;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.Models.BasketProduct;
import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.migrations.FormatUtils;
import com.seltatix.NomNomCoreSDK.manager.MenuManager;
import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.ViewAccessibility;

public class BasketProductView extends RelativeLayout {

    TextView nameView;

    TextView optionsView;

    TextView priceView;

    TextView quantityView;

    Button editButton;

    Button removeButton;

    ImageButton increaseButton;

    ImageButton decreaseButton;

    /**
     * Both fields are overwritten on each bind; product is null whenever the menu has no entry for
     * the basket item's productId.
     */
    BasketProduct basketProduct;
    Product product;

    public BasketProduct getBasketProduct() {
        return basketProduct;
    }

    public void setBasketProduct(BasketProduct basketProduct) {
        this.basketProduct = basketProduct;
    }

    public BasketProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // These lookups depend on the inflated layout containing every id; bind dereferences the
        // fields without null checks.
        nameView = findViewById(R.id.basket_item_view_product_name);
        optionsView = findViewById(R.id.basket_item_view_options);
        priceView = findViewById(R.id.basket_item_view_price);
        quantityView = findViewById(R.id.basket_item_view_quantity);
        editButton = findViewById(R.id.basket_item_view_edit_item_button);
        removeButton = findViewById(R.id.basket_item_view_remove_item_button);
        increaseButton = findViewById(R.id.basket_item_view_increase_quantity);
        decreaseButton = findViewById(R.id.basket_item_view_decrease_quantity);
    }

    public void bind(final BasketProduct basketProduct, final BasketProductListener productListener, final boolean isInEditableMode) {

        this.basketProduct = basketProduct;
        // The product is resolved from the menu manager's id map on each bind, so a product
        // missing from the current menu yields null here.
        product = MenuManager.getInstance().getProductsById().get(basketProduct.productId);

        // When the product is unknown, the method returns after updating the two fields, so the
        // row keeps the text, listeners and descriptions from any earlier bind.
        if (product == null)
            return;

        nameView.setText(basketProduct.getProductNameWithQuantity());
        optionsView.setText(basketProduct.commaSeparatedChoices());
        // The total cost is formatted with a precision argument of 2 and placed into the localized
        // cost template.
        priceView.setText(String.format(getContext().getString(R.string.productListInfoCost), FormatUtils.formatWithDecimals(basketProduct.totalCost, 2)));
        quantityView.setText(String.valueOf(basketProduct.quantity));

        // Setting the listeners again on each bind replaces those from a previous item, so a
        // recycled row never reports clicks for an old BasketProduct.
        increaseButton.setOnClickListener(v -> increaseClick(productListener, basketProduct, v));
        decreaseButton.setOnClickListener(v -> decreaseClick(productListener, basketProduct, v));
        editButton.setOnClickListener(v -> editClick(productListener, basketProduct, v));
        removeButton.setOnClickListener(v -> removeClick(productListener, basketProduct, v));

        // Each button gets a spoken description built from a string template and the item's name,
        // so screen readers can tell apart the controls on different rows.
        ViewAccessibility.setFormattedContentDescription(getContext(),
                editButton, R.string.view_info_accessibility_btn_cart_item_edit, basketProduct.getName());
        ViewAccessibility.setFormattedContentDescription(getContext(),
                removeButton, R.string.view_info_accessibility_btn_cart_item_remove, basketProduct.getName());
        ViewAccessibility.setFormattedContentDescription(getContext(), decreaseButton,
                R.string.view_info_accessibility_decrease_quantity_basket_product, basketProduct.getName());
        ViewAccessibility.setFormattedContentDescription(getContext(), increaseButton,
                R.string.view_info_accessibility_increase_quantity_basket_product, basketProduct.getName());
    }


    /**
     * These static helpers ignore the clicked view and only forward the captured BasketProduct to
     * the matching listener callback; the edit button maps to onSelect.
     */
    private static void increaseClick(BasketProductListener productListener, BasketProduct basketProduct, View v) {

        productListener.onIncrease(basketProduct);
    }

    private static void decreaseClick(BasketProductListener productListener, BasketProduct basketProduct, View v) {

        productListener.onDecrease(basketProduct);
    }

    private static void editClick(BasketProductListener productListener, BasketProduct basketProduct, View v) {

        productListener.onSelect(basketProduct);
    }

    private static void removeClick(BasketProductListener productListener, BasketProduct basketProduct, View v) {

        productListener.onRemove(basketProduct);
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }
}
