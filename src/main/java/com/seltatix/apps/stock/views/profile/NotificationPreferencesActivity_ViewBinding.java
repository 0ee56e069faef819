/*
 * Assigns the activity's two switches, background image and two hint texts from the given root
 * view by id, one for each @BindView field. Each lookup throws, naming the field, when the id is
 * absent or the view has another type, so the layout and the fields must change together. unbind
 * is empty and leaves the fields set.
 */
package com.seltatix.apps.stock.views.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;

public class NotificationPreferencesActivity_ViewBinding implements Unbinder {
  private NotificationPreferencesActivity target;

  public NotificationPreferencesActivity_ViewBinding(NotificationPreferencesActivity target,
      View source) {
    this.target = target;

    target.pushNotifications = Utils.findRequiredViewAsType(source, R.id.pushNotifications, "field 'pushNotifications'", SwitchCompat.class);
    target.emailSubscription = Utils.findRequiredViewAsType(source, R.id.emailSubscription, "field 'emailSubscription'", SwitchCompat.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.emailText = Utils.findRequiredViewAsType(source, R.id.emailText, "field 'emailText'", TextView.class);
    target.notText = Utils.findRequiredViewAsType(source, R.id.notText, "field 'notText'", TextView.class);
  }

  @Override
  public void unbind() {
  }

}
