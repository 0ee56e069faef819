/*
 * Attaches two text watchers and checks their effect on the first edit. One uppercases the first
 * letter of a plain EditText and keeps the cursor after the inserted text. The other clears the
 * error shown by the TextInputLayout the field sits in.
 */
package com.seltatix.nomnom.android.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// These helpers do not need the app's own Application
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TextWatchersTest {

    @Test
    public void firstLetterIsCapitalizedAndTheCursorStaysAfterTheTypedText() {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.addTextChangedListener(new CapitalizeFirstWatcher(editText));

        editText.getText().insert(0, "main street");

        assertEquals("Main street", editText.getText().toString());
        // 11 is the length of "Main street", so the cursor sits after the last typed character.
        assertEquals(11, editText.getSelectionEnd());

        editText.getText().insert(11, " 5");
        assertEquals("Main street 5", editText.getText().toString());
    }

    @Test
    public void editingAFieldClearsTheErrorItShows() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TextInputLayout layout = new TextInputLayout(activity);
        TextInputEditText field = new TextInputEditText(layout.getContext());
        layout.addView(field);
        field.addTextChangedListener(new ErrorClearingWatcher(layout));
        // The error is set after the watcher is attached and before the edit, so the null check
        // shows the edit itself removed it.
        layout.setError("Enter your first name");

        field.setText("J");

        assertNull(layout.getError());
    }
}
