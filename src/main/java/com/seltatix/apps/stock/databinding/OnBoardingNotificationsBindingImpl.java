/*
 * Maps an onboarding screen's five views by id into a 6-slot array and passes them to the
 * LocationOnboardingBinding constructor, whose parameters take a details text, two images, a
 * button and a title. As in the other bindings without variables, the dirty mask only tracks
 * whether a pass is pending, and executeBindings just clears it.
 */
package com.seltatix.apps.stock.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

public class OnBoardingNotificationsBindingImpl extends LocationOnboardingBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 are matched by id; slot 0 is the root.
        sViewsWithIds.put(R.id.imageView5, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.imageView4, 3);
        sViewsWithIds.put(R.id.details, 4);
        sViewsWithIds.put(R.id.on_boarding_enable_notifications_button, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public OnBoardingNotificationsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private OnBoardingNotificationsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base type's parameter order, not slot order: slot 4 comes first,
        // then 3, 1, 5 and 2.
        super(bindingComponent, root, 0
            , (NomNomTextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.seltatix.nomnom.android.common.views.NomNomButton) bindings[5]
            , (com.seltatix.nomnom.android.common.views.NomNomTextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's binding tag after mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Single pending bit; no variables or observed fields feed into it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the mask, which is all the pass does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
