package com.seltatix.nomnom.android.common;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog sized by its subclass: the screen's width and full height unless they say otherwise.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * The window is sized in onStart because the dialog exists by then; with no dialog or window,
     * nothing is sized.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            // The width is in pixels; the height may be a LayoutParams constant such as
            // MATCH_PARENT.
            window.setLayout(getDialogWidth(), getDialogHeight());
        }
    }

    protected int getDialogWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
