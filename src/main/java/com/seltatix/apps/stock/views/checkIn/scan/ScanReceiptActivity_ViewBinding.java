/*
 * Sets up ScanReceiptActivity's views. The constructor fills its barcodeScanner and closeIcon
 * fields from the source view and sends clicks on closeBtn and enterManually to the shared
 * onViewClicked(View). unbind removes those two click listeners.
 */
package com.seltatix.apps.stock.views.checkIn.scan;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.seltatix.apps.stock.R;

public class ScanReceiptActivity_ViewBinding implements Unbinder {
  private ScanReceiptActivity target;

  private View closeBtnView;

  private View enterManuallyView;

  public ScanReceiptActivity_ViewBinding(final ScanReceiptActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks the view up and also checks its class, so a wrong widget type
    // in the layout causes an error here instead of a ClassCastException later.
    target.barcodeScanner = Utils.findRequiredViewAsType(source, R.id.barcode_scanner, "field 'barcodeScanner'", CompoundBarcodeView.class);
    target.closeIcon = Utils.findRequiredViewAsType(source, R.id.closeIcon, "field 'closeIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onViewClicked'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, because onViewClicked switches on its id to choose
        // between closing and manual entry.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.enterManually, "method 'onViewClicked'");
    enterManuallyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the click listeners and this binder's own references are cleared; the fields set on the
   * activity are left as they are.
   */
  @Override
  @CallSuper
  public void unbind() {

    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    enterManuallyView.setOnClickListener(null);
    enterManuallyView = null;
  }
}
