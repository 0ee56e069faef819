/*
 * Builds a StoreSearchDialogBinding from an inflated root and routes its two button clicks to the
 * presenter. The constructor maps views into a fourteen-slot array and creates one
 * PositionClickListener per button, with source ids 1 and 2. It then calls invalidateAll, whose
 * flag makes the next executeBindings attach those listeners. onItemClick reads mPresenter at
 * click time, so a presenter set later is used without reattaching listeners.
 */
package com.seltatix.nomnom.feature.store.search.fragment.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jcminarro.roundkornerlayout.RoundKornerRelativeLayout;
import com.seltatix.nomnom.android.common.views.NomNomButton;
import com.seltatix.nomnom.android.common.views.NomNomTextView;
import com.seltatix.nomnom.feature.store.search.fragment.BR;
import com.seltatix.nomnom.feature.store.search.fragment.R;
import com.seltatix.nomnom.feature.store.search.fragment.StorePermissionDialog;
import com.seltatix.nomnom.feature.store.search.fragment.click.PositionClickListener;

public class StoreSearchDialogBindingImpl extends StoreSearchDialogBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0 to 2 have no id entry, yet the constructor reads the root from slot 0 and the
        // primary and secondary buttons from slots 1 and 2, and clears the tags of exactly those
        // three views.
        sViewsWithIds.put(R.id.store_search_dialog_textView3, 3);
        sViewsWithIds.put(R.id.store_search_dialog_textView4, 4);
        sViewsWithIds.put(R.id.constraint5, 5);
        sViewsWithIds.put(R.id.circle1, 6);
        sViewsWithIds.put(R.id.store_search_dialog_textView5, 7);
        sViewsWithIds.put(R.id.constraint6, 8);
        sViewsWithIds.put(R.id.circle2, 9);
        sViewsWithIds.put(R.id.store_search_dialog_textView6, 10);
        sViewsWithIds.put(R.id.constraint7, 11);
        sViewsWithIds.put(R.id.circle3, 12);
        sViewsWithIds.put(R.id.store_search_dialog_textView7, 13);
    }

    private final View.OnClickListener primaryButtonClickListener;
    private final RoundKornerRelativeLayout rootLayout;
    private final View.OnClickListener secondaryButtonClickListener;

    /**
     * Bit 0x1 marks a presenter change and bit 0x2 a full invalidation; -1L sets both, so a pass
     * is pending before invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public StoreSearchDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private StoreSearchDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (NomNomButton) bindings[2]
                , (View) bindings[6]
                , (View) bindings[9]
                , (View) bindings[12]
                , (ConstraintLayout) bindings[5]
                , (ConstraintLayout) bindings[8]
                , (ConstraintLayout) bindings[11]
                , (NomNomButton) bindings[1]
                , (NomNomTextView) bindings[3]
                , (NomNomTextView) bindings[4]
                , (NomNomTextView) bindings[7]
                , (NomNomTextView) bindings[10]
                , (NomNomTextView) bindings[13]
        );
        this.secondaryButton.setTag(null);
        this.rootLayout = (RoundKornerRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.primaryButton.setTag(null);
        setRootTag(root);
        // listeners
        primaryButtonClickListener = new PositionClickListener(this, 1);
        secondaryButtonClickListener = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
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
        if (BR.presenter == variableId) {
            setPresenter((StorePermissionDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(StorePermissionDialog Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            // OR-ing keeps a pending 0x2 from invalidateAll, so a presenter set before the first
            // pass leaves 0x3 and the listeners still get attached.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock keeps any flag set while the views update for the
        // next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // After the constructor and setPresenter the flags are 0x3, and 0x3 & 0x2 is nonzero, so
        // both listeners are set; a later setPresenter alone gives 0x1, and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.secondaryButton.setOnClickListener(secondaryButtonClickListener);
            this.primaryButton.setOnClickListener(primaryButtonClickListener);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // localize variables for thread safety
        boolean presenterNotNull = false;
        // Reading the field once means a setPresenter on another thread cannot make it null
        // between the check and the call.
        StorePermissionDialog presenter = mPresenter;


        presenterNotNull = (presenter) != (null);
        // Source id 1 is primaryButton's listener and calls onDenyClicked; id 2 is
        // secondaryButton's and calls onAllowClicked. Other ids, and clicks with no presenter, do
        // nothing.
        switch (sourceId) {
            case 1: {
                if (presenterNotNull) {
                    presenter.onDenyClicked();
                }
                break;
            }
            case 2: {
                if (presenterNotNull) {
                    presenter.onAllowClicked();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
