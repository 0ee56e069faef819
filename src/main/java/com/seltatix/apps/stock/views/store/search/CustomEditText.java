/*
 * A text field that broadcasts the BackButtonPressed action when the back key reaches it before
 * the input method does.
 */
package com.seltatix.apps.stock.views.store.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper;
import com.seltatix.apps.stock.R;

public class CustomEditText extends EditText {
    Context context;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;

    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BroadcastHelper.sendAction(context, context.getString(R.string.BackButtonPressed));
        }
        // Returning false leaves the key unconsumed, so the keyboard and the normal back handling
        // still receive it.
        return false;
    }
}
