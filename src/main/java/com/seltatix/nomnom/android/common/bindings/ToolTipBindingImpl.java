/*
 * Binds the tool-tip layout with no bound variables. The public constructor maps the inflated view
 * tree into a five-slot array, and the private one takes the root layout and the four views out of
 * it by index. A dirty-flag field, guarded by the instance lock, records whether a rebind is
 * pending; because nothing is bound, executeBindings only clears it.
 */
package com.seltatix.nomnom.android.common.bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltatix.nomnom.android.common.R;
import com.seltatix.nomnom.android.common.views.NomNomButton;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

public class ToolTipBindingImpl extends ToolTipBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is read below as the root
     * layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.arrow, 1);
        sViewsWithIds.put(R.id.titleTextView, 2);
        sViewsWithIds.put(R.id.messageTextView, 3);
        sViewsWithIds.put(R.id.gotItButton, 4);
    }

    private final LinearLayoutCompat rootLayout;
    /**
     * Starts at -1, with all bits set, so a binding counts as pending even before invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1;

    public ToolTipBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 5 sizes the array for the root plus the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ToolTipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable variables exist, and the indexes here
        // must match sViewsWithIds: slot 1 is the arrow, 2 the title, 3 the message and 4 the
        // button.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[1]
                , (NomNomButton) bindings[4]
                , (NomNomTextView) bindings[3]
                , (NomNomTextView) bindings[2]
        );
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        // Clears the root layout's tag before setRootTag tags the given root view with this
        // binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit marks everything dirty, and requestRebind then schedules executeBindings.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable fields are registered to change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag under the same lock that hasPendingBindings uses is the whole
            // binding step.
            mDirtyFlags = 0;
        }
    }
}
