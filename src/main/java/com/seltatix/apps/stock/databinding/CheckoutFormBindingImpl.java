/*
 * Wires the checkout form layout to its views and routes the two button taps to the
 * CheckoutGuestListener. The constructor maps the inflated hierarchy into an 11-slot array, hands
 * the views to the superclass, creates two PositionClickListener callbacks and marks everything
 * dirty. The first executeBindings pass sees the full-invalidate bit and attaches the callbacks.
 * Later setActions calls only set a bit that executeBindings ignores, because onPositionClick
 * reads the listener from mActions at tap time.
 */
package com.seltatix.apps.stock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.olo.bostonmarket.R;
import com.seltatix.apps.stock.clicks.PositionClickListener;
import com.seltatix.apps.stock.clicks.PositionClickListener.PositionClickCallback;
import com.seltatix.apps.stock.views.order.checkout.CheckoutGuestListener;

public class CheckoutFormBindingImpl extends CheckoutFormBinding implements PositionClickCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;

    // Maps layout ids to slots 3 to 10 of the bindings array. Slots 0 to 2 are not listed here, so
    // mapBindings finds those views by their binding tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.firstNameLayout, 3);
    sViewsWithIds.put(R.id.firstName, 4);
    sViewsWithIds.put(R.id.lastNameLayout, 5);
    sViewsWithIds.put(R.id.lastName, 6);
    sViewsWithIds.put(R.id.emailAddressLayout, 7);
    sViewsWithIds.put(R.id.emailAddress, 8);
    sViewsWithIds.put(R.id.phoneNumberLayout, 9);
    sViewsWithIds.put(R.id.phoneNumber, 10);
  }

  private final View.OnClickListener mCallback11;

  private final View.OnClickListener mCallback10;

  /**
   * -1L sets every bit, so hasPendingBindings reports true until the first executeBindings clears
   * it.
   */
  private long mDirtyFlags = -1L;

  public CheckoutFormBindingImpl(DataBindingComponent component, View root) {
    // 11 is the slot count, covering indices 0 to 10 as used by the casts below.
    this(component, root, mapBindings(component, root, 11, sIncludes, sViewsWithIds));
  }

  private CheckoutFormBindingImpl(DataBindingComponent _bindingComponent, View _root,
      Object[] _bindings) {
    super(_bindingComponent, _root, 0
    , (TextInputEditText) _bindings[8]
    , (TextInputLayout) _bindings[7]
    , (TextInputEditText) _bindings[4]
    , (TextInputLayout) _bindings[3]
    , (TextInputEditText) _bindings[6]
    , (TextInputLayout) _bindings[5]
    , (Button) _bindings[1]
    , (TextInputEditText) _bindings[10]
    , (TextInputLayout) _bindings[9]
    , (Button) _bindings[2]
    , (LinearLayout) _bindings[0]
        );

    // Clears the binding tags that mapBindings used to find these three views.
    submitButton.setTag(null);
    cancelButton.setTag(null);
    formContainer.setTag(null);


    setRootTag(_root);
    // The id given to each listener is the value onPositionClick switches on.
    mCallback11 = new PositionClickListener(this, 1);
    mCallback10 = new PositionClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 is the only bit executeBindings tests, so setting it forces the click listeners
        // to be attached on the next pass.
        mDirtyFlags = 2;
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
  public void setActions(CheckoutGuestListener Actions) {
    this.mActions = Actions;
    synchronized(this) {
      // Bit 0x1 marks the listener as changed, but no view depends on it, so the rebind does no
      // view work.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and resetting under the lock means a flag set by another thread during binding is
      // kept for the next pass rather than lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.seltatix.apps.stock.views.order.checkout.CheckoutGuestListener actions = mActions;
    if ((dirtyFlags & 0x2L) != 0) {
      this.submitButton.setOnClickListener(mCallback11);
      this.cancelButton.setOnClickListener(mCallback10);
    }
  }
  @Override
  public final void onPositionClick(int callbackId, View view) {
    // Each case copies mActions into a local, so a concurrent setActions cannot null it between
    // the check and the call. With no listener set, the tap does nothing.
    switch(callbackId) {
      case 1: {
        // localize variables for thread safety
        com.seltatix.apps.stock.views.order.checkout.CheckoutGuestListener actions = mActions;


        boolean actionsNull20 = (actions) != null;
        if (actionsNull20) {
          actions.onCancel();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        com.seltatix.apps.stock.views.order.checkout.CheckoutGuestListener actions = mActions;


        boolean actionsNull20 = (actions) != null;
        if (actionsNull20) {
          actions.onContinue();
        }
        break;
      }
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observable fields are bound, so no field change ever triggers a rebind.
      return false;
  }
}
