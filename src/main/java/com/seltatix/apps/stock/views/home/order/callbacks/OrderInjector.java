/*
 * Injection step for the order dashboard: writes the given factory straight into the fragment's
 * package-visible viewModelFactory field.
 */
package com.seltatix.apps.stock.views.home.order.callbacks;

import androidx.lifecycle.ViewModelProvider;

public final class OrderInjector {
    public static void injectViewModelFactory(BostonOrderDashboardFragment instance, ViewModelProvider.Factory modelFactory) {
        instance.viewModelFactory = modelFactory;
    }
}
