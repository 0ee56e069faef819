/*
 * Shows one credit card row: a brand image with accessibility text, the last digits of the card
 * number, and an edit button for cards that are not saved. It can also show the expiry, a delete
 * button and a check box. Child views are found after inflation, except in the layout editor's
 * preview, and the delete button and check box start hidden. showCardInfo fills the basic row, and
 * showCardWithDeduction builds on it to add the expiry line and selection state.
 */
package com.seltatix.apps.stock.views.order.checkout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.Models.CreditCard;
import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.ViewAccessibility;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

public class CreditCardView extends RelativeLayout {
    ImageView cardImage;
    protected CreditCard card;
    TextView cardNameView;
    TextView deductionView;
    public CheckBox checkBox;
    public ImageView deleteButton;
    NomNomTextView editButton;

    public CreditCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In the editor preview the lookups are skipped, leaving the view fields null.
        if (this.isInEditMode())
            return;
        cardImage = findViewById(R.id.cardImage);
        cardNameView = findViewById(R.id.cardName);
        deductionView = findViewById(R.id.deductionAmount);
        editButton = findViewById(R.id.edit);
        deleteButton = findViewById(com.olo.bostonmarket.R.id.delete);
        deleteButton.setVisibility(GONE);
        checkBox = findViewById(R.id.check);
        checkBox.setVisibility(GONE);
        // The name is placed to the left of the check box so a long name does not run under it.
        RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) cardNameView.getLayoutParams();
        nameParams.addRule(RelativeLayout.LEFT_OF, R.id.check);
        cardNameView.setLayoutParams(nameParams);
    }

    public void showCardInfo(CreditCard card) {
        this.card = card;
        if (card != null) {
            cardNameView.setText(getContext().getString(R.string.endingIn, getLastDigits()));
            // A value of -1 marks that no known brand matched. The image and its description are
            // then left as they were.
            int resId = -1;
            int contentResId = -1;

            // The brand text is normalised by removing spaces and lowering its case, so "Master
            // Card" and "MASTERCARD" both match.
            switch (card.getCardType().replace(" ", "").toLowerCase()) {
                case "mastercard":
                    resId = R.drawable.creditcard_mastercard;
                    contentResId = R.string.view_info_accessibility_image_text_credit_card_mastercard;
                    break;
                case "visa":
                    resId = R.drawable.creditcard_visa;
                    contentResId = R.string.view_info_accessibility_image_text_credit_card_visa;
                    break;
                case "amex":
                    resId = R.drawable.creditcard_amex;
                    contentResId = R.string.view_info_accessibility_image_text_credit_card_amex;
                    break;
                case "discover":
                    resId = R.drawable.creditcard_discover;
                    contentResId = R.string.view_info_accessibility_image_text_credit_card_discover;
                    break;
            }
            if (resId != -1) {
                cardImage.setImageResource(resId);
            }
            if (contentResId != -1) {
                ViewAccessibility.setContentDescriptionRes(getContext(), cardImage, contentResId);
            }
            // Saved cards hide the edit button, and all other cards show it.
            editButton.setVisibility(card.isSavedCard() ? GONE : VISIBLE);
            editButton.setContentDescription(getContext().getString(R.string.edit_credit_card_btn_ada));
        }
    }

    /**
     * Falls back to the suffix when the number is empty, then keeps at most the final three
     * characters. For example, "4111111111111111" gives "111", while "42" stays "42".
     */
    private String getLastDigits() {
        String cardNum = card.getCardnumber();
        if (TextUtils.isEmpty(cardNum)) {
            cardNum = card.getCardSuffix();
        }
        if (cardNum.length() > 3) {
            return cardNum.substring(cardNum.length() - 3, cardNum.length());
        } else {
            return cardNum;
        }
    }

    public void showCardWithDeduction(CreditCard card, double deductionAmount, boolean showDelete) {
        showCardInfo(card);
        if (showDelete)
            deleteButton.setVisibility(View.VISIBLE);
        else
            deleteButton.setVisibility(View.GONE);
        // A zero in either field means the separate month and year are missing. The expiration
        // text is then split on a dash, year first and month second. A parse failure is logged and
        // leaves the values as they were, which may be zero.
        int month = card.getExpirymonth();
        int year = card.getExpiryyear();
        if (month == 0 || year == 0) {
            // fall back to the "year-month" expiration string
            try {
                String[] parts = card.getExpiration().split("-");
                year = Integer.parseInt(parts[0]);
                month = Integer.parseInt(parts[1]);
            } catch (Exception ex) {
                timber.log.Timber.e(ex);
            }
        }
        // The expiry string resource takes the month first, then the year.
        deductionView.setText(getContext().getString(R.string.credit_card_expires, month, year));
        deductionView.setVisibility(View.VISIBLE);
        checkBox.setVisibility(View.VISIBLE);
        // The check box reflects the card's own selected flag each time the row is shown.
        checkBox.setChecked(card.isSelected());
    }

    public CreditCard getCard() {
        return card;
    }

    /**
     * Shows or hides the check box without changing its checked state.
     */
    public void setCheckBox(boolean b) {
        if (b)
            checkBox.setVisibility(View.VISIBLE);
        else
            checkBox.setVisibility(View.GONE);
    }

    public boolean getChecked() {
        return checkBox.getVisibility() == View.VISIBLE;
    }
}
