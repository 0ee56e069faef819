/*
 * Shows five tip choices (none, 10, 15, 18 and 20 percent), each with its dollar amount, and
 * highlights the one matching the basket's current tip percentage. Labels and click handlers are
 * set once inflation finishes, and bind attaches the checkout activity and restyles the buttons. A
 * tap stores the new percentage on the basket and has the activity refresh its views.
 */
package com.seltatix.apps.stock.views.order.checkout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;
import com.seltatix.NomNomCoreSDK.migrations.FormatUtils;
import com.seltatix.apps.stock.R;

public class CheckoutTipView extends LinearLayout {

    public CheckoutTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupTipButtons();
    }

    CheckoutActivity activity;
    /**
     * The two arrays are parallel: index i pairs a layout id with its percentage, so both must
     * keep the same length and order.
     */
    int tipViewIds[] = new int[]{R.id.first, R.id.second, R.id.third, R.id.fourth, R.id.fifth};
    int tipPercentages[] = new int[]{0, 10, 15, 18, 20};

    public void bind(CheckoutActivity activity) {
        this.activity = activity;
        Basket basket = BasketManager.getInstance().getBasket();
        if (basket == null)
            return;
        for (int i = 0; i < tipPercentages.length; i++) {
            RelativeLayout tipLayout = findViewById(tipViewIds[i]);
            TextView amount = tipLayout.findViewById(R.id.amount);
            TextView percent = tipLayout.findViewById(R.id.percentage);
            // Only the layout whose percentage equals the basket's gets the filled style. With no
            // exact match, for example a stored 12 percent, no button is highlighted.
            if (tipPercentages[i] == basket.tipPercentage) {
                tipLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.primary_button));
                amount.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAction));
                percent.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAction));
            } else {
                amount.setTextColor(ContextCompat.getColor(getContext(), R.color.inactiveText));
                percent.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                tipLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.empty_primary_button));
            }
        }
    }

    public void setupTipButtons() {
        // If there is no basket at inflation time, no labels or click handlers are set.
        Basket basket = BasketManager.getInstance().getBasket();
        if (basket == null)
            return;
        for (int i = 0; i < tipPercentages.length; i++) {
            RelativeLayout tipLayout = findViewById(tipViewIds[i]);
            // A final copy of the loop index is captured for the click listener.
            int finalI = i;
            tipLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyTip(finalI);
                }
            });

            TextView amount = tipLayout.findViewById(R.id.amount);
            TextView percent = tipLayout.findViewById(R.id.percentage);
            // The zero entry shows "None" and hides its amount. The others show a label such as
            // "15%" and the basket's computed tip for that percentage, with two decimals.
            if (tipPercentages[i] == 0) {
                amount.setVisibility(GONE);
                percent.setText("None");
            } else {
                percent.setText(tipPercentages[i] + "%");
                amount.setVisibility(VISIBLE);
                amount.setText("$" + FormatUtils.formatWithDecimals(basket.calculateTip(tipPercentages[i]), 2));
            }
        }
    }

    /**
     * buttonId is an index into tipPercentages. bind must have run first so that activity is set.
     */
    private void applyTip(int buttonId) {
        Basket basket = BasketManager.getInstance().getBasket();
        if (basket != null) {
            basket.setTip(tipPercentages[buttonId]);
            activity.refreshViews();
        }
    }


}
