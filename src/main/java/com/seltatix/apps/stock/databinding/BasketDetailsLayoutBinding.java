/*
 * Connects the basket details views to an OrderDetailsListener. It finds the views of the inflated
 * layout and gives seven of them a PositionClickListener carrying a fixed number from 1 to 7. Each
 * click comes back through onPositionClick to one listener method. Handlers are attached on the
 * binding pass that follows invalidateAll setting flag 0x2. setListener only stores the listener
 * and marks flag 0x1, which the pass clears without touching any view. Because onPositionClick
 * reads the listener field at click time, a newly set listener takes effect without a rebind, and
 * clicks with no listener do nothing.
 */
package com.seltatix.apps.stock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.clicks.PositionClickListener;
import com.seltatix.apps.stock.views.order.details.OrderDetailsListener;
import com.seltatix.apps.stock.views.order.details.OrderTime;
import com.seltatix.nomnom.android.common.views.NomNomButton;
import com.seltatix.nomnom.android.common.views.NomNomTextView;
import com.seltatix.nomnom.model2.ServiceType;

/**
 * Serves as the PositionClickCallback handed to each PositionClickListener together with a number;
 * onPositionClick switches on that number.
 */
public class BasketDetailsLayoutBinding extends BasketDetailsBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 8–26 of the array from mapBindings. Slots 0–7 hold the root and the
     * seven clickable views, whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // pending rebind flags, all set until the first binding pass
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallbackLater;
    @Nullable
    private final android.view.View.OnClickListener mCallbackDispatch;
    @Nullable
    private final android.view.View.OnClickListener mCallbackStoreCall;
    @Nullable
    private final android.view.View.OnClickListener mCallbackAsap;
    @Nullable
    private final android.view.View.OnClickListener mCallbackCurbside;
    @Nullable
    private final android.view.View.OnClickListener mCallbackPickup;
    @Nullable
    private final android.view.View.OnClickListener mCallbackPrimary;

    static {
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.basket_pickup_special, 9);
        sViewsWithIds.put(R.id.basket_pickup_special_instruction, 10);
        sViewsWithIds.put(R.id.basket_pickup_special_divider, 11);
        sViewsWithIds.put(R.id.barrier, 12);
        sViewsWithIds.put(R.id.pickUpSpecialGroup, 13);
        sViewsWithIds.put(R.id.orderDeliveryMode, 14);
        sViewsWithIds.put(R.id.basket_address, 15);
        sViewsWithIds.put(R.id.vehicle_header, 16);
        sViewsWithIds.put(R.id.vehicle_value, 17);
        sViewsWithIds.put(R.id.delivery_apt, 18);
        sViewsWithIds.put(R.id.delivery_instructions, 19);
        sViewsWithIds.put(R.id.barrier2, 20);
        sViewsWithIds.put(R.id.basket_time_header, 21);
        sViewsWithIds.put(R.id.basket_ready_to_pickup_time_hint, 22);
        sViewsWithIds.put(R.id.curbside_instructions, 23);
        sViewsWithIds.put(R.id.call_store_button, 24);
        sViewsWithIds.put(R.id.basket_vehicle_group, 25);
        sViewsWithIds.put(R.id.basket_delivery_instructions_group, 26);
    }

    public BasketDetailsLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is one more than the highest slot, 26, read by the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private BasketDetailsLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 0 means nothing observable is tracked, which is why onFieldChange
        // returns false. Each clickable view's slot matches its handler's number: asapRadio is
        // slot 6 with handler 6, and pickupButton is slot 3 with handler 3.
        super(bindingComponent, root, 0
            , (Barrier) bindings[12]
            , (Barrier) bindings[20]
            , (NomNomTextView) bindings[15]
            , (Group) bindings[26]
            , (TextView) bindings[9]
            , (View) bindings[11]
            , (TextView) bindings[10]
            , (TextView) bindings[22]
            , (RadioButton) bindings[6]
            , (NomNomTextView) bindings[21]
            , (RadioButton) bindings[7]
            , (Group) bindings[25]
            , (NomNomButton) bindings[24]
            , (NomNomTextView) bindings[23]
            , (MaterialEditText) bindings[18]
            , (MaterialEditText) bindings[19]
            , (View) bindings[8]
            , (NomNomTextView) bindings[14]
            , (NomNomButton) bindings[1]
            , (Group) bindings[13]
            , (NomNomButton) bindings[4]
            , (NomNomButton) bindings[5]
            , (NomNomButton) bindings[3]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (NomNomButton) bindings[2]
            );
        // Clears the tags on the root and the views in slots 0–7 once mapping has used them.
        this.asapRadio.setTag(null);
        this.laterRadio.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.primaryButton.setTag(null);
        this.curbsideButton.setTag(null);
        this.dispatchButton.setTag(null);
        this.pickupButton.setTag(null);
        this.placeOrderButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackLater = new PositionClickListener(this, 7);
        // Each second argument is the number onPositionClick switches on. The handlers are created
        // once here but are only attached to views in executeBindings.
        mCallbackDispatch = new PositionClickListener(this, 5);
        mCallbackStoreCall = new PositionClickListener(this, 2);
        mCallbackAsap = new PositionClickListener(this, 6);
        mCallbackCurbside = new PositionClickListener(this, 4);
        mCallbackPickup = new PositionClickListener(this, 3);
        mCallbackPrimary = new PositionClickListener(this, 1);
        // Sets flag 0x2 and schedules the first pass, the only place the click handlers get
        // attached; without it the buttons would stay unwired.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 rather than OR-ing it in, so a pending 0x1 from setListener is
                // dropped; executeBindings acts only on 0x2 anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including 0x1 from setListener alone, even though such a
            // pass changes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setListener(@Nullable OrderDetailsListener listener) {
        this.listener = listener;
        synchronized(this) {
            // executeBindings never acts on 0x1. The new listener still takes effect because
            // onPositionClick reads the field on every click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read-and-clear happens under the same lock the setters use, so a flag set mid-pass
            // survives and its requestRebind starts another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OrderDetailsListener listener = this.listener;
        // Example: after only setListener, dirtyFlags is 0x1, and 0x1 & 0x2 is 0, so no view is
        // touched and the pass ends.
        if ((dirtyFlags & 0x2L) != 0) {
            this.asapRadio.setOnClickListener(mCallbackAsap);
            this.laterRadio.setOnClickListener(mCallbackLater);
            this.primaryButton.setOnClickListener(mCallbackPrimary);
            this.curbsideButton.setOnClickListener(mCallbackCurbside);
            this.dispatchButton.setOnClickListener(mCallbackDispatch);
            this.pickupButton.setOnClickListener(mCallbackPickup);
            this.placeOrderButton.setOnClickListener(mCallbackStoreCall);
        }
    }

    /**
     * viewId matches the numbers 1–7 given to the handlers. Cases 1 and 2 call the two click
     * methods, 3–5 report a ServiceType and 6–7 an OrderTime; any other number does nothing.
     */
    @Override
    public final void onPositionClick(int viewId, View view) {
    boolean listenerJavaLangObjectNull = false;
    com.seltatix.apps.stock.views.order.details.OrderDetailsListener listener = null;



    // Read on each click, so the latest listener is used with no rebind; a null listener turns
    // every case into a no-op.
    listener = this.listener;

    switch(viewId) {
        case 1: {
            listenerJavaLangObjectNull = (listener) != (null);
            if (listenerJavaLangObjectNull) {
                listener.onStoreChangeClicked();
            }
            break;
        }
        case 2: {
            listenerJavaLangObjectNull = (listener) != (null);
            if (listenerJavaLangObjectNull) {
                listener.onDeliveryInstructionsClicked();
            }
            break;
        }
        case 3: {
            listenerJavaLangObjectNull = (listener) != (null);
            if (listenerJavaLangObjectNull) {
                // Example: a tap on pickupButton carries number 3 and reports ServiceType.PICKUP.
                listener.onDeliveryModeChanged(ServiceType.PICKUP);
            }
            break;
        }
        case 4: {
            listenerJavaLangObjectNull = (listener) != (null);
            if (listenerJavaLangObjectNull) {
                listener.onDeliveryModeChanged(ServiceType.CURBSIDE);
            }
            break;
        }
        case 5: {
            listenerJavaLangObjectNull = (listener) != (null);
            if (listenerJavaLangObjectNull) {
                listener.onDeliveryModeChanged(ServiceType.DISPATCH);
            }
            break;
        }
        case 6: {
            listenerJavaLangObjectNull = (listener) != (null);
            if (listenerJavaLangObjectNull) {
                // Numbers 6 and 7 come from asapRadio and laterRadio, so picking a radio reports
                // OrderTime.ASAP or OrderTime.LATER.
                listener.onOrderTimeChanged(OrderTime.ASAP);
            }
            break;
        }
        case 7: {
            listenerJavaLangObjectNull = (listener) != (null);
            if (listenerJavaLangObjectNull) {
                listener.onOrderTimeChanged(OrderTime.LATER);
            }
            break;
        }
    }

    
    }

}
