/*
 * Attached to the edit text inside a TextInputLayout, it clears the layout's error on the first
 * text change after that error was set.
 */
package com.seltatix.nomnom.android.common.utils;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Clears the error a field shows as soon as the user edits it.
 */
public class ErrorClearingWatcher implements TextWatcher {

    private final TextInputLayout layout;

    public ErrorClearingWatcher(TextInputLayout layout) {
        this.layout = layout;
    }

    /**
     * Only onTextChanged does any work; the other two callbacks exist because TextWatcher requires
     * them.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Once the error is cleared, later keystrokes skip setError.
        if (layout.getError() != null) {
            layout.setError(null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
