/*
 * Shows an allow-or-deny dialog and passes itself as presenter to its layout binding;
 * onAllowClicked and onDenyClicked report the choice and close it. The listener is held in a
 * field. When the listener is a Fragment, it is also recorded as target fragment, which lets
 * onAttach recover it after the dialog is recreated and the field is empty.
 */
package com.seltatix.nomnom.feature.store.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.seltatix.nomnom.android.common.BaseDialogFragment;
import com.seltatix.nomnom.feature.store.search.fragment.databinding.StoreSearchDialogBinding;

/**
 * A dialog that relays the user's choice back to a listener when completed.
 */
public class StorePermissionDialog extends BaseDialogFragment {

    /**
     * A plain field, not stored in the arguments or saved state, so it is null on a recreated
     * instance until onAttach runs.
     */
    private PermissionDialogListener listener;

    public static void show(FragmentManager fragmentManager, PermissionDialogListener listener) {
        StorePermissionDialog dialog = new StorePermissionDialog();
        dialog.listener = listener;
        if (listener instanceof Fragment) {
            dialog.setTargetFragment((Fragment) listener, 0);
        }
        dialog.show(fragmentManager, "StorePermissionDialog");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only fills an empty field, so a listener passed to show() is kept.
        if (listener == null && getTargetFragment() instanceof PermissionDialogListener) {
            listener = (PermissionDialogListener) getTargetFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StoreSearchDialogBinding binding = DataBindingUtil.inflate(inflater, R.layout.store_search_dialog_store_permission, container, false);
        binding.setPresenter(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void onDenyClicked() {
        if (listener != null) {
            listener.onDenied();
        }
        // The dialog closes even when no listener is set; onAllowClicked does the same.
        dismissAllowingStateLoss();
    }

    public void onAllowClicked() {
        if (listener != null) {
            listener.onAllowed();
        }
        dismissAllowingStateLoss();
    }

    @Override
    protected int getDialogWidth() {
        // Uses 90% of the base width; for example, 1000 px becomes 900 px.
        return (int) (super.getDialogWidth() * 0.9);
    }

    @Override
    protected int getDialogHeight() {
        // The height follows the content instead of a fixed size.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public interface PermissionDialogListener {
        void onAllowed();

        void onDenied();
    }
}
