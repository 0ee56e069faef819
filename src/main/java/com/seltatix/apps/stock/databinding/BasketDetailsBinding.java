/*
 * Holds the views of the basket details layout as final public fields, plus one
 * OrderDetailsListener slot, so callers can reach each view directly. A concrete subclass finds
 * the views and passes them to the constructor in its fixed parameter order. It also implements
 * setListener to store the listener and schedule a rebind. The base attaches no handlers and does
 * no binding itself; that work belongs to the subclass's binding pass.
 */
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

/**
 * Rebind scheduling, root tagging and the binding pass come from ViewDataBinding; this level adds
 * only view references and the listener slot.
 */
public abstract class BasketDetailsBinding extends ViewDataBinding {
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final Barrier barrier2;
    @NonNull
    public final NomNomTextView addressView;
    @NonNull
    public final Group deliveryInstructionsGroup;
    @NonNull
    public final TextView pickupSpecialView;
    @NonNull
    public final View pickupSpecialDivider;
    @NonNull
    public final TextView pickupSpecialInstructionView;
    @NonNull
    public final TextView readyToPickupTimeHint;
    @NonNull
    public final RadioButton asapRadio;
    @NonNull
    public final NomNomTextView timeHeaderView;
    @NonNull
    public final RadioButton laterRadio;
    @NonNull
    public final Group vehicleGroup;
    @NonNull
    public final NomNomButton callStoreButton;
    @NonNull
    public final NomNomTextView curbsideInstructionsView;
    @NonNull
    public final MaterialEditText deliveryAptField;
    @NonNull
    public final MaterialEditText deliveryInstructionsField;
    @NonNull
    public final View divider;
    @NonNull
    public final NomNomTextView orderDeliveryModeView;
    @NonNull
    public final NomNomButton primaryButton;
    @NonNull
    public final Group pickUpSpecialGroup;
    @NonNull
    public final NomNomButton curbsideButton;
    @NonNull
    public final NomNomButton dispatchButton;
    @NonNull
    public final NomNomButton pickupButton;
    @NonNull
    public final TextView vehicleHeaderView;
    @NonNull
    public final TextView vehicleValueView;
    @NonNull
    public final NomNomButton placeOrderButton;

    /**
     * Protected so the subclass's setListener can assign it directly; it stays null until the
     * first setListener call, so readers must allow for null.
     */
    protected OrderDetailsListener listener;

    /**
     * Arguments map by position onto the same-named fields. Reordering parameters here without
     * changing the subclass's argument list would put views into the wrong fields.
     */
    protected BasketDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   Barrier barrier, Barrier barrier2,
                                   NomNomTextView addressView, Group deliveryInstructionsGroup,
                                   TextView pickupSpecialView, View pickupSpecialDivider,
                                   TextView pickupSpecialInstructionView,
                                   TextView readyToPickupTimeHint, RadioButton asapRadio,
                                   NomNomTextView timeHeaderView, RadioButton laterRadio,
                                   Group vehicleGroup, NomNomButton callStoreButton,
                                   NomNomTextView curbsideInstructionsView,
                                   MaterialEditText deliveryAptField,
                                   MaterialEditText deliveryInstructionsField, View divider,
                                   NomNomTextView orderDeliveryModeView, NomNomButton primaryButton,
                                   Group pickUpSpecialGroup, NomNomButton curbsideButton,
                                   NomNomButton dispatchButton, NomNomButton pickupButton,
                                   TextView vehicleHeaderView, TextView vehicleValueView,
                                   NomNomButton placeOrderButton) {
        // Hands the component, root view and observable-field count to ViewDataBinding, which
        // tracks that many observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.barrier2 = barrier2;
        this.addressView = addressView;
        this.deliveryInstructionsGroup = deliveryInstructionsGroup;
        this.pickupSpecialView = pickupSpecialView;
        this.pickupSpecialDivider = pickupSpecialDivider;
        this.pickupSpecialInstructionView = pickupSpecialInstructionView;
        this.readyToPickupTimeHint = readyToPickupTimeHint;
        this.asapRadio = asapRadio;
        this.timeHeaderView = timeHeaderView;
        this.laterRadio = laterRadio;
        this.vehicleGroup = vehicleGroup;
        this.callStoreButton = callStoreButton;
        this.curbsideInstructionsView = curbsideInstructionsView;
        this.deliveryAptField = deliveryAptField;
        this.deliveryInstructionsField = deliveryInstructionsField;
        this.divider = divider;
        this.orderDeliveryModeView = orderDeliveryModeView;
        this.primaryButton = primaryButton;
        this.pickUpSpecialGroup = pickUpSpecialGroup;
        this.curbsideButton = curbsideButton;
        this.dispatchButton = dispatchButton;
        this.pickupButton = pickupButton;
        this.vehicleHeaderView = vehicleHeaderView;
        this.vehicleValueView = vehicleValueView;
        this.placeOrderButton = placeOrderButton;
    }

    /**
     * Returns what setListener last stored, or null before any call; reading it triggers no
     * binding.
     */
    public OrderDetailsListener  getListener()  {
        return listener;
    }

    /**
     * Left to the subclass, which stores the value in listener and schedules a rebind; null is
     * allowed and clears the listener.
     */
    public abstract void setListener(@Nullable OrderDetailsListener listener);
}
