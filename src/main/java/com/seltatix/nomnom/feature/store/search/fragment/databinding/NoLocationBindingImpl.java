/*
 * Builds a NoLocationBinding from an inflated root view by mapping seven view ids plus the root
 * into an eight-slot array and casting each slot into its field. The root is not kept in a private
 * field; it arrives through the public rootLayout. With no variables bound, invalidateAll sets the
 * dirty flag and executeBindings clears it, with nothing else to update.
 */
package com.seltatix.nomnom.feature.store.search.fragment.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltatix.nomnom.android.common.views.NomNomButton;
import com.seltatix.nomnom.android.common.views.NomNomTextView;
import com.seltatix.nomnom.feature.store.search.fragment.R;

public class NoLocationBindingImpl extends NoLocationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Ids start at slot 1 because slot 0 holds the root; for example guestLoginButton maps to
        // 7 and is read back as bindings[7].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.noLocationIcon, 1);
        sViewsWithIds.put(R.id.textContainer, 2);
        sViewsWithIds.put(R.id.noStoreTitle, 3);
        sViewsWithIds.put(R.id.noStoreMessage, 4);
        sViewsWithIds.put(R.id.buttonContainer, 5);
        sViewsWithIds.put(R.id.enableLocationServiceButton, 6);
        sViewsWithIds.put(R.id.guestLoginButton, 7);
    }

    private long dirtyFlags = -1L;

    public NoLocationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 8 is the root slot plus the seven mapped ids; an array shorter than the highest
        // index plus one could not hold bindings[7].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private NoLocationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[5]
                , (NomNomButton) bindings[6]
                , (NomNomButton) bindings[7]
                , (AppCompatImageView) bindings[1]
                , (LinearLayoutCompat) bindings[0]
                , (NomNomTextView) bindings[4]
                , (NomNomTextView) bindings[3]
                , (LinearLayout) bindings[2]
        );
        // This runs after super, so rootLayout is already set from bindings[0]; its tag is
        // cleared, and setRootTag then stores this binding on root.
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
        // The reset takes the same monitor as invalidateAll and hasPendingBindings, so all three
        // see one consistent value.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
