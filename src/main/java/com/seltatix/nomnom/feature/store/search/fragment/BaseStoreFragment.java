/*
 * Base for store fragments that reads search options from the fragment's arguments bundle and
 * holds the chosen store plus a delivery mode that subclasses set and read. Every reader handles a
 * missing bundle by returning false, null or ServiceType.UNKNOWN.
 */
package com.seltatix.nomnom.feature.store.search.fragment;

import android.os.Bundle;

import com.seltatix.nomnom.android.common.BaseFragment;
import com.seltatix.nomnom.model.Persistable;
import com.seltatix.nomnom.model.Restaurant;
import com.seltatix.nomnom.model2.ServiceType;

public abstract class BaseStoreFragment extends BaseFragment{
    public Restaurant store;
    /**
     * Starts as UNKNOWN, so getDeliveryMode returns a value even before setDeliveryMode runs.
     */
    protected Persistable deliveryMode = ServiceType.UNKNOWN;

    public boolean isSelectingStore() {
        boolean isSelectingStore = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getBoolean returns false when the key is absent.
            isSelectingStore = getArguments().getBoolean("IsSelectingStoreKey");
        }
        return isSelectingStore;
    }

    public Persistable getDeliveryModeArgument() {
        Persistable deliveryMode = ServiceType.UNKNOWN;
        Bundle bundle = getArguments();
        if (bundle != null){
            // Without this check, a missing key would make getSerializable return null instead of
            // the UNKNOWN default.
            if (bundle.containsKey("KEY_ORDER_DELIVERY_MODE_TYPE")) {
                deliveryMode = (Persistable) bundle.getSerializable("KEY_ORDER_DELIVERY_MODE_TYPE");
            }
        }
        return deliveryMode;
    }

    protected void setDeliveryMode(Persistable deliveryMode){
        this.deliveryMode = deliveryMode;
    }
    protected Persistable getDeliveryMode(){
        return deliveryMode;
    }
    protected boolean isMobileAppSupported(){
        return getArguments() != null && getArguments().getBoolean("StoreHomePresenter.isMobileAppSupported", false);
    }
    protected String getSelectedStoreId(){
        return getArguments() != null ? getArguments().getString("BaseStoreFragment.Selected_store_id") : null;
    }

}
