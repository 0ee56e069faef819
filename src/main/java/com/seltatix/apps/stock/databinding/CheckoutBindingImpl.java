/*
 * Binds the checkout account section: the view model is its only variable, and the two edit
 * buttons get click listeners that forward to that view model. mapBindings fills a 7-slot array,
 * with slots 0 to 2 taken from tagged views and 3 to 6 found by id. Dirty bits track the work: 0x1
 * for a new view model and 0x2 for a full invalidation, and executeBindings attaches the listeners
 * only on 0x2. Clicks go through onPositionClick, which reads mViewModel at click time.
 */
package com.seltatix.apps.stock.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.seltatix.apps.stock.R;

public class CheckoutBindingImpl extends CheckoutBinding implements com.seltatix.apps.stock.clicks.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 6 are matched by id; slot 0 is the root, and slots 1 and 2 are the two tagged
        // edit buttons.
        sViewsWithIds.put(R.id.accountTitle, 3);
        sViewsWithIds.put(R.id.userName, 4);
        sViewsWithIds.put(R.id.userEmail, 5);
        sViewsWithIds.put(R.id.phoneEdit, 6);
    }
    // listeners
    private final android.view.View.OnClickListener mEmailClickListener;
    /**
     * Created once and reused; each carries the source number that onPositionClick switches on.
     */
    private final android.view.View.OnClickListener mNameClickListener;

    public CheckoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CheckoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, so onFieldChange always returns false. Slot 2 becomes nameEditButton
        // and slot 1 becomes emailEditButton.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.rengwuxian.materialedittext.MaterialEditText) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Tagged views lose their binding tag once collected.
        this.nameEditButton.setTag(null);
        this.emailEditButton.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mEmailClickListener = new com.seltatix.apps.stock.clicks.PositionClickListener(this, 1);
        // The email listener is source 1 and the name listener is source 2; both switch cases call
        // onChangeUser, so either button produces the same call.
        mNameClickListener = new com.seltatix.apps.stock.clicks.PositionClickListener(this, 2);
        // The listeners must exist first, because the first executeBindings attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the mask with the full-invalidation bit 0x2 alone.
                mDirtyFlags = 0x2L;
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
    public void setViewModel(@Nullable com.seltatix.apps.stock.views.order.checkout.CheckoutUserListener ViewModel) {
        this.mViewModel = ViewModel;
        // Bit 0x1 records the new view model. executeBindings does nothing with this bit alone,
        // because the listeners read mViewModel when clicked rather than at bind time.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers under property id 5, then schedules a rebind.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under the lock, so updates made during binding schedule
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.seltatix.apps.stock.views.order.checkout.CheckoutUserListener viewModel = mViewModel;
        // Example: after only setViewModel the mask is 0x1, 0x1 & 0x2 is 0, and the listeners are
        // not reattached; after invalidateAll it is 0x2 and they are set.
        if ((dirtyFlags & 0x2L) != 0) {
            this.nameEditButton.setOnClickListener(mNameClickListener);
            this.emailEditButton.setOnClickListener(mEmailClickListener);
        }
    }

    @Override
    public final void onPositionClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        switch(sourceId) {
            // Name button. The field is copied to a local once, so the check and the call see the
            // same object; a null view model makes the click do nothing.
            case 2: {
                // viewModel
                com.seltatix.apps.stock.views.order.checkout.CheckoutUserListener viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onChangeUser();
                }
                break;
            }
            // Email button; the same call and null handling as the name button.
            case 1: {
                // viewModel
                com.seltatix.apps.stock.views.order.checkout.CheckoutUserListener viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onChangeUser();
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
