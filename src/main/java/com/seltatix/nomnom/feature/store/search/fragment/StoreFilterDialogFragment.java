/*
 * Shows a dialog with one delivery checkbox and reports the chosen mode: checked means
 * ServiceType.DELIVERY and unchecked means ServiceType.UNKNOWN. show() stores the current mode in
 * the arguments and records the caller as target fragment. onViewCreated pre-checks the box from
 * those arguments. Each toggle then publishes the new mode to SearchFragmentListener's shared
 * instance and to the target, then closes the dialog.
 */
package com.seltatix.nomnom.feature.store.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.seltatix.nomnom.android.common.BaseDialogFragment;
import com.seltatix.nomnom.model.Persistable;
import com.seltatix.nomnom.model2.ServiceType;
import com.seltatix.nomnom.feature.store.search.fragment.contract.SearchFragmentListener;
import com.seltatix.nomnom.feature.store.search.fragment.databinding.DeliveryOptionBinding;

public class StoreFilterDialogFragment extends BaseDialogFragment {
    private final static String SELECTED_DELIVERY_MODE_KEY = StoreFilterDialogFragment.class.getSimpleName() + ".Selected_delivery_mode";
    DeliveryOptionBinding binding;
    /**
     * Kept in a field so the checkbox is given one listener instance.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = this::onDeliveryCheckedChanged;

    public StoreFilterDialogFragment() {
    }

    public static void show(FragmentManager fragmentManager, DeliveryModeListener targetFragment, Persistable selectedDeliveryMode) {
        StoreFilterDialogFragment dialogFragment = new StoreFilterDialogFragment();
        // The cast requires the listener to be a Fragment; anything else throws ClassCastException
        // here.
        dialogFragment.setTargetFragment((Fragment) targetFragment, 0);

        Bundle args = new Bundle();
        args.putSerializable(SELECTED_DELIVERY_MODE_KEY, selectedDeliveryMode);
        dialogFragment.setArguments(args);

        dialogFragment.show(fragmentManager, null);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.store_search_filter_dialog, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The box is set before the change listener is attached below. This way the initial state
        // does not trigger onDeliveryCheckedChanged, which would publish a mode and close the
        // dialog.
        if (isDelivery()) {
            binding.deliveryOrdersCheckBox.setChecked(true);
        }

        binding.closeImageView.setOnClickListener(this::onCloseClicked);
        binding.deliveryOrdersCheckBox.setOnCheckedChangeListener(checkedChangeListener);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void onDeliveryCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the delivery checkbox changes the mode.
        if (buttonView.getId() == R.id.deliveryOrdersCheckBox) {
            if (isChecked) {
                selectDeliveryMode(ServiceType.DELIVERY);
            } else {
                selectDeliveryMode(ServiceType.UNKNOWN);
            }
        }
    }

    private void selectDeliveryMode(Persistable deliveryMode) {
        // The shared listener is always told first. The target callback and the dismiss run only
        // when a target fragment exists, so without one the dialog stays open.
        SearchFragmentListener.Instance.getInstance().onDeliveryModeChanged(deliveryMode);
        DeliveryModeListener listener
                = ((DeliveryModeListener) getTargetFragment());
        if (listener != null) {
            listener.onDeliveryModeSelected(deliveryMode);
            // Unlike dismiss, dismissAllowingStateLoss does not throw when the host has already
            // saved its state.
            dismissAllowingStateLoss();
        }
    }

    private boolean isDelivery() {
        return getDeliveryMode() == ServiceType.DELIVERY;
    }

    private Persistable getDeliveryMode() {
        // With no arguments the mode is UNKNOWN, so the box starts unchecked.
        return getArguments() == null ? ServiceType.UNKNOWN : (Persistable) getArguments().getSerializable(SELECTED_DELIVERY_MODE_KEY);
    }

    public interface DeliveryModeListener {
        void onDeliveryModeSelected(Persistable deliveryMode);
    }
}
