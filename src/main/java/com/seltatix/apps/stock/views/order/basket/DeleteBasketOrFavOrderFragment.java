/*
 * Bottom sheet offering to delete the current basket or the favorite order it came from.
 * setupDialog inflates the layout, binds the click handlers and picks up the sheet's
 * BottomSheetBehavior. onClick deletes the basket locally at once, or starts a background
 * favorite-order deletion behind a progress dialog; either way it dismisses the sheet, and the
 * BasketDeleted broadcast tells other screens the basket is gone.
 */
package com.seltatix.apps.stock.views.order.basket;

import android.app.Dialog;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.enums.SdkEvent;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;
import com.seltatix.NomNomCoreSDK.manager.OrderManager;
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.nomnom.android.common.dialogs.LegacyProgressDialog;

public class DeleteBasketOrFavOrderFragment extends BottomSheetDialogFragment {

    BottomSheetBehavior bottomSheetBehavior;

    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback;

    @Override
    public void setupDialog(Dialog dialog, int style) {

        super.setupDialog(dialog, style);

        //Set to fragment layout
        View contentView = View.inflate(getContext(), R.layout.delete_basket_fav_order_option_bottom_sheet, null);
        dialog.setContentView(contentView);
        ButterKnife.bind(this, contentView);

        // The behavior sits on the layout params of the content's parent, so this cast requires
        // the dialog to place the content inside a CoordinatorLayout.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams()).getBehavior();

        // The callback is registered only when the parent's behavior is a bottom-sheet behavior;
        // otherwise bottomSheetBehavior stays null.
        if ((behavior instanceof BottomSheetBehavior)) {

            bottomSheetBehavior = (BottomSheetBehavior) behavior;
            bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);
        }
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @OnClick
    public void onClick(final View v) {

        final FragmentActivity activity = getActivity();
        // With no live activity the method returns before dismissing, so the sheet stays open.
        if (activity == null || activity.isFinishing()) return;

        // Any other id, such as the cancel button, matches no case and only dismisses the sheet.
        switch (v.getId()) {

            case R.id.delBasket:
                // Basket deletion is local and synchronous, so the broadcast goes out right after
                // it.
                BasketManager.getInstance().deleteBasket();
                BroadcastHelper.send(NomNomApplication.getInstance(), SdkEvent.BasketDeleted);
                break;
            case R.id.delFavOrder:
                deleteFavoriteOrder();
                break;
        }

        // The sheet is dismissed without waiting for the favorite-order deletion; the asynchronous
        // work continues using the activity captured before.
        dismissAllowingStateLoss();
    }

    private void deleteFavoriteOrder() {

        final FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) return;

        // The progress dialog is attached to the activity rather than this sheet, because the
        // sheet is dismissed while the work is still running.
        LegacyProgressDialog.showProgress(activity, getString(R.string.pleaseWait));
        ConnectivityMonitor.runWithCallback(new ConnectivityMonitor.ThrowingRunnable() {

            @Override
            public void run() throws Exception {

                Basket basket = BasketManager.getInstance().getBasket();
                // The favorite order is removed first and the basket second; if the first call
                // throws, the basket is kept and the error goes to the callback.
                OrderManager.getInstance().deleteFavoriteOrder(basket.favoriteOrder);
                BasketManager.getInstance().deleteBasket();
            }
        }, new ConnectivityMonitor.ConnectivityCallback() {

            @Override
            public void run(final Throwable error) {

                LegacyProgressDialog.dismissProgress();
                if (error != null) {

                    AppUtils.showErrorException(activity, error);
                } else {

                    // BasketDeleted is broadcast only after both deletions succeed.
                    BroadcastHelper.send(NomNomApplication.getInstance(), SdkEvent.BasketDeleted);
                }
            }
        });
    }
}
