/*
 * Bottom sheet whose two options are built in code in setupDialog, as a vertical LinearLayout of
 * two TextViews. Each tap launches its activity with this fragment's own arguments passed on
 * unchanged, and then closes the sheet.
 */
package com.seltatix.apps.stock.views.giftcards.reload;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.giftcards.add.AddExistingCardActivity;
import com.seltatix.apps.stock.views.giftcards.add.CreateCardActivity;

// The ways to add a gift card: one the user already holds, or a new digital card.
public class AddCardOptionsDialogFragment extends BottomSheetDialogFragment {

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        LinearLayout options = new LinearLayout(getContext());
        options.setOrientation(LinearLayout.VERTICAL);
        TextView existing = new TextView(getContext());
        existing.setText(R.string.giftCardAddExistingTitle);
        // dismissAllowingStateLoss rather than dismiss, so closing right after the launch does not
        // throw if the activity's state has already been saved.
        existing.setOnClickListener(v -> {
            AddExistingCardActivity.launch(getActivity(), getArguments());
            dismissAllowingStateLoss();
        });
        TextView create = new TextView(getContext());
        create.setText(R.string.giftCardNewDigitalTitle);
        create.setOnClickListener(v -> {
            CreateCardActivity.launch(getActivity(), getArguments());
            dismissAllowingStateLoss();
        });
        options.addView(existing);
        options.addView(create);
        dialog.setContentView(options);
    }
}
