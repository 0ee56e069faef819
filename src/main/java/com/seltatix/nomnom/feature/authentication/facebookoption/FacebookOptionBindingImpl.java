/*
 * Binds the authentication_facebook_option layout, which has no variables or observable fields, so
 * binding only tracks a dirty flag that executeBindings clears.
 */
package com.seltatix.nomnom.feature.authentication.facebookoption;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltatix.nomnom.feature.authentication.R;

public class FacebookOptionBindingImpl extends FacebookOptionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The login button is found by its id at index 2; indices 0 and 1 are the two tagged
        // LinearLayouts unpacked in the constructor.
        sViewsWithIds.put(R.id.facebook_login_button, 2);
    }

    private FacebookOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[2]
        );
        this.buttonContainer = (LinearLayout) bindings[0];
        // setTag(null) removes the data binding tags from the inflated views once they are mapped.
        this.buttonContainer.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public FacebookOptionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree into a three-slot array that the private constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    // Instance Fields
    private final LinearLayout buttonContainer;
    private final LinearLayout contentLayout;
    private long mDirtyFlags = -1;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks a pending bind; the field starts at -1, is set to 1 here,
            // and is reset to 0 by executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
    }

}
