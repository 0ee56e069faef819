/*
 * Upper-cases the first character of an EditText as the user types and puts the cursor back where
 * the edit ended. The three TextWatcher callbacks run in order for each edit and share state
 * through fields: beforeTextChanged records where the edit starts, onTextChanged works out the
 * cursor position, and afterTextChanged rewrites the text when its first letter is not upper case.
 * A flag lets the watcher skip the extra callbacks caused by its own rewrite.
 */
package com.seltatix.nomnom.android.common.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class CapitalizeFirstWatcher implements TextWatcher {

    EditText editText;

    public CapitalizeFirstWatcher(EditText editText) {
        this.editText = editText;
    }

    int newSelection = 0;
    int previousLength = 0;

    /**
     * Set just before this watcher calls setText, so that the change event caused by that call
     * does not overwrite newSelection; onTextChanged clears it again.
     */
    boolean ignoreChange = false;

    int changeStart = 0;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        changeStart = start;
        previousLength = editText.getText().length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (ignoreChange) {
            ignoreChange = false;
            return;
        }

        if (changeStart == 1 && start == 0) {
            newSelection = start;
        } else {
            // The cursor goes just after the inserted characters: typing one letter at start 4
            // (count 1) gives newSelection 5.
            newSelection = start + count;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

        String capit = capitalizeFirst(editText.getText().toString());

        // Text is only replaced when capitalizing changes it, so the nested callbacks from setText
        // find nothing to change and stop there.
        if (!capit.equals(editText.getText().toString())) {
            ignoreChange = true;
            editText.setText(capit);
            // setText moves the cursor to the start, so the position saved in onTextChanged is put
            // back here.
            editText.setSelection(newSelection);
        }
    }

    private String capitalizeFirst(String words) {

        String newString = words;

        if (words != null && words.length() > 0) {
            // "abc" becomes "A" and then "A" + "bc" = "Abc"; empty or null input is returned
            // unchanged.
            newString = words.substring(0, 1).toUpperCase();
            if (words.length() > 1) {
                newString += words.substring(1, words.length());
            }
        }

        return newString;
    }
}
