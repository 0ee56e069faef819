/*
 * Shows a bottom sheet with three choices: add a gift card, add a credit card, or cancel. The
 * static show method attaches a fresh instance to the activity's fragment manager. setupDialog
 * inflates the sheet, binds the click handler and keeps the sheet's BottomSheetBehavior. Every
 * button hides the sheet through that behavior, and the behavior callback dismisses the fragment
 * once the sheet reaches the hidden state. So button presses and drags close the sheet by the same
 * route.
 */
package com.seltatix.apps.stock.views.order.checkout;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.order.checkout.creditcard.CheckoutCreditCardLauncherKt;
import com.seltatix.apps.stock.views.order.checkout.giftcard.CheckoutGiftCardNavigator;

public class CheckoutAddCardBottomSheetFragment extends BottomSheetDialogFragment {
    /**
     * Set only when the content's parent uses a BottomSheetBehavior. It stays null otherwise, and
     * then hideSheet does nothing.
     */
    BottomSheetBehavior bottomSheetBehavior;

    /**
     * A null activity is ignored. The arguments bundle is empty, so the sheet has no per-call
     * settings.
     */
    public static void show(FragmentActivity activity) {
        if (activity == null) {
            return;
        }

        BottomSheetDialogFragment fragment = new CheckoutAddCardBottomSheetFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), fragment.getTag());
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.add_gift_credit_card_bottom_sheet, null);
        dialog.setContentView(contentView);
        ButterKnife.bind(this, contentView);
        // After setContentView, the content's parent is the sheet container inside the dialog's
        // CoordinatorLayout, and its layout params carry the behavior. Running this before
        // setContentView would find no parent.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            bottomSheetBehavior = (BottomSheetBehavior) behavior;
            bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // Hiding by drag or by hideSheet ends here. dismissAllowingStateLoss avoids the
            // exception a plain dismiss throws once the activity's state has been saved.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismissAllowingStateLoss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) { }
    };

    @OnClick({R.id.addGiftCard, R.id.addCreditCard, R.id.cancel})
    public void onClick(View v) {
        // Returns early when the fragment is detached or its activity is closing, so no screen is
        // started from a dead activity.
        FragmentActivity activity = this.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (v.getId()) {
            case R.id.addCreditCard:
                // The sheet is hidden right after the launch call, so it is gone when the user
                // comes back from the launched screen.
                CheckoutCreditCardLauncherKt.launch(activity, null, -1);
                hideSheet();
                break;
            case R.id.addGiftCard:
                CheckoutGiftCardNavigator.start(activity, null, -1);
                hideSheet();
                break;
            case R.id.cancel:
                hideSheet();
                break;
        }
    }

    /**
     * Only changes the behavior's state; the actual dismissal happens in the callback when the
     * hidden state is reached.
     */
    private void hideSheet() {
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }
}
