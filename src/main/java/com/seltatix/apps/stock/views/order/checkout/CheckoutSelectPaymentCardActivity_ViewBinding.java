/*
 * Wires the payment card selection screen's done button on top of the bindings from the card
 * management screen's binding. It stores the button in the activity and routes the button's clicks
 * to doneButtonPressed.
 */
package com.seltatix.apps.stock.views.order.checkout;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.giftcards.manage.ManageCardsActivity_ViewBinding;

public class CheckoutSelectPaymentCardActivity_ViewBinding extends ManageCardsActivity_ViewBinding {
  private CheckoutSelectPaymentCardActivity activity;

  private View doneButtonView;

  public CheckoutSelectPaymentCardActivity_ViewBinding(CheckoutSelectPaymentCardActivity activity,
      View source) {
    // The parent binding runs first, so the inherited fields are bound before this class adds its
    // own.
    super(activity, source);
    this.activity = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.doneButton, "field 'doneButton' and method 'doneButtonPressed'");
    activity.doneButton = Utils.castView(view, R.id.doneButton, "field 'doneButton'", Button.class);
    doneButtonView = view;
    // A debouncing listener ignores rapid repeated taps, so a single press is not handled twice.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View clicked) { activity.doneButtonPressed(); }
        });
  }
}
