/*
 * Collects a gift card's number and security code, regroups the number into blocks as the user
 * types, and on tapping add passes both values, together with any extras this screen was started
 * with, to ImportSelectCardDesignActivity under request code 211. When that screen returns
 * RESULT_OK, its result intent is handed back to this screen's caller and this screen closes. The
 * card number field has two watchers: the activity itself and a CardNumberFormatter that rewrites
 * the text and cursor. Validation happens only when add is tapped; empty fields get inline errors.
 */
package com.seltatix.apps.stock.views.giftcards.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.ToolbarActivity;
import com.seltatix.nomnom.android.common.utils.StringChunker;
import com.seltatix.nomnom.android.common.utils.ValidationUtils;

public class AddExistingCardActivity extends ToolbarActivity implements TextWatcher {
    /**
     * Bundle key for the card number; ImportSelectCardDesignActivity reads the same literal key,
     * so the two must stay equal.
     */
    private String cardNumberKey = "CARD_NUM";
    private String securityCodeKey = "SECURITY_CODE";

    @BindView(R.id.addCard)
    Button addCard;

    @BindView(R.id.cardNumber)
    EditText cardNumber;

    @BindView(com.seltatix.apps.stock.R.id.securityCode)
    EditText securityCode;

    /**
     * Request code 211 is also the code onActivityResult checks before relaying a result upward.
     */
    public static void launch(Activity activity, Bundle bundle) {
        ActivityNavigator.startActivityForResult(activity, AddExistingCardActivity.class, bundle, 211);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_existing_card);
        ButterKnife.bind(this);

        showTitle(getString(R.string.giftCardAddExistingTitle));

        addTextWatchers();
        refreshSubmitState();
    }

    /**
     * The activity watcher is added before the formatter, so on each card number edit
     * refreshSubmitState runs before the text is regrouped.
     */
    private void addTextWatchers() {
        cardNumber.addTextChangedListener(this);
        cardNumber.addTextChangedListener(new CardNumberFormatter(cardNumber));
        securityCode.addTextChangedListener(this);
    }

    @OnClick(R.id.addCard)
    public void onClick() {

        if (isValid()) {
            // The incoming extras are reused so flags such as transferringCard, which
            // ImportSelectCardDesignActivity reads, reach the next screen; a fresh Bundle is used
            // when there are none.
            Bundle bundle = ActivityNavigator.getIntentExtras(this);
            if (null == bundle)
                bundle = new Bundle();
            bundle.putString(cardNumberKey, getCardNumber());
            bundle.putString(securityCodeKey, getSecurityCode());
            // Reusing 211 lets onActivityResult recognise the design screen's answer.
            ActivityNavigator.startActivityForResult(this, ImportSelectCardDesignActivity.class, bundle, 211);
        }
    }

    /**
     * Both checks always run, so both fields can show their errors at the same time instead of
     * stopping at the first one.
     */
    private boolean isValid() {
        boolean isValid = true;
        if (!hasCardNumber()) {
            isValid = false;
            cardNumber.setError(getString(R.string.validateNeedCardNumber));
        }
        if (!hasSecurityCode()) {
            isValid = false;
            securityCode.setError(getString(R.string.validateNeedPin));
        }
        return isValid;
    }

    private boolean hasCardNumber() {
        return !getCardNumber().isEmpty();
    }

    private boolean hasSecurityCode() {
        return !ValidationUtils.sanitize(securityCode.getText().toString()).isEmpty();
    }

    private String getCardNumber() {
        return ValidationUtils.sanitize(cardNumber.getText().toString());
    }

    private String getSecurityCode() {
        return ValidationUtils.sanitize(securityCode.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful import is relayed; on cancel this screen stays open with the entered
        // values.
        if (211 == requestCode) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                // setResult comes first so that closing through onBackPressed delivers data to the
                // caller.
                onBackPressed();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        refreshSubmitState();
    }

    private void refreshSubmitState() {
        addCard.setActivated(true);
    }

    @Override
    protected boolean isCloseButtonShown() {
        return true;
    }

    // Groups the card number into blocks of four and keeps the cursor in place
    private static class CardNumberFormatter implements TextWatcher {
        /**
         * Cursor end and text length captured in beforeTextChanged, then read in afterTextChanged
         * to place the cursor after regrouping.
         */
        int cursorBefore = 0;
        int lengthBefore = 0;
        boolean isDeleting = false;
        EditText editText;

        public CardNumberFormatter(EditText editText) {
            super();
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            cursorBefore = editText.getSelectionEnd();
            lengthBefore = editText.getText().length();
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String str = editText.getText().toString();
            String sanitized = ValidationUtils.sanitize(str);
            String formatted = StringChunker.insertSeparator(sanitized, " ", 4);

            // True when the regrouped text is shorter than the text before the edit, so a deletion
            // never pushes the cursor forward.
            isDeleting = lengthBefore > formatted.length();

            // When the text is already in grouped form, nothing is rewritten, which also ends the
            // watcher call that setText triggers.
            if (!str.equals(formatted)) {
                editText.setText(formatted);
                // Worked cases for a regrouped length of 10: cursorBefore 9 jumps to the end;
                // cursorBefore 5 while typing moves to 6, because positions 5, 10 and 15 follow a
                // four-digit chunk plus its one-character separator; cursorBefore 5 while deleting
                // stays at 5; cursorBefore 12 becomes 11.
                if ((cursorBefore == formatted.length() - 1)) {
                    editText.setSelection(editText.getText().length());
                } else if (cursorBefore < formatted.length()) {
                    if ((cursorBefore % 5) == 0 && !isDeleting)
                        editText.setSelection(cursorBefore + 1);
                    else
                        editText.setSelection(cursorBefore);
                } else {
                    editText.setSelection(cursorBefore - 1);
                }
            }
        }
    }
}
