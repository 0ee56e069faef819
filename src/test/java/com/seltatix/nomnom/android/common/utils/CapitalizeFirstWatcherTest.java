package com.seltatix.nomnom.android.common.utils;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// These helpers do not need the app's own Application
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CapitalizeFirstWatcherTest {

    @Test
    public void firstLetterIsCapitalizedAndTheCursorStaysAfterTheTypedText() {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.addTextChangedListener(new CapitalizeFirstWatcher(editText));

        editText.getText().insert(0, "main street");

        assertEquals("Main street", editText.getText().toString());
        assertEquals(11, editText.getSelectionEnd());

        editText.getText().insert(11, " 5");
        assertEquals("Main street 5", editText.getText().toString());
    }
}
