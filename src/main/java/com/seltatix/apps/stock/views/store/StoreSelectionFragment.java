/*
 * Base fragment for screens that pick a store. It reads the selection mode and the order type from
 * the fragment arguments, and while selecting it hides the bottom navigation. It also always shows
 * the close button and the navigate-up title.
 */
package com.seltatix.apps.stock.views.store;

import android.os.Bundle;

import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.dashboard.BaseDashboardFragment;

public abstract class StoreSelectionFragment extends BaseDashboardFragment {
    @Override
    public boolean isBottomNavigationVisible() {
        // Bottom navigation shows only when the screen is not in store-selection mode.
        return !isSelectingStore();
    }

    /**
     * @return If true, user is currently in the process of selecting a store instead of viewing normally.
     */
    public boolean isSelectingStore() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing "IsSelectingStoreKey" entry reads as false, the Bundle default.
            return arguments.getBoolean("IsSelectingStoreKey");
        }
        return false;
    }

    public LegacyDeliveryMode getOrderType() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String orderType = arguments.getString("orderType");
            // With arguments present, the "orderType" string is passed to fromValue even if it is
            // absent; only missing arguments return Unknown directly.
            return LegacyDeliveryMode.fromValue(orderType);
        }

        return LegacyDeliveryMode.Unknown;
    }

    @Override
    public String getNavigateUpTitle() {
        return getString(R.string.navigateUp);
    }

    @Override
    protected boolean isCloseButtonShown() {
        return true;
    }
}
