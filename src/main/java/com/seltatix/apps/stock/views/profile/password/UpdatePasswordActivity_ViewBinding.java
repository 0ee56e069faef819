/*
 * Wires the activity's Butterknife fields and its click handler. The constructor looks up each
 * view by id, stores it in the activity's package-visible fields, and attaches a click listener
 * that calls updatePassword. unbind reverses all of this; a second call returns early because
 * target is cleared on the first.
 */
package com.seltatix.apps.stock.views.profile.password;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  private UpdatePasswordActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View updateButtonView;

  public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
    this.target = target;

    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.oldPassword, "field 'oldPassword'", EditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, com.olo.bostonmarket.R.id.newPassword, "field 'newPassword'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.updateButton, "field 'updateButton' and method 'updatePassword'");
    target.updateButton = Utils.castView(view, R.id.updateButton, "field 'updateButton'", Button.class);
    updateButtonView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not call
    // updatePassword twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.updatePassword();
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    if (target == null) {
        return;
    }
    this.target = null;
    target.oldPassword = null;
    target.newPassword = null;
    target.updateButton = null;

    updateButtonView.setOnClickListener(null);
    updateButtonView = null;
  }
}
