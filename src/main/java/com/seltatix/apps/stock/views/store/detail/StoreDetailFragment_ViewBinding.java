/*
 * Wires StoreDetailFragment's @BindView fields and click handlers to its inflated layout. The
 * constructor finds each required view in source, casts it into the matching fragment field, and
 * attaches debounced click listeners that call the fragment's handler methods. unbind reverses all
 * of this and can run only once.
 */
package com.seltatix.apps.stock.views.store.detail;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.store.StoreView;

public class StoreDetailFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect a second call.
     */
    private StoreDetailFragment target;

    /**
     * The clickable views are kept so unbind can detach their listeners.
     */
    private View startNewOrderView;
    private View storeViewContainer;
    private View storeAddressView;
    private View phoneNumberView;

    public StoreDetailFragment_ViewBinding(final StoreDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the field, when the view is
        // missing or of the wrong type.
        target.mMainContainer = Utils.findRequiredViewAsType(source, R.id.mainContainer, "field 'mMainContainer'", NestedScrollView.class);
        target.callIcon = Utils.findRequiredViewAsType(source, R.id.callIcon, "field 'callIcon'", ImageView.class);
        target.mapFragmentContainer = Utils.findRequiredViewAsType(source, R.id.mapFragmentContainer, "field 'mapFragmentContainer'", FrameLayout.class);
        // One lookup serves both the startNewOrder field and its click handler.
        View orderView = Utils.findRequiredView(source, R.id.startNewOrder, "field 'startNewOrder' and method 'startNewOrderPressed'");
        target.startNewOrder = Utils.castView(orderView, R.id.startNewOrder, "field 'startNewOrder'", Button.class);
        startNewOrderView = orderView;
        // DebouncingOnClickListener ignores further clicks until the next main-thread frame, so a
        // double tap starts the order once.
        startNewOrderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.startNewOrderPressed();
            }
        });
        View detailView = Utils.findRequiredView(source, R.id.storeDetailContainer, "field 'storeView' and method 'storeDetailContainerClicked'");
        target.storeView = Utils.castView(detailView, R.id.storeDetailContainer, "field 'storeView'", StoreView.class);
        storeViewContainer = detailView;
        storeViewContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.storeDetailContainerClicked();
            }
        });
        target.mDeliveryModesRecyclerView = Utils.findRequiredViewAsType(source, R.id.deliveryModesRecyclerView, "field 'mDeliveryModesRecyclerView'", RecyclerView.class);
        // The address view has no field; like the header, it only opens the external map.
        storeAddressView = Utils.findRequiredView(source, R.id.storeAddress, "method 'storeDetailContainerClicked'");
        storeAddressView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.storeDetailContainerClicked();
            }
        });
        // The phone number view has no field; its clicks go to callContainerClicked.
        phoneNumberView = Utils.findRequiredView(source, com.olo.bostonmarket.R.id.phoneNumber, "method 'callContainerClicked'");
        phoneNumberView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.callContainerClicked();
            }
        });
    }

    @Override
    public void unbind() {
        StoreDetailFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMainContainer = null;
        target.callIcon = null;
        target.mapFragmentContainer = null;
        target.startNewOrder = null;
        target.storeView = null;
        target.mDeliveryModesRecyclerView = null;

        // Detaching the listeners drops their references to the fragment.
        startNewOrderView.setOnClickListener(null);
        startNewOrderView = null;
        storeViewContainer.setOnClickListener(null);
        storeViewContainer = null;
        storeAddressView.setOnClickListener(null);
        storeAddressView = null;
        phoneNumberView.setOnClickListener(null);
        phoneNumberView = null;
    }
}
