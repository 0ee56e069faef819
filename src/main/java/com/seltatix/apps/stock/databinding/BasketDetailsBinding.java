package com.seltatix.apps.stock.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.seltatix.apps.stock.views.order.details.OrderDetailsListener;
import com.seltatix.nomnom.android.common.views.NomNomButton;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

public abstract class BasketDetailsBinding extends ViewDataBinding {
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final Barrier barrier2;
    @NonNull
    public final NomNomTextView basketAddress;
    @NonNull
    public final Group basketDeliveryInstructionsGroup;
    @NonNull
    public final TextView pickupSpecialView;
    @NonNull
    public final View pickupSpecialDivider;
    @NonNull
    public final TextView pickupSpecialInstructionView;
    @NonNull
    public final TextView basketReadyToPickupTimeHint;
    @NonNull
    public final RadioButton basketTimeAsap;
    @NonNull
    public final NomNomTextView timeHeaderView;
    @NonNull
    public final RadioButton basketTimeLater;
    @NonNull
    public final Group basketVehicleGroup;
    @NonNull
    public final NomNomButton callStoreButton;
    @NonNull
    public final NomNomTextView curbsideInstructions;
    @NonNull
    public final MaterialEditText deliveryApt;
    @NonNull
    public final MaterialEditText deliveryInstructions;
    @NonNull
    public final View divider;
    @NonNull
    public final NomNomTextView orderDeliveryMode;
    @NonNull
    public final NomNomButton primaryButton;
    @NonNull
    public final Group pickUpSpecialGroup;
    @NonNull
    public final NomNomButton switchToCurbside;
    @NonNull
    public final NomNomButton switchToDelivery;
    @NonNull
    public final NomNomButton switchToPickup;
    @NonNull
    public final TextView vehicleHeaderView;
    @NonNull
    public final TextView vehicleValue;
    @NonNull
    public final NomNomButton placeOrderButton;

    protected OrderDetailsListener listener;

    protected BasketDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   Barrier barrier, Barrier barrier2,
                                   NomNomTextView basketAddress, Group basketDeliveryInstructionsGroup,
                                   TextView pickupSpecialView, View pickupSpecialDivider,
                                   TextView pickupSpecialInstructionView,
                                   TextView basketReadyToPickupTimeHint, RadioButton basketTimeAsap,
                                   NomNomTextView timeHeaderView, RadioButton basketTimeLater,
                                   Group basketVehicleGroup, NomNomButton callStoreButton,
                                   NomNomTextView curbsideInstructions,
                                   MaterialEditText deliveryApt,
                                   MaterialEditText deliveryInstructions, View divider,
                                   NomNomTextView orderDeliveryMode, NomNomButton primaryButton,
                                   Group pickUpSpecialGroup, NomNomButton switchToCurbside,
                                   NomNomButton switchToDelivery, NomNomButton switchToPickup,
                                   TextView vehicleHeaderView, TextView vehicleValue,
                                   NomNomButton placeOrderButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.barrier2 = barrier2;
        this.basketAddress = basketAddress;
        this.basketDeliveryInstructionsGroup = basketDeliveryInstructionsGroup;
        this.pickupSpecialView = pickupSpecialView;
        this.pickupSpecialDivider = pickupSpecialDivider;
        this.pickupSpecialInstructionView = pickupSpecialInstructionView;
        this.basketReadyToPickupTimeHint = basketReadyToPickupTimeHint;
        this.basketTimeAsap = basketTimeAsap;
        this.timeHeaderView = timeHeaderView;
        this.basketTimeLater = basketTimeLater;
        this.basketVehicleGroup = basketVehicleGroup;
        this.callStoreButton = callStoreButton;
        this.curbsideInstructions = curbsideInstructions;
        this.deliveryApt = deliveryApt;
        this.deliveryInstructions = deliveryInstructions;
        this.divider = divider;
        this.orderDeliveryMode = orderDeliveryMode;
        this.primaryButton = primaryButton;
        this.pickUpSpecialGroup = pickUpSpecialGroup;
        this.switchToCurbside = switchToCurbside;
        this.switchToDelivery = switchToDelivery;
        this.switchToPickup = switchToPickup;
        this.vehicleHeaderView = vehicleHeaderView;
        this.vehicleValue = vehicleValue;
        this.placeOrderButton = placeOrderButton;
    }

    public OrderDetailsListener  getListener()  {
        return listener;
    }

    public abstract void setListener(@Nullable OrderDetailsListener listener);
}
