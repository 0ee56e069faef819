/*
 * Shows a title-less dialog with a confirmation message, a logo and an OK button; pressing OK
 * closes the dialog and then finishes its owner activity if one is set. The view fields are filled
 * by ButterKnife in onCreate.
 */
package com.seltatix.apps.stock.views.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

public class ConfirmationDialog extends Dialog {

    @BindView(R.id.okayButton)
    Button okayButton;
    @BindView(R.id.confirmationText)
    NomNomTextView confirmationText;
    @BindView(R.id.logo)
    ImageView logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirmation);
        // Binding must follow setContentView so the annotated views exist; until then the fields
        // are null.
        ButterKnife.bind(this);
        okayButton.setActivated(true);
    }

    @OnClick(R.id.okayButton)
    public void okayBtnClick() {
        dismiss();
        // Null when no owner activity was set; then only the dialog closes.
        Activity activity = getOwnerActivity();
        if (activity != null)
            activity.finish();
    }

    /**
     * Being protected, only subclasses or same-package code can create this dialog.
     */
    protected ConfirmationDialog(Context context) {
        super(context);
    }
}
