/*
 * Bottom sheet of actions for one stored value card: edit, delete, set as preferred, transfer,
 * merge or cancel. show wraps the card into the fragment arguments, and each action unwraps it
 * again. setupDialog inflates the sheet and hooks the sheet behavior so that hiding the sheet
 * dismisses the fragment. It also hides the delete and preferred options when they do not apply.
 * Actions that leave the sheet call dismissSheet, which hides it through the behavior and so
 * triggers dismissal. Server actions show a progress dialog and report failures through AppUtils.
 */
package com.seltatix.apps.stock.views.giftcards.edit;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCardDesign;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.NomNomCoreSDK.manager.StoreValueCardManager;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.apps.stock.views.giftcards.merge.SelectMergeCardActivity;
import com.seltatix.apps.stock.views.giftcards.transfer.TransferGiftCardActivity;
import com.seltatix.nomnom.android.common.dialogs.LegacyProgressDialog;
import com.seltatix.nomnom.android.common.utils.DialogUtils;

import logging.util.ErrorLogger;

import java.util.List;

import org.parceler.Parcels;

public class EditCardOptionsDialogFragment extends BottomSheetDialogFragment {

    /**
     * Set only when the content's parent uses a BottomSheetBehavior; while null, dismissSheet does
     * nothing.
     */
    BottomSheetBehavior bottomSheet;
    private static String cardKey = "storeValueCard";

    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // Hiding the sheet, by swipe or by dismissSheet, is what removes the fragment.
            // State-loss tolerant dismissal lets this run even after the host has saved its state.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismissAllowingStateLoss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            //ignored
        }
    };

    public static void show(FragmentActivity context, StoreValueCard storeValueCard) {
        // A null activity or card shows nothing.
        if (context == null || storeValueCard == null) {
            return;
        }
        BottomSheetDialogFragment dialogFragment = new EditCardOptionsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(cardKey, Parcels.wrap(storeValueCard));
        dialogFragment.setArguments(bundle);
        dialogFragment.show(context.getSupportFragmentManager(), dialogFragment.getTag());
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Inflated without a parent; the dialog supplies the container whose layout params carry
        // the behavior.
        View contentView = View.inflate(getContext(), R.layout.edit_card_option_bottom_sheet, null);
        dialog.setContentView(contentView);
        ButterKnife.bind(this, contentView);
        // The content only has a parent after setContentView, so this lookup must follow it.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((View)contentView.getParent()).getLayoutParams()).getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            bottomSheet = (BottomSheetBehavior) behavior;
            bottomSheet.setBottomSheetCallback(bottomSheetCallback);
        }
        // Both visibilities come from the card in the arguments and are set once, when the sheet
        // is built.
        updateDeleteVisibility(contentView);
        updatePreferredVisibility(contentView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.editCard, R.id.deleteCard, R.id.cancel, R.id.setAsPreferred, R.id.transferCard, R.id.mergeCard})
    public void onClick(View view) {
        final FragmentActivity context = getActivity();
        final StoreValueCard card = getCard();
        // Ignores clicks once the host is gone or finishing, or when the arguments hold no card.
        if (context == null || context.isFinishing() || card == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.cancel:
                dismissSheet();
                break;
            case R.id.editCard:
                // Each navigation action launches its screen first and then hides the sheet.
                EditCardActivity.start(getActivity(), card);
                dismissSheet();
                break;
            case R.id.deleteCard:
                // Delete needs confirmation, and the sheet stays open until the user confirms. The
                // cancel button of the confirmation has no listener attached.
                DialogUtils.showDialogWithCancel(getActivity(),
                        getString(R.string.giftCardDeletePrompt),
                        getString(R.string.giftCardDeleteText),
                        getString(R.string.giftCardDeleteText),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dismissSheet();
                                deleteCard(card);
                            }
                        },
                        getString(R.string.confirmationCancel), null, true);
                break;
            case R.id.transferCard:
                TransferGiftCardActivity.launch(getActivity(), card);
                dismissSheet();
                break;
            case R.id.mergeCard:
                SelectMergeCardActivity.launch(getActivity(), card);
                dismissSheet();
                break;
            case R.id.setAsPreferred:
                // Unlike the other actions, the sheet is hidden inside setAsPreferred rather than
                // here.
                setAsPreferred(card);
                break;
            default:
                break;
        }
    }

    private void setAsPreferred(final StoreValueCard storeValueCard) {
        // Captured before the sheet is hidden, so the callbacks keep the activity even after the
        // fragment is dismissed.
        final FragmentActivity activity = getActivity();
        dismissSheet();
        LegacyProgressDialog.showProgress(activity, getString(R.string.pleaseWait));
        ConnectivityMonitor.runWithCallback(new ConnectivityMonitor.ThrowingRunnable() {
                                  @Override
                                  public void run() throws Exception {
                                      // Reuses the cached design and the current name, so only the
                                      // preferred flag changes, to true.
                                      StoreValueCardDesign design = StoreValueCardManager.getInstance().getDesign(storeValueCard.getDesignId(), DataSource.CachedData);
                                      StoreValueCardManager.getInstance().updateCard(storeValueCard, design, storeValueCard.getCardName(), true);

                                  }
                              },
                new ConnectivityMonitor.ConnectivityCallback() {
                    @Override
                    public void run(Throwable error) {
                        LegacyProgressDialog.dismissProgress();
                        if (error != null) {
                            // On success nothing more happens here, since the sheet is already
                            // hidden.
                            AppUtils.showErrorException(activity, error);
                        }
                    }
                });
    }

    private void deleteCard(final StoreValueCard storeValueCard) {
        // Captured once, so both callbacks below use the same activity reference.
        final FragmentActivity activity = getActivity();
        LegacyProgressDialog.showProgress(activity, getString(R.string.pleaseWait));
        ConnectivityMonitor.runWithCallback(new ConnectivityMonitor.ThrowingRunnable() {
                                  @Override
                                  public void run() throws Exception {
                                      // Once removal returns, the inner callback drops the
                                      // progress dialog on the main thread and backs out of the
                                      // host screen.
                                      StoreValueCardManager.getInstance().removeCard(storeValueCard);
                                      ConnectivityMonitor.runOnMainThread(new ConnectivityMonitor.ConnectivityCallback() {
                                          @Override
                                          public void run(Throwable error) {
                                              LegacyProgressDialog.dismissProgress();
                                              //don't show error, dip to our parent
                                              if (activity != null && !activity.isFinishing()) {
                                                  // Guarded because the host may have finished while
                                                  // the removal ran.
                                                  activity.onBackPressed();
                                              }
                                          }
                                      });
                                  }
                              },
                new ConnectivityMonitor.ConnectivityCallback() {
                    @Override
                    public void run(Throwable error) {
                        // Runs for both outcomes. An error thrown by removeCard is shown here, and
                        // in that case the inner callback was never scheduled.
                        LegacyProgressDialog.dismissProgress();
                        if (error != null) {
                            AppUtils.showErrorException(activity, error);
                        }
                    }
                });
    }

    private void updateDeleteVisibility(View contentView) {
        StoreValueCard card = getCard();
        if (card == null) {
            return;
        }
        try {
            View deleteCard = contentView.findViewById(R.id.deleteCard);
            List<StoreValueCard> cards = StoreValueCardManager.getInstance().getCards(DataSource.CachedData);
            // Delete is offered only for an empty card when more than one card is cached. For
            // example, balance 0 with two cards shows it, while balance 0 with one card, or any
            // nonzero balance, hides it.
            if ((card.getBalance() == 0) && (cards.size() > 1)) {
                deleteCard.setVisibility(View.VISIBLE);
            } else {
                deleteCard.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // If the cached list cannot be read, the error is logged and the option keeps whatever
            // visibility the layout gave it.
            ErrorLogger.log(e);
        }
    }

    private void updatePreferredVisibility(View contentView) {
        View preferredView = contentView.findViewById(R.id.setAsPreferred);
        StoreValueCard card = getCard();
        if (card == null) {
            return;
        }
        // A card that is already preferred cannot be made preferred again, so the option is
        // hidden.
        if (card.isPreferred()) {
            preferredView.setVisibility(View.GONE);
        } else {
            preferredView.setVisibility(View.VISIBLE);
        }
    }

    private void dismissSheet() {
        if (bottomSheet != null) {
            // The fragment itself is dismissed by the behavior callback once this hidden state is
            // reached.
            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    private StoreValueCard getCard() {
        // The key must match cardKey, which show uses to store the card.
        return Parcels.unwrap(getArguments().getParcelable("storeValueCard"));
    }
}
