/*
 * Dialog that shows dialog_feedback for the activity given to it. A tap outside does not close it,
 * so the user has to press one of the two buttons, and both buttons end by finishing that
 * activity.
 */
package com.seltatix.apps.stock.views.common;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.utils.ActivityHelper;

public class FeedbackDialog extends Dialog{
    /**
     * Kept so that both buttons can finish the activity that opened the dialog.
     */
    Activity activity;

    public FeedbackDialog(Activity _activity) {
        super(_activity);
        activity = _activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_feedback);
        ButterKnife.bind(this);
        // With this off, a tap outside the dialog cannot close it without a choice being made.
        setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.okayButton, R.id.rejectButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.okayButton:
                // The app's package name is passed to ActivityHelper.openPlayStore; this branch
                // finishes the activity without calling dismiss.
                ActivityHelper.openPlayStore(activity,activity.getApplication().getPackageName());
                activity.finish();
                break;
            case R.id.rejectButton:
                // Here the dialog is dismissed before the activity is finished.
                dismiss();
                activity.finish();
                break;
        }
    }
}
