/*
 * Renders an order's money summary from an OrderTotalData. On each binding pass it reads tip,
 * total, delivery fee, rewards, tax and subtotal, formats them through string resources, and shows
 * or hides the optional rows. setViewModel marks flag 0x1 and invalidateAll marks 0x2;
 * executeBindings does the full update when either bit is set. Tip and delivery fee rows show only
 * for amounts above zero, and the discount row only when rewards is non-null. Subtotal, tax and
 * total get their text, but their visibility is never changed here.
 */
package com.seltatix.apps.stock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.order.total.OrderTotalData;

public class OrderTotalLayoutBinding extends OrderTotalBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only three views, slots 10–12, are found by id; the root and the views whose tags the
     * constructor clears fill the lower slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // pending rebind flags, all set until the first binding pass
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.order_total_view_subtotal, 10);
        sViewsWithIds.put(R.id.order_total_view_tax, 11);
        sViewsWithIds.put(R.id.order_total_view_total, 12);
    }

    public OrderTotalLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is one past the highest slot, 12, that the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private OrderTotalLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With a field count of 0, changes inside an OrderTotalData are not observed. Only
        // setViewModel or invalidateAll start a new pass.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[10]
            , (TextView) bindings[4]
            , (TextView) bindings[11]
            , (TextView) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[12]
            , (TextView) bindings[9]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.deliveryFeeTitle.setTag(null);
        this.discountTitle.setTag(null);
        this.discountValue.setTag(null);
        this.subtotalValue.setTag(null);
        this.taxValue.setTag(null);
        this.tipTitle.setTag(null);
        this.deliveryFeeValue.setTag(null);
        this.tipValue.setTag(null);
        this.totalValue.setTag(null);
        setRootTag(root);
        // Schedules the first pass with 0x2, so the rows are filled even before a view model is
        // set, using the zero defaults traced in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public void setViewModel(@Nullable OrderTotalData viewModel) {
        // May be null; the pass then treats every amount as 0.0 and rewards as null, hiding the
        // tip, delivery fee and discount rows.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read-and-clear happens under the lock setViewModel uses, so a call arriving mid-pass
        // sets its bit afresh and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        double viewModelTip = 0.0;
        boolean viewModelTipGreaterThan0 = false;
        int viewModelTipGreaterThan0ViewVISIBLEViewGONE = 0;
        double viewModelTotal = 0.0;
        com.seltatix.apps.stock.views.order.total.OrderTotalData viewModel = this.viewModel;
        double viewModelDeliveryFee = 0.0;
        boolean viewModelDeliveryFeeGreaterThan0 = false;
        int viewModelDeliveryFeeGreaterThan0ViewVISIBLEViewGONE = 0;
        double viewModelSubtotal = 0.0;
        java.lang.Object viewModelRewards = null;
        boolean viewModelRewardsNull = false;
        int viewModelRewardsNullViewGONEViewVISIBLE = 0;
        double viewModelTax = 0.0;
        java.lang.String tipValueText = null;
        java.lang.String totalValueText = null;
        java.lang.String deliveryFeeValueText = null;
        java.lang.String discountValueText = null;
        java.lang.String taxValueText = null;
        java.lang.String subtotalValueText = null;

        // Either bit, 0x1 from setViewModel or 0x2 from invalidateAll, leads to the same full
        // recompute.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.tip
                    viewModelTip = viewModel.getTip();
                    // read viewModel.total
                    viewModelTotal = viewModel.getTotal();
                    // read viewModel.deliveryFee
                    viewModelDeliveryFee = viewModel.getDeliveryFee();
                    // read viewModel.rewards
                    viewModelRewards = viewModel.getRewards();
                    // read viewModel.tax
                    viewModelTax = viewModel.getTax();
                    // read viewModel.subtotal
                    viewModelSubtotal = viewModel.getSubtotal();
                }


                // read viewModel.tip > 0
                viewModelTipGreaterThan0 = viewModelTip > 0.0;
                // String.format uses the default locale, so decimal output can differ by device.
                // Tip text is built even when the tip row will be hidden.
                tipValueText = String.format(tipValue.getResources().getString(R.string.order_cost_format), viewModelTip);
                totalValueText = String.format(totalValue.getResources().getString(R.string.order_cost_format), viewModelTotal);
                deliveryFeeValueText = String.format(deliveryFeeValue.getResources().getString(R.string.order_cost_format), viewModelDeliveryFee);
                // read viewModel.deliveryFee > 0
                viewModelDeliveryFeeGreaterThan0 = viewModelDeliveryFee > 0.0;
                // read viewModel.rewards == null
                viewModelRewardsNull = (viewModelRewards) == (null);
                // Rewards goes in as an Object through a different resource, order_cost_discount.
                // It is formatted even when null, though the row is then hidden.
                discountValueText = String.format(discountValue.getResources().getString(R.string.order_cost_discount), viewModelRewards);
                taxValueText = String.format(taxValue.getResources().getString(R.string.order_cost_format), viewModelTax);
                subtotalValueText = String.format(subtotalValue.getResources().getString(R.string.order_cost_format), viewModelSubtotal);
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelTipGreaterThan0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelDeliveryFeeGreaterThan0) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelRewardsNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read viewModel.tip > 0 ? View.VISIBLE : View.GONE
                viewModelTipGreaterThan0ViewVISIBLEViewGONE = (viewModelTipGreaterThan0) ? (View.VISIBLE) : (View.GONE);
                // read viewModel.deliveryFee > 0 ? View.VISIBLE : View.GONE
                viewModelDeliveryFeeGreaterThan0ViewVISIBLEViewGONE = (viewModelDeliveryFeeGreaterThan0) ? (View.VISIBLE) : (View.GONE);
                // read viewModel.rewards == null ? View.GONE : View.VISIBLE
                viewModelRewardsNullViewGONEViewVISIBLE = (viewModelRewardsNull) ? (View.GONE) : (View.VISIBLE);
        }

        // Same bit test as the recompute, so texts and visibilities are written exactly when
        // values were recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            // Each title shares its value's visibility, so the pair appear and vanish together.
            // Example: a deliveryFee of 0.0 fails > 0.0, giving GONE to both views, while 3.99
            // gives VISIBLE; negative fees are hidden too.
            this.deliveryFeeTitle.setVisibility(viewModelDeliveryFeeGreaterThan0ViewVISIBLEViewGONE);
            // Non-null rewards gives VISIBLE to discountTitle and discountValue; null gives GONE.
            this.discountTitle.setVisibility(viewModelRewardsNullViewGONEViewVISIBLE);
            // TextViewBindingAdapter.setText skips the write when the text is unchanged.
            TextViewBindingAdapter.setText(this.discountValue, discountValueText);
            this.discountValue.setVisibility(viewModelRewardsNullViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.subtotalValue,
                    subtotalValueText);
            TextViewBindingAdapter.setText(this.taxValue,
                    taxValueText);
            this.tipTitle.setVisibility(viewModelTipGreaterThan0ViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.deliveryFeeValue,
                    deliveryFeeValueText);
            this.deliveryFeeValue.setVisibility(viewModelDeliveryFeeGreaterThan0ViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.tipValue,
                    tipValueText);
            this.tipValue.setVisibility(viewModelTipGreaterThan0ViewVISIBLEViewGONE);
            // totalValue has no visibility rule, so it always shows the formatted total, 0.0
            // included.
            TextViewBindingAdapter.setText(this.totalValue,
                    totalValueText);
        }
    }

}
