/*
 * Manual code-entry screen: it sets its layout, binds views with ButterKnife and puts a title from
 * string resources in the toolbar. Tapping the done button only finishes the activity; nothing is
 * read from the layout.
 */
package com.seltatix.apps.stock.views.checkIn.scan;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.ToolbarActivity;

public class EnterCodeManuallyActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_code_manually);
        // Binding has to come after setContentView, because ButterKnife looks the views up in the
        // layout that was just set.
        ButterKnife.bind(this);
        showTitle(getString(R.string.checkInEarnEnterManually));
    }

    @OnClick(R.id.doneBtn)
    public void onViewClicked() {
        finish();
    }
}
