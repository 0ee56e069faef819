/*
 * Holds direct references to the views of a store card: title, street, schedule and distance text,
 * a delivery row with icon and label, info, favorite and phone icons, a start-order button and the
 * containers around them. A subclass looks each view up once and passes it to the constructor,
 * which stores it in a final field. Callers then read or style the views through these fields,
 * because the subclass binds nothing from variables.
 */
package com.seltatix.nomnom.feature.store.search.fragment.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.seltatix.nomnom.android.common.views.NomNomTextView;

public abstract class StoreCardBinding extends ViewDataBinding {
  public final AppCompatImageView deliveryIconImageView;
  public final AppCompatImageView favoriteImageView;
  public final AppCompatImageView infoImageView;
  public final NomNomTextView milesAwayTextView;
  public final NomNomTextView offersDeliveryTextView;
  public final ConstraintLayout offersDeliveryContainer;
  public final AppCompatImageView phoneImageView;
  public final NomNomTextView scheduleTextView;
  public final Button startOrderButton;
  public final ConstraintLayout storeContainer;
  public final FrameLayout storeSelectedContainer;
  public final NomNomTextView storeStreetTextView;
  public final NomNomTextView storeTitleTextView;

  /**
   * Parameters follow field order, not slot order: the Impl passes slot 8 first and slot 3 last.
   * Swapping two arguments of the same type would put a view in the wrong field without error,
   * while other swaps fail at the cast.
   */
  protected StoreCardBinding(Object _bindingComponent, View _root, int _localFieldCount
      , AppCompatImageView deliveryIconImageView
      , AppCompatImageView favoriteImageView
      , AppCompatImageView infoImageView
      , NomNomTextView milesAwayTextView
      , NomNomTextView offersDeliveryTextView
      , ConstraintLayout offersDeliveryContainer
      , AppCompatImageView phoneImageView
      , NomNomTextView scheduleTextView
      , Button startOrderButton
      , ConstraintLayout storeContainer
      , FrameLayout storeSelectedContainer
      , NomNomTextView storeStreetTextView
      , NomNomTextView storeTitleTextView
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deliveryIconImageView = deliveryIconImageView;
    this.favoriteImageView = favoriteImageView;
    this.infoImageView = infoImageView;
    this.milesAwayTextView = milesAwayTextView;
    this.offersDeliveryTextView = offersDeliveryTextView;
    this.offersDeliveryContainer = offersDeliveryContainer;
    this.phoneImageView = phoneImageView;
    this.scheduleTextView = scheduleTextView;
    this.startOrderButton = startOrderButton;
    this.storeContainer = storeContainer;
    this.storeSelectedContainer = storeSelectedContainer;
    this.storeStreetTextView = storeStreetTextView;
    this.storeTitleTextView = storeTitleTextView;
  }
}
