/*
 * Abstract binding for the authentication_facebook_option layout that exposes its login button
 * view; FacebookOptionBindingImpl supplies the concrete view lookup.
 */
package com.seltatix.nomnom.feature.authentication.facebookoption;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FacebookOptionBinding extends ViewDataBinding {

  public final View facebookLoginButton;

  protected FacebookOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View facebookLoginButton
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.facebookLoginButton = facebookLoginButton;
  }

}
