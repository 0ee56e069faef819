/*
 * Builds a DeliveryOptionBinding from an inflated root view. The public constructor maps the id
 * table into a six-slot array, and the private one casts each slot into its field, tags the root
 * and calls invalidateAll to schedule a first pass. The layout binds no variables, so a binding
 * pass only clears the dirty flag.
 */
package com.seltatix.nomnom.feature.store.search.fragment.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltatix.nomnom.android.common.views.NomNomTextView;
import com.seltatix.nomnom.feature.store.search.fragment.R;

public class DeliveryOptionBindingImpl extends DeliveryOptionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array; slot 0 gets no id because it holds the
        // root layout, which the private constructor reads from bindings[0].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.closeButton, 1);
        sViewsWithIds.put(R.id.deliveryOrdersView, 2);
        sViewsWithIds.put(R.id.deliveryIcon, 3);
        sViewsWithIds.put(R.id.offersDelivery, 4);
        sViewsWithIds.put(R.id.deliveryOrdersCheckBox, 5);
    }

    private final LinearLayout rootLayout;

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before invalidateAll
     * narrows it.
     */
    private long dirtyFlags = -1L;

    public DeliveryOptionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count of 6 is one slot for the root plus the five ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DeliveryOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[1]
                , (AppCompatImageView) bindings[3]
                , (AppCompatCheckBox) bindings[5]
                , (LinearLayout) bindings[2]
                , (NomNomTextView) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // The root layout's tag is cleared once the view sits in the array, and setRootTag then
        // stores this binding on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The lock keeps this write from racing executeBindings, which clears the same field
            // under the same monitor; requestRebind then schedules that pass.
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
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
