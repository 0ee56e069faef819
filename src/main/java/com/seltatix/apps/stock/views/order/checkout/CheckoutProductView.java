/*
 * Shows one basket product line in a checkout list: its name, its options and special
 * instructions, its total cost and its quantity. The child views are looked up only once inflation
 * finishes, so bind must run after that point.
 */
package com.seltatix.apps.stock.views.order.checkout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.olo.bostonmarket.R;
import com.seltatix.NomNomCoreSDK.Models.BasketProduct;
import com.seltatix.NomNomCoreSDK.formatting.AppUtils;
import com.seltatix.NomNomCoreSDK.migrations.FormatUtils;
import com.seltatix.apps.stock.NomNomApplication;

public class CheckoutProductView extends RelativeLayout {
    BasketProduct product;

    public CheckoutProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameView = findViewById(R.id.productName);
        optionsView = findViewById(R.id.productOptions);
        costView = findViewById(com.seltatix.apps.stock.R.id.productCost);
        quantityView = findViewById(R.id.productQuantity);
    }

    TextView nameView;
    TextView optionsView;
    TextView costView;
    TextView quantityView;

    public void bind(BasketProduct product) {
        this.product = product;
        nameView.setText(AppUtils.getRightPart(product.getName()));
        // Special instructions are added to the choices. With choices "Large, Extra cheese" and
        // instructions "No onions", the options text shows both on two lines. With no choices, the
        // instructions stand alone.
        String choices = product.commaSeparatedChoices();
        if (product.specialInstructions != null && !product.specialInstructions.isEmpty()) {
            if (choices == null || choices.isEmpty())
                choices = product.specialInstructions;
            else
                choices += "\n" + product.specialInstructions;
        }
        // The options line is hidden when there are neither choices nor instructions, so it takes
        // up no space.
        if (choices != null && !choices.isEmpty()) {
            optionsView.setVisibility(VISIBLE);
            optionsView.setText(choices);
        } else {
            optionsView.setVisibility(GONE);
        }
        // The cost is prefixed with a dollar sign and formatted to two decimals.
        costView.setText("$" + FormatUtils.formatWithDecimals(product.totalCost, 2));
        // The quantity string resource is a format pattern that receives the product quantity as
        // its only argument.
        quantityView.setText(String.format(NomNomApplication.getInstance().getString(com.seltatix.apps.stock.R.string.prod_quantity), product.quantity));
    }
}
