/*
 * Builds a StoreCardBinding from an inflated root view. The public constructor maps thirteen ids
 * plus the root into a fourteen-slot array. The private one casts each slot into the base fields,
 * keeps the root frame as rootLayout, tags root with this binding and calls invalidateAll. No
 * variables or observable fields are bound, so a binding pass only clears the dirty flag.
 */
package com.seltatix.nomnom.feature.store.search.fragment.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltatix.nomnom.android.common.views.NomNomTextView;
import com.seltatix.nomnom.feature.store.search.fragment.R;

public class StoreCardBindingImpl extends StoreCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id's value is its slot in the array; slot 0 is left for the root, and
        // start_order_button takes the last slot, 13.
        sViewsWithIds.put(R.id.storeContainer, 1);
        sViewsWithIds.put(R.id.storeSelectedContainer, 2);
        sViewsWithIds.put(R.id.storeTitleTextView, 3);
        sViewsWithIds.put(R.id.storeStreetTextView, 4);
        sViewsWithIds.put(R.id.scheduleTextView, 5);
        sViewsWithIds.put(R.id.milesAwayTextView, 6);
        sViewsWithIds.put(R.id.offersDeliveryContainer, 7);
        sViewsWithIds.put(R.id.deliveryIcon, 8);
        sViewsWithIds.put(R.id.offersDelivery, 9);
        sViewsWithIds.put(R.id.infoImageView, 10);
        sViewsWithIds.put(R.id.favoriteImageView, 11);
        sViewsWithIds.put(R.id.phoneImageView, 12);
        sViewsWithIds.put(R.id.start_order_button, 13);
    }

    /**
     * The root FrameLayout, kept here because the base class has no field for it.
     */
    private final FrameLayout rootLayout;

    /**
     * Every bit is set until invalidateAll narrows it to 0x1, so hasPendingBindings is true from
     * the start.
     */
    private long dirtyFlags = -1L;

    public StoreCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private StoreCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, so slot 8 (deliveryIcon)
        // fills deliveryIconImageView and slot 13 fills startOrderButton.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[8]
                , (AppCompatImageView) bindings[11]
                , (AppCompatImageView) bindings[10]
                , (NomNomTextView) bindings[6]
                , (NomNomTextView) bindings[9]
                , (ConstraintLayout) bindings[7]
                , (AppCompatImageView) bindings[12]
                , (NomNomTextView) bindings[5]
                , (Button) bindings[13]
                , (ConstraintLayout) bindings[1]
                , (FrameLayout) bindings[2]
                , (NomNomTextView) bindings[4]
                , (NomNomTextView) bindings[3]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The lock pairs this reset with invalidateAll, which writes the same field under the same
        // monitor.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
