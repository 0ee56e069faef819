/*
 * Abstract binding for the location onboarding page layout. It exposes the header and subtitle
 * texts, the logo and location images, and the continue button as public final fields. It declares
 * no binding variables. Instances come from the inflate methods, which inflate the layout and
 * return the binding generated for it.
 */
package com.seltatix.apps.stock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.views.NomNomButton;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

public abstract class LocationOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final NomNomTextView headerText;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView locationImage;

  @NonNull
  public final NomNomButton continueButton;

  @NonNull
  public final NomNomTextView subtitleText;

  protected LocationOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NomNomTextView headerText, ImageView logoImage, ImageView locationImage,
      NomNomButton continueButton, NomNomTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerText = headerText;
    this.logoImage = logoImage;
    this.locationImage = locationImage;
    this.continueButton = continueButton;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static LocationOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes on DataBindingUtil's default component, so callers can skip supplying one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocationOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, a non-null root supplies the layout params, and with attachToRoot
    // true the new view is also added to that root.
    return ViewDataBinding.<LocationOnboardingBinding>inflateInternal(inflater, R.layout.boston_on_boarding_location_page_layout, root, attachToRoot, component);
  }
}
