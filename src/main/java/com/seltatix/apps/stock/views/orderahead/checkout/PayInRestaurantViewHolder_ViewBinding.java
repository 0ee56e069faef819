/*
 * Binds PayInRestaurantViewHolder's checkbox and add-card label from a given root view; each
 * lookup throws when its id is missing or the view has another type.
 */
package com.seltatix.apps.stock.views.orderahead.checkout;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;

public final class PayInRestaurantViewHolder_ViewBinding implements Unbinder {
  private PayInRestaurantViewHolder target;

  public PayInRestaurantViewHolder_ViewBinding(PayInRestaurantViewHolder target, View source) {
    this.target = target;

    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.mCheckBox, "field 'mCheckBox'", CheckBox.class);
    // The field mAddCardTextView is bound from the id addCardText, so the field and the layout id
    // must change together.
    target.mAddCardTextView = Utils.findRequiredViewAsType(source, R.id.addCardText, "field 'mAddCardTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }

}
