package com.seltatix.apps.stock.views.checkIn;

import android.os.Bundle;
import android.widget.TextView;

import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.ToolbarActivity;

// How to pay with a gift card and earn points by scanning a receipt.
public class PayAndEarnHelpActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the shared full-screen text layout. Its TextView with the id textView holds the
        // help text.
        setContentView(R.layout.activity_text_fullscreen);
        showTitle(getString(R.string.payAndEarnHelpTitle));
        TextView text = findViewById(R.id.textView);
        text.setText(R.string.payAndEarnHelpText);
    }
}
