/*
 * Shows a title and an HTML body read from the launch intent extras under "title" and "text". When
 * there are no extras, the toolbar title and the text view keep their layout state.
 */
package com.seltatix.apps.stock.views.more;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.ToolbarActivity;
import com.seltatix.nomnom.android.common.utils.HtmlTextUtils;

public class FullScreenTextActivity extends ToolbarActivity {
    private static String titleKey = "title";
    private static String textKey = "text";
    @BindView(R.id.textView)
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_text_fullscreen);
        // Binding must come before showTitleAndText, because that method writes into textView.
        ButterKnife.bind(this);
        showTitleAndText();
    }

    private void showTitleAndText() {
        Bundle e = ActivityNavigator.getIntentExtras(this);
        if (e != null) {
            String title = e.getString("title");
            String text = e.getString("text");
            showTitle(title);
            // setHtmlText renders the string as HTML in the bound view rather than as plain text.
            HtmlTextUtils.setHtmlText(this.textView, text);
        }
    }
}
