/*
 * Concrete binding for a points and rewards screen that embeds an included layout and keeps it in
 * step with itself. sIncludes places the included layout's binding in slot 3, under the view in
 * slot 1. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward to
 * header, the contained binding. The child therefore rebinds, reports pending work and observes
 * the same lifecycle as the parent. On full invalidation the parent's one pushed value is selected
 * set to true on header.
 */
package com.seltatix.apps.stock.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltatix.apps.stock.R;

public class PointsRewardsBinding extends LoyaltyProgramRulesBinding {

    /**
     * Eight slots. The include entry below reserves slot 3 for the nested binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1 is the view that holds the include, slot 3 receives the included binding, and the
        // layout array gives the resource used to bind it.
        sIncludes.setIncludes(1
                , new String[] {"place_orders_earn_points_layout"}
                , new int[] {3}
                , new int[] {R.layout.place_orders_earn_points_layout});
        // These ids fill slots 2 and 4 to 7. Slot 0 is the root ConstraintLayout.
        sViewsWithIds.put(com.olo.bostonmarket.R.id.toolbarContainer, 2);
        sViewsWithIds.put(R.id.ptsTitle, 4);
        sViewsWithIds.put(R.id.rewardsTitle, 5);
        sViewsWithIds.put(com.olo.bostonmarket.R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.pointText, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PointsRewardsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PointsRewardsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the contained binding, handled as field 0 in onFieldChange.
        super(bindingComponent, root, 1
                , (com.seltatix.apps.stock.databinding.DividerBinding) bindings[3]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.view.View) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                );
        setContainedBinding(this.header);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child as well makes a full refresh of the parent reach the included
        // layout.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent reports pending work when either it or the included binding has some.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that LiveData in the included layout is observed with the same owner as the
        // parent's.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEarnPointsViewModel((com.seltatix.apps.stock.databinding.DividerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEarnPointsViewModel(com.seltatix.apps.stock.databinding.DividerBinding EarnPointsViewModel, int fieldId) {
        // Bit 0x1 records a change reported by the included binding. executeBindings checks only
        // 0x2, but the child still rebinds through executeBindingsOn.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.header.setSelected(Boolean.valueOf(true));
        }
        // This runs on every pass, not only when a bit is set, so the child's own pending changes
        // are flushed together with the parent's.
        executeBindingsOn(header);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
