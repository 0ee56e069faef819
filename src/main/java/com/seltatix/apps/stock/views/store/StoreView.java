/*
 * Custom RelativeLayout that shows one store's name, formatted address, phone number and service
 * badges. onFinishInflate looks up the child views, so showStore may only be called after the
 * layout has been inflated. The badge visibility depends entirely on the store's support flags.
 */
package com.seltatix.apps.stock.views.store;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.apps.stock.R;

public class StoreView extends RelativeLayout {
    /**
     * Defaults to true and is changed only through its setter.
     */
    boolean showStoreDetails = true;
    Store store;
    TextView storeNameView;
    TextView deliveryAvailableView;
    TextView curbsideAvailableView;
    TextView orderAheadNotSupportedView;
    Button addressButton, phoneButton;
    LinearLayout orderTypeLayout;

    public StoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // The child views are looked up only after super.onFinishInflate, once the inflated
        // children exist.
        super.onFinishInflate();
        storeNameView = findViewById(R.id.storeName);
        addressButton = findViewById(R.id.storeAddress);
        deliveryAvailableView = findViewById(R.id.deliveryAvailable);
        curbsideAvailableView = findViewById(R.id.curbsideAvailable);
        orderTypeLayout = findViewById(R.id.orderTypeLayout);
        phoneButton = findViewById(com.olo.bostonmarket.R.id.phoneNumber);
        orderAheadNotSupportedView = findViewById(R.id.orderAheadNotSupported);
    }

    public void showStore(Store store) {
        this.store = store;
        storeNameView.setText(store.getName());
        // The address format string receives street, city, state and zip in that order.
        addressButton.setText(String.format(getContext().getString(R.string.store_detail_address_format), store.getAddress().getStreet(), store.getAddress().getCity(), store.getAddress().getState(), store.getAddress().getZip()));
        phoneButton.setText(store.getPhone());
        // OR-ing keeps the paint flags already set on the button and adds the underline.
        phoneButton.setPaintFlags(phoneButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        updateServiceVisibility();
    }

    private void updateServiceVisibility() {
        // GONE removes a badge from the layout entirely, so hidden badges take up no space.
        curbsideAvailableView.setVisibility(store.isSupportsCurbside() ? View.VISIBLE : View.GONE);
        deliveryAvailableView.setVisibility(store.isSupportsDispatch() ? View.VISIBLE : View.GONE);
        // The order-type row appears if either curbside or delivery is supported, and is hidden
        // only when both are off.
        orderTypeLayout.setVisibility((store.isSupportsDispatch() ||  store.isSupportsCurbside()) ? View.VISIBLE: View.GONE);
        // The order-ahead notice is the reverse of the others: it shows only when the store does
        // not support ordering ahead.
        orderAheadNotSupportedView.setVisibility(store.isSupportsOrderAhead() ? View.GONE : View.VISIBLE);
    }

    public boolean getShowStoreDetails() {
        return showStoreDetails;
    }

    public void setShowStoreDetails(boolean showStoreDetails) {
        this.showStoreDetails = showStoreDetails;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        // Only the field is set; the views keep showing the previous store until showStore is
        // called.
        this.store = store;
    }
}
