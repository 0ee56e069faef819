/*
 * Finds the sign-up form's twelve views by id, places them in a 13-slot array with the root at
 * slot 0, and passes them to the base type. There are no variables or observed fields, so the
 * dirty mask holds only a pending-pass bit that executeBindings clears.
 */
package com.seltatix.apps.stock.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.seltatix.apps.stock.R;

public class CheckoutSignupBindingImpl extends CheckoutSignupBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 12 are id-mapped; the checkboxes land at 7, 8 and 9 and are passed as
        // termsCheckBox, signUpEmailCheckbox and signUpUpdatesCheckbox respectively.
        sViewsWithIds.put(R.id.textView15, 1);
        sViewsWithIds.put(R.id.textView17, 2);
        sViewsWithIds.put(R.id.passwordLayout, 3);
        sViewsWithIds.put(R.id.password, 4);
        sViewsWithIds.put(com.olo.bostonmarket.R.id.confirmPasswordLayout, 5);
        sViewsWithIds.put(com.olo.bostonmarket.R.id.confirmPassword, 6);
        sViewsWithIds.put(R.id.termsCheckBox, 7);
        sViewsWithIds.put(R.id.signUpEmailCheckbox, 8);
        sViewsWithIds.put(R.id.signUpUpdatesCheckbox, 9);
        // The create-account button is looked up under the id createAccount and stored as
        // createAccountButton.
        sViewsWithIds.put(R.id.createAccount, 10);
        sViewsWithIds.put(R.id.legalCopy, 11);
        sViewsWithIds.put(R.id.legalCopyDetail, 12);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public CheckoutSignupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root plus twelve id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private CheckoutSignupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields. Each slot cast here has the type the base constructor expects in that
        // position, so changing a slot number in the table means changing it here too.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.seltatix.nomnom.android.common.views.NomNomCheckBox) bindings[8]
            , (com.seltatix.nomnom.android.common.views.NomNomCheckBox) bindings[9]
            , (com.seltatix.nomnom.android.common.views.NomNomCheckBox) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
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
                // 0x1 marks a pass as pending; it is the only bit this class uses.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so every id is rejected by returning false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the mask is the whole pass; hasPendingBindings reports false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
